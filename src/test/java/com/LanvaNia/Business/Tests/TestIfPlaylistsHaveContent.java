/*
 * Instrumentation test that recursively lists the app's private local directory and checks each
 * zip file other than menu.zip. For each archive it reads the password-protected entry
 * <sku>/all.txt, where sku is the file name without .zip. It strips line breaks and spaces from
 * that text and splits it on commas. Each item other than 300 must exist in the same zip as
 * <sku>/<item>.mp3, and at least one item must equal 300, otherwise the test fails.
 */
package com.LanvaNia.Business.Tests;

import android.content.Context;
import android.test.InstrumentationTestCase;
import android.text.TextUtils;

import com.LanvaNia.Business.MainActivity;
import com.LanvaNia.Business.MyLib;
import com.LanvaNia.Business.stringsEcrypted;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;

public class TestIfPlaylistsHaveContent extends InstrumentationTestCase {

    @Test
    public void testIfPlaylistsHaveContent() {

        MainActivity.L("test testIfPlaylistsHaveContent started");
        // Assembles the archive password one character at a time, in two parts.
        String password = ""+stringsEcrypted.getChar(26, 90, 21, 14)+stringsEcrypted.getChar(20, 84, 14, 13)+stringsEcrypted.getChar(31, 77, 20, 29)+stringsEcrypted.getChar(20, 84, 14, 13)+stringsEcrypted.getChar(26, 90, 21, 14)+stringsEcrypted.getChar(20, 84, 14, 13)
                +stringsEcrypted.getChar(31, 76, 20, 30)+stringsEcrypted.getChar(20, 84, 14, 13)+stringsEcrypted.getChar(26, 90, 21, 14)+stringsEcrypted.getChar(20, 84, 14, 13)+stringsEcrypted.getChar(31, 77, 20, 29);
        password+=""+stringsEcrypted.getChar(31, 77, 25, 30)+stringsEcrypted.getChar(33, 47, 28, 41)+stringsEcrypted.getChar(43, 57, 19, 15)+stringsEcrypted.getChar(43, 57, 33, 11)+stringsEcrypted.getChar(44, 55, 33, 12)+stringsEcrypted.getChar(33, 47, 28, 41)
                +stringsEcrypted.getChar(26, 90, 21, 14)+stringsEcrypted.getChar(43, 57, 33, 11)+stringsEcrypted.getChar(20, 84, 14, 13);

        // Appends the password to itself, so the final value is the assembled sequence written
        // twice.
        password+=password;

        String rule;
        // Reused for every archive; setString replaces its input each time, so items from one zip
        // do not carry into the next.
        TextUtils.StringSplitter mSplitter_poems = new TextUtils.SimpleStringSplitter(',');
        {
            File localExpFile;
            // getDir creates the named directory under the instrumentation context if it does not
            // yet exist.
            File myLocalDir = getInstrumentation().getContext().getDir(MainActivity.MY_LOCAL_DIR, Context.MODE_PRIVATE); //Creating an internal dir;

            String myLocalDirAbsPath = myLocalDir.getAbsolutePath();
            localExpFile = new File(myLocalDirAbsPath);


            ArrayList<File> gListFiles;
            gListFiles = MyLib.getFilesListRecursive(localExpFile);


            for (File f : gListFiles) {
                MainActivity.L("file " + f.getName());
                // Matches any name containing .zip and excludes menu.zip by exact name; for
                // example, lesson1.zip gives skuName lesson1 and the entry lesson1/all.txt.
                if (f.getName().contains(".zip") && !f.getName().equals("menu.zip")) {
                    String fPathName = f.getAbsolutePath();
                    String skuName = f.getName().replace(".zip", "");
                    MainActivity.L("in myLocalDirAbsPath dir: " + fPathName + ", name " + f.getName() + ", skuName " + skuName + ", size " + f.length());
                    rule = MyLib.readZipPwdTxtFile(fPathName, password, skuName + "/all.txt");
                    // Removing line breaks and spaces leaves a bare comma list, so a text such as
                    // "1, 2,\n300" becomes "1,2,300" and splits into 1, 2 and 300.
                    rule = rule.replace("\r\n", "");
                    rule = rule.replace("\r", "");
                    rule = rule.replace("\n", "");
                    rule = rule.replace(" ", "");

                    MainActivity.L(rule);
                    mSplitter_poems.setString(rule);

                    String checkFile;
                    boolean found300 = false;
                    for (String s : mSplitter_poems) {
                        // With the example above this checks lesson1/1.mp3 and lesson1/2.mp3,
                        // while 300 only sets the flag.
                        if (!s.equals("300")) {
                            checkFile = skuName + "/" + s + ".mp3";

                            MainActivity.L("checkFile=" + checkFile);
                            assertTrue(MyLib.checkFileInsideZip(fPathName, password, checkFile));
                        }
                        if (s.equals("300")) {
                            found300 = true;
                        }

                    }
                    // found300 starts false for each archive, so every zip's list must hold its
                    // own 300 item.
                    assertTrue("No 300mp3 found!", found300 == true);
                }
            }

        }
    }
}
