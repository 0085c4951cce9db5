package com.LanvaNia.Business;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import contentserver.ContentServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Drives the app as a user does: starts MainActivity, picks list rows, presses buttons. */
public abstract class AppTestBase {

    static final File CONTENT = new File("stubs/content");

    @Before
    public void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void pick(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static void press(MainActivity main, int buttonId) {
        main.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks language, topic and lesson by their rows. */
    static void pickLesson(MainActivity main, int language, int topic, int lesson) {
        pick(main.languagesList, language);
        pick(main.authorsList, topic);
        pick(main.poemsList, lesson);
    }

    /** Puts a pack into the private folder as the content server would send it. */
    static void place(File folder) throws Exception {
        Files.write(new File(MainActivity.myLocalDirAbsPath, folder.getName() + ".zip").toPath(), ContentServer.zip(folder));
    }

    static <T extends Activity> T open(MainActivity main, int buttonId, Class<T> screen) {
        press(main, buttonId);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
