/*
 * Exercises the lesson and language download buttons against a local HTTP server that serves the
 * stubs/content folders. Each case then checks which zips landed in the private folder, the lesson
 * statuses and whether the buy panel or the play buttons show. One case also plays a downloaded
 * lesson and checks that its tracks appear in all.txt order. The last one runs the playlist pack
 * check on downloaded packs and on broken ones it builds. Every server a case starts is stopped in
 * stopServer, so the fixed port is free for the next case.
 */
package com.LanvaNia.Business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.LanvaNia.Business.Tests.TestIfPlaylistsHaveContent;
import com.sun.net.httpserver.HttpServer;

import contentserver.ContentServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import junit.framework.AssertionFailedError;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Downloads from the stand-in content server, on the port of the app's contentUrl. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends AppTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    HttpServer server;

    @After
    public void stopServer() {
        // Null when a case starts no server, as in the first half of the failure case.
        if (server != null) {
            server.stop(0);
        }
    }

    static boolean onDisk(String sku) {
        return new File(MainActivity.myLocalDirAbsPath, sku + ".zip").exists();
    }

    /**
     * Expected src of an audio element: the same data URI prefix play's helper produces, over the
     * raw mp3 bytes from the content folder.
     */
    static String dataUri(String sku, int track) throws Exception {
        byte[] mp3 = Files.readAllBytes(new File(CONTENT, sku + "/" + track + ".mp3").toPath());
        return "data:audio/mp3;base64," + Base64.getEncoder().encodeToString(mp3);
    }

    @Test
    public void lessonButtonDownloadsThePackAndPlayLoadsItsTracks() throws Exception {
        server = ContentServer.start(ContentServer.DEFAULT_PORT, CONTENT);
        MainActivity main = start();
        // English, second topic, first lesson: the Numbers lesson en_num_three.
        pickLesson(main, 0, 1, 0);

        press(main, R.id.buyPoemBtn);

        assertTrue(onDisk("en_num_three"));
        assertEquals(2, main.lanvaNia.getPoemBySku("en_num_three").getStatus());
        assertEquals(View.GONE, main.findViewById(R.id.buyPanel).getVisibility());
        assertEquals(View.VISIBLE, main.playBtn.getVisibility());
        assertEquals(View.VISIBLE, main.textBtn.getVisibility());

        press(main, R.id.playBtn);
        String page = shadowOf(main.playerWebView).getLastLoadDataWithBaseURL().data;
        // Positions of tracks 1 to 3 must rise; first > 0 also rules out a missing track, where
        // indexOf gives -1.
        int first = page.indexOf(dataUri("en_num_three", 1));
        int second = page.indexOf(dataUri("en_num_three", 2));
        int third = page.indexOf(dataUri("en_num_three", 3));
        assertTrue(first > 0 && first < second && second < third);
        // Splitting on "<audio" gives one more piece than there are matches, hence the -1, so this
        // asserts exactly three audio elements.
        assertEquals(3, page.split("<audio").length - 1);
    }

    @Test
    public void languageButtonDownloadsEveryMissingLessonOfTheLanguage() throws Exception {
        server = ContentServer.start(ContentServer.DEFAULT_PORT, CONTENT);
        MainActivity main = start();
        // With an English lesson selected, the language button fetches every missing English pack,
        // including the other topic's en_num_three.
        pickLesson(main, 0, 0, 1);

        press(main, R.id.buyLanguageBtn);

        for (String sku : new String[] {"en_greet_bye", "en_greet_hello", "en_num_three"}) {
            assertTrue(sku, onDisk(sku));
            assertEquals(2, main.lanvaNia.getPoemBySku(sku).getStatus());
        }
        // The Spanish pack stays absent, so only the selected language's lessons are fetched.
        assertFalse(onDisk("es_sal_hola"));
        assertEquals(View.GONE, main.findViewById(R.id.buyPanel).getVisibility());
        assertEquals(View.VISIBLE, main.playBtn.getVisibility());
    }

    @Test
    public void languageDownloadLeavesALessonOfAnotherLanguageToBuy() throws Exception {
        server = ContentServer.start(ContentServer.DEFAULT_PORT, CONTENT);
        MainActivity main = start();
        // An English lesson stays selected while the next line switches the language to Spanish,
        // so afterwards the buy panel still refers to that English lesson, now status 1.
        pickLesson(main, 0, 0, 0);
        pick(main.languagesList, 1);

        press(main, R.id.buyLanguageBtn);

        assertTrue(onDisk("es_sal_hola"));
        assertEquals(1, main.lanvaNia.getPoemBySku(main.lanvaNia.selectedPoemSku).getStatus());
        assertEquals(View.VISIBLE, main.findViewById(R.id.buyPanel).getVisibility());
        assertEquals(View.GONE, main.playBtn.getVisibility());
    }

    @Test
    public void aFailedDownloadToastsAndKeepsBuy() throws Exception {
        // No server is running yet, so the first download cannot connect.
        MainActivity main = start();
        // Spanish, first topic, first lesson: es_sal_hola.
        pickLesson(main, 1, 0, 0);
        String failed = main.getString(R.string.downloadExpPackFAIL);

        press(main, R.id.buyPoemBtn);
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.buyPanel).getVisibility());

        ShadowToast.reset();
        // The server now runs but serves an empty folder, so the language download finds no pack.
        server = ContentServer.start(ContentServer.DEFAULT_PORT, tmp.newFolder());
        press(main, R.id.buyLanguageBtn);
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.buyPanel).getVisibility());
        assertEquals(View.GONE, main.playBtn.getVisibility());
        // After the failure the status stays 1 and no zip is written.
        assertEquals(1, main.lanvaNia.getPoemBySku("es_sal_hola").getStatus());
        assertFalse(onDisk("es_sal_hola"));
    }

    @Test
    public void packCheckPassesOnDownloadedPacksAndFailsOnBrokenOnes() throws Exception {
        server = ContentServer.start(ContentServer.DEFAULT_PORT, CONTENT);
        MainActivity main = start();
        pickLesson(main, 0, 0, 0);
        press(main, R.id.buyLanguageBtn);
        assertTrue(onDisk("en_greet_bye"));
        new TestIfPlaylistsHaveContent().testIfPlaylistsHaveContent();

        // A pack named like a lesson key that holds only one mp3.
        File broken = tmp.newFolder("en_broken_pack");
        Files.copy(new File(CONTENT, "en_greet_bye/1.mp3").toPath(), new File(broken, "1.mp3").toPath());
        // all.txt lists track 2 and the 300 entry, neither of which is in the pack; the check must
        // fail with a null message.
        Files.write(new File(broken, "all.txt").toPath(), "1,2,300".getBytes());
        place(broken);
        assertCheckFails(null);

        // With only track 1 listed, the check reports the missing 300 file instead.
        Files.write(new File(broken, "all.txt").toPath(), "1".getBytes());
        place(broken);
        assertCheckFails("No 300mp3 found!");
    }

    /**
     * Passes only when the check throws AssertionFailedError with exactly this message, null
     * included.
     */
    void assertCheckFails(String message) {
        try {
            new TestIfPlaylistsHaveContent().testIfPlaylistsHaveContent();
        } catch (AssertionFailedError e) {
            assertEquals(message, e.getMessage());
            return;
        }
        fail("the pack check passed");
    }
}
