/*
 * Opens the help, message and tutorial screens through the launcher's buttons and checks each one.
 * The help and message screens share one set of size buttons, which grow and shrink the text
 * within limits, and a close button. The message screen also shows the counter. The tutorial web
 * view loads a bundled HTML page.
 */
package com.LanvaNia.Business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTestBase {

    /**
     * Sends a raw down and up event pair per tap, not performClick, so listeners on touch events
     * see each tap.
     */
    static void touch(Activity screen, int buttonId, int times) {
        View button = screen.findViewById(buttonId);
        for (int i = 0; i < times; i++) {
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        }
    }

    /** Plus steps by 2 up to +22, minus down to -12, close finishes. */
    static void assertSizeButtons(Activity screen, int bigId, int bigDimen, int smallId, int smallDimen) {
        TextView big = screen.findViewById(bigId);
        TextView small = screen.findViewById(smallId);
        // Base sizes come from the dimension resources, and every check is relative to them.
        float bigBase = screen.getResources().getDimension(bigDimen);
        float smallBase = screen.getResources().getDimension(smallDimen);

        touch(screen, R.id.faqBtnPlus, 1);
        assertEquals(bigBase + 2, big.getTextSize(), 0.01);
        assertEquals(smallBase + 2, small.getTextSize(), 0.01);
        // 21 taps in total would reach +42, but the size stops at +22.
        touch(screen, R.id.faqBtnPlus, 20);
        assertEquals(bigBase + 22, big.getTextSize(), 0.01);
        // 40 taps down from +22 stop at -12, and the close button's text follows the same size.
        touch(screen, R.id.faqBtnMinus, 40);
        assertEquals(bigBase - 12, big.getTextSize(), 0.01);
        assertEquals(smallBase - 12, small.getTextSize(), 0.01);
        assertEquals(bigBase - 12, ((TextView) screen.findViewById(R.id.faqBtnClose)).getTextSize(), 0.01);

        touch(screen, R.id.faqBtnClose, 1);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void faqTextSizesStepWithinTheirBounds() {
        faqActivity faq = open(start(), R.id.faqBtn, faqActivity.class);

        assertSizeButtons(faq, R.id.q12, R.dimen.TutorialTextSizeBig, R.id.a12, R.dimen.TutorialTextSizeSmall);
    }

    @Test
    public void messageShowsTheCounterAndStepsItsSizes() {
        msgActivity msg = open(start(), R.id.msgBtn, msgActivity.class);

        // The counter reads 2 on a fresh model.
        assertEquals("2", ((TextView) msg.findViewById(R.id.textViewCounter)).getText().toString());
        assertSizeButtons(msg, R.id.headerTextView, R.dimen.MessageTextSizeBig, R.id.msgTextView, R.dimen.MessageTextSizeSmall);
    }

    @Test
    public void tutorialLoadsTheBundledPage() throws Exception {
        TutorialWeb tutorial = open(start(), R.id.tutorialBtn, TutorialWeb.class);

        String url = shadowOf((WebView) tutorial.findViewById(R.id.webViewTutorial)).getLastLoadedUrl();
        // Asset URL of the English tutorial page.
        assertEquals("file:///android_asset/tutorial/en/index.html", url);
        // Reads the loaded URL back from the assets to confirm the page exists and has the
        // expected heading text.
        String page = IOUtils.toString(tutorial.getAssets().open(url.replace("file:///android_asset/", "")), "UTF-8");
        assertTrue(page.contains("LanvaNia Business"));
    }
}
