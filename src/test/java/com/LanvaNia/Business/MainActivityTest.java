/*
 * Drives the launcher through Robolectric using the bundled menu. It covers the language list at
 * start, the topic and lesson lists, and the buy-or-play choice for a picked lesson. It also opens
 * the text screen for a lesson whose pack is placed on disk, and reads the saved model back at the
 * next start.
 */
package com.LanvaNia.Business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.LanvaNia.Business.Model.LanvaNia;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    /**
     * Renders a row as "name | details" from the map that fillList put into the adapter.
     */
    static String row(ListView list, int position) {
        Map<?, ?> row = (Map<?, ?>) list.getAdapter().getItem(position);
        return row.get("name") + " | " + row.get("details");
    }

    @Test
    public void startListsTheLanguagesOfTheMenu() {
        MainActivity main = start();

        assertEquals(2, main.languagesList.getAdapter().getCount());
        assertEquals("English | Topics: 2, Lessons: 3", row(main.languagesList, 0));
        assertEquals("Spanish | Topics: 1, Lessons: 1", row(main.languagesList, 1));
    }

    @Test
    public void pickingALessonShowsBuyOrPlayByWhatIsOnDisk() throws Exception {
        MainActivity main = start();
        pick(main.languagesList, 0);
        assertEquals("Greetings | Lessons: 2", row(main.authorsList, 0));
        assertEquals("Numbers | Lessons: 1", row(main.authorsList, 1));
        pick(main.authorsList, 0);
        // A lesson row's detail column is its row count, derived from the parsed lesson details.
        assertEquals("Goodbye | Rows: 3", row(main.poemsList, 0));

        pick(main.poemsList, 0);
        assertEquals("en_greet_bye", main.lanvaNia.selectedPoemSku);
        assertEquals("Goodbye", MainActivity.staticSelectedPoemName);
        assertEquals(View.VISIBLE, main.findViewById(R.id.buyPanel).getVisibility());
        assertEquals(View.GONE, main.playBtn.getVisibility());
        // The trailing space comes from an empty price string.
        assertEquals("Get this lesson ", main.buyPoemBtn.getText().toString());

        // Putting the zip into the private folder is enough for the next pick to show play instead
        // of buy.
        place(new File(CONTENT, "en_greet_hello"));
        pick(main.poemsList, 1);
        assertEquals("en_greet_hello", MainActivity.staticSelectedPoemSku);
        assertEquals(View.GONE, main.findViewById(R.id.buyPanel).getVisibility());
        assertEquals(View.VISIBLE, main.playBtn.getVisibility());
        assertEquals(View.VISIBLE, main.textBtn.getVisibility());
    }

    @Test
    public void textShowsTheLinesOfThePickedLesson() throws Exception {
        MainActivity main = start();
        place(new File(CONTENT, "es_sal_hola"));
        pickLesson(main, 1, 0, 0);

        ShowTextActivity reader = open(main, R.id.textBtn, ShowTextActivity.class);

        LinearLayout rows = (LinearLayout) reader.findViewById(R.id.topView1);
        String[] expected = {"Hola", "Hola.", "Buenos dias.", "Hasta luego."};
        for (int i = 0; i < expected.length; i++) {
            TextView line = (TextView) ((LinearLayout) rows.getChildAt(i)).getChildAt(0);
            assertEquals(expected[i], line.getText().toString());
        }
        ((LinearLayout) rows.getChildAt(1)).getChildAt(0).performClick();
        assertTrue(reader.isFinishing());
    }

    @Test
    public void theModelIsReadBackAtTheNextStart() {
        MainActivity main = start();
        // Status 3 and counter 7 must survive the save and the next start, while untouched lessons
        // keep status 1.
        main.lanvaNia.setPoemStatusToCompletedBySku("en_num_three", "1:05");
        main.lanvaNia.counterMsg = 7;
        main.saveLanvaNiaToGson();

        LanvaNia readBack = start().lanvaNia;

        assertEquals(3, readBack.getPoemBySku("en_num_three").getStatus());
        assertEquals(1, readBack.getPoemBySku("en_greet_bye").getStatus());
        assertEquals(7, MainActivity.counterMsg);
        // Lesson details are still derived correctly after the reload.
        assertEquals("Rows: 3", readBack.getPoemDetailsByLanguageAndAuthor("English", "Numbers").get(0));
    }
}
