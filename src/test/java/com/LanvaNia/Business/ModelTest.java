/*
 * Checks the course model and the helper classes directly. It covers the status roll-up from
 * lessons to topics and languages, the totals, and the parsing of lesson detail strings. It also
 * covers reading entries from password zip packs, the file helpers on missing inputs and byte
 * ranges, and loading a Java-serialized model. Zip packs are built in a temporary folder with
 * MainActivity.p, so the read helpers see them like downloaded packs.
 */
package com.LanvaNia.Business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.LanvaNia.Business.Model.LanvaNia;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ModelTest extends AppTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void completionRollsUpToTopicsAndLanguagesAndTotalsCount() {
        // A fresh model from the bundled menu has 2 languages, 3 topics and 4 lessons.
        LanvaNia model = start().lanvaNia;
        assertEquals(2, model.getTotalLanguages());
        assertEquals(3, model.getTotalAuthors());
        assertEquals(4, model.getTotalPoems());

        // One of the two Greetings lessons completed leaves both English topics at 0.
        model.setPoemStatusToCompletedBySku("en_greet_bye", "0:30");
        model.updateLanguageAndAuthorStatuses();
        assertEquals(Arrays.asList(0, 0), model.getAuthorStatusesByLanguage("English"));

        model.setPoemStatusToCompletedBySku("en_greet_hello", "0:40");
        model.updateLanguageAndAuthorStatuses();
        // Completing the second Greetings lesson turns that topic to 3 and lists its key greet.
        assertEquals(Arrays.asList(3, 0), model.getAuthorStatusesByLanguage("English"));
        assertEquals(Arrays.asList("greet"), model.getAuthorsCompletedFullPathSkus());
        // Both languages stay 0, since English still has the unfinished Numbers topic.
        assertEquals(Arrays.asList(0, 0), model.getLanguageStatuses());

        model.setPoemStatusToCompletedBySku("en_num_three", "0:50");
        model.updateLanguageAndAuthorStatuses();
        // After the last English lesson the language rolls up to 3 and its key en is listed, while
        // Spanish stays 0.
        assertEquals(Arrays.asList(3, 0), model.getLanguageStatuses());
        assertEquals(Arrays.asList("en"), model.getLanguagesCompletedFullPathSkus());
        // Completed lessons no longer count as not downloaded, leaving only es_sal_hola.
        assertEquals(Arrays.asList("es_sal_hola"), model.getPoemsSkuNotDownloadedAll());
        assertEquals(3, model.getPoemsCompleted().size());

        // Recomputing totals after the status changes gives the same counts.
        model.calculateTotals();
        assertEquals(4, model.getTotalPoems());
        assertEquals(3, model.getTotalAuthors());
    }

    @Test
    public void lessonDetailsAreParsed() {
        Context ctx = RuntimeEnvironment.getApplication();
        // A detail string holds comma-separated level, duration and row count; a level with no
        // number gives 0, and so does null.
        assertEquals(3, MainHelper.getPoemDifficulty("Level 3, 2 min, 14 rows"));
        assertEquals(0, MainHelper.getPoemDifficulty("Level, 2 min, 14 rows"));
        assertEquals(0, MainHelper.getPoemDifficulty(null));
        // Spaces around the duration are trimmed.
        assertEquals("2 min", MainHelper.getPoemDuration("Level 3 ,  2 min , 14 rows"));
        assertEquals(14, MainHelper.getPoemRowsCount("Level 3, 2 min, 14 rows"));
        assertEquals(0, MainHelper.getPoemRowsCount("Level 3, 2 min"));
        assertEquals("Rows: 14", MainHelper.parsePoemDetails(ctx, 3, "2 min", 14));
        assertEquals("Swedish", MainHelper.getLanguage(ctx, "sv"));
        // An unknown code such as xx yields Spanish.
        assertEquals("Spanish", MainHelper.getLanguage(ctx, "xx"));
    }

    @Test
    public void zipHelpersReadEntriesOfAPasswordPack() throws Exception {
        // Pack x_y_z keeps its entries under the folder x_y_z/, the same layout play expects.
        String path = new File(tmp.getRoot(), "x_y_z.zip").getAbsolutePath();
        byte[] mp3 = {1, 2, 3, 0, (byte) 250};
        ZipParameters params = new ZipParameters();
        params.setEncryptFiles(true);
        params.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
        params.setPassword(MainActivity.p);
        params.setSourceExternalStream(true);
        ZipFile zip = new ZipFile(path);
        params.setFileNameInZip("x_y_z/text.txt");
        zip.addStream(new ByteArrayInputStream("Hola\nAdios".getBytes("UTF-8")), params);
        params.setFileNameInZip("x_y_z/1.mp3");
        zip.addStream(new ByteArrayInputStream(mp3), params);

        assertEquals("Hola\nAdios", MyLib.readZipPwdTxtFile(path, MainActivity.p, "x_y_z/text.txt"));
        // Missing entries come back as empty strings instead of throwing.
        assertEquals("", MyLib.readZipPwdTxtFile(path, MainActivity.p, "x_y_z/all.txt"));
        assertTrue(MyLib.checkFileInsideZip(path, MainActivity.p, "x_y_z/1.mp3"));
        assertFalse(MyLib.checkFileInsideZip(path, MainActivity.p, "x_y_z/2.mp3"));
        assertEquals("data:audio/mp3;base64," + Base64.getEncoder().encodeToString(mp3),
                MyLib.getMp3FromZipBase64(path, MainActivity.p, "x_y_z/1.mp3"));
        // A missing mp3 yields "", not a data URI.
        assertEquals("", MyLib.getMp3FromZipBase64(path, MainActivity.p, "x_y_z/2.mp3"));
    }

    @Test
    public void fileHelpersFailCleanlyOnMissingFilesAndAssets() {
        Context ctx = RuntimeEnvironment.getApplication();
        String missing = new File(tmp.getRoot(), "missing.txt").getAbsolutePath();
        String out = new File(tmp.getRoot(), "out.txt").getAbsolutePath();
        // With false a missing file reads as "", which onCreate relies on; with true the
        // IOException is wrapped in a RuntimeException.
        assertEquals("", MyLib.readTextFile(missing, false));
        assertOpenFails(() -> MyLib.readTextFile(missing, true));
        assertOpenFails(() -> MyLib.readTextFromAssetFile(ctx, "missing.txt", true));
        // A range copy from a missing asset returns false, and copying a missing asset creates no
        // output file.
        assertFalse(MyLib.readRangeBytesFromAssetFile(ctx, "missing.txt", 0, 10, out));
        MyLib.copyAssetFileToLocalStorage(ctx, "missing.txt", out);
        assertFalse(new File(out).exists());
    }

    /**
     * Passes only when the read throws a RuntimeException whose cause is an IOException.
     */
    static void assertOpenFails(Runnable read) {
        try {
            read.run();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof IOException);
        }
    }

    @Test
    public void fileHelpersKeepEveryByteAndOnlyTheLatestFolder() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String menu = MyLib.readTextFromAssetFile(ctx, "menu.txt", true);
        File out = new File(tmp.getRoot(), "range.bin");
        // Asking for 100 bytes from 5 before the end copies only the last 5 bytes, both from the
        // asset and from a file copy.
        assertTrue(MyLib.readRangeBytesFromAssetFile(ctx, "menu.txt", menu.length() - 5, 100, out.getPath()));
        assertEquals(menu.substring(menu.length() - 5), new String(Files.readAllBytes(out.toPath())));
        File copy = new File(tmp.getRoot(), "menu.txt");
        MyLib.copyAssetFileToLocalStorage(ctx, "menu.txt", copy.getPath());
        assertTrue(MyLib.readRangeBytesFromFile(copy.getPath(), menu.length() - 5, 100, out.getPath()));
        assertEquals(5, out.length());

        File big = new File(tmp.newFolder("pack"), "big.bin");
        byte[] bytes = new byte[3 * 1024 * 1024];
        Arrays.fill(bytes, (byte) 7);
        Files.write(big.toPath(), bytes);
        MyLib.removeZeroBytesInFile(big.getPath());
        // Output goes to the path plus .zip and is 3 bytes longer: 3 * 1024 * 1024 = 3145728 bytes
        // in, 3145731 out.
        assertEquals(bytes.length + 3, new File(big.getPath() + ".zip").length());

        // The folder holds big.bin and its .zip; a second call also gives 2, so results do not
        // pile up between calls.
        assertEquals(2, MyLib.getFilesListRecursive(big.getParentFile()).size());
        assertEquals(2, MyLib.getFilesListRecursive(big.getParentFile()).size());
    }

    @Test
    public void aSerializedModelLoadsBack() {
        String path = new File(tmp.getRoot(), "model.ser").getAbsolutePath();
        // The model is written with Java serialization; loading it back logs the sizes and first
        // names of the languages, topics and lessons.
        MyLib.saveObjectToFile(start().lanvaNia, path);

        MyLib.loadObjectFromFile(path);

        List<String> logged = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MyLib.TAG)) {
            logged.add(item.msg);
        }
        assertTrue(logged.contains("l size 2, lang0 English"));
        assertTrue(logged.contains("a size 2, auth0 Greetings"));
        assertTrue(logged.contains("p size 2, auth0 Goodbye"));
    }
}
