/*
 * Shows a fixed FAQ layout of question and answer text views in a custom font, with a close button
 * and buttons to enlarge or shrink the text. The plus and minus listeners share one pixel offset,
 * txtSizeInit. Each release moves it by txtSizeStep and then re-applies it to every question,
 * answer and the close button as base dimension plus offset. Questions and the close button use
 * the big base size, and answers use the small one. All three listeners consume their touch events
 * and swap button backgrounds themselves, so the buttons' normal click handling never runs.
 */
package com.LanvaNia.Business;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class faqActivity extends Activity {
    Button faqBtnClose ;
    Button faqBtnPlus ;
    Button faqBtnMinus ;

    Typeface fontType ;
    /**
     * Pixel offset added to the base sizes. It starts at 0, and the sizes from faq_layout show
     * until the first plus or minus release.
     */
    int txtSizeInit = 0 ;
    /**
     * Pixels added or removed per release. With the guards below, a step of 2 keeps the offset
     * between -12 and 22.
     */
    int txtSizeStep = 2 ;

    /**
     * Only these question/answer pairs are styled and resized. A new pair needs a field here, plus
     * a findViewById call, a setTypeface call and lines in both size listeners.
     */
    TextView q1, a1, q2, a2, q3, a3, q7, a7, q8, a8, q9, a9, q10, a10, q11, a11, q12, a12;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_layout);

        // The font is loaded once and shared by every text view and the close button. The plus and
        // minus buttons keep the font from the layout.
        fontType = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

        q1 = findViewById(R.id.q1);
        a1 = findViewById(R.id.a1);
        q2 = findViewById(R.id.q2);
        a2 = findViewById(R.id.a2);
        q3 = findViewById(R.id.q3);
        a3 = findViewById(R.id.a3);
        q7 = findViewById(R.id.q7);
        a7 = findViewById(R.id.a7);
        q8 = findViewById(R.id.q8);
        a8 = findViewById(R.id.a8);
        q9 = findViewById(R.id.q9);
        a9 = findViewById(R.id.a9);
        q10 = findViewById(R.id.q10);
        a10 = findViewById(R.id.a10);
        q11 = findViewById(R.id.q11);
        a11 = findViewById(R.id.a11);
        q12 = findViewById(R.id.q12);
        a12 = findViewById(R.id.a12);
        faqBtnClose = findViewById(R.id.faqBtnClose);
        faqBtnMinus = findViewById(R.id.faqBtnMinus);
        faqBtnPlus = findViewById(R.id.faqBtnPlus);

        q1.setTypeface(fontType);
        a1.setTypeface(fontType);

        q2.setTypeface(fontType);
        a2.setTypeface(fontType);

        q3.setTypeface(fontType);
        a3.setTypeface(fontType);

        q7.setTypeface(fontType);
        a7.setTypeface(fontType);

        q8.setTypeface(fontType);
        a8.setTypeface(fontType);

        q9.setTypeface(fontType);
        a9.setTypeface(fontType);

        q10.setTypeface(fontType);
        a10.setTypeface(fontType);

        q11.setTypeface(fontType);
        a11.setTypeface(fontType);

        q12.setTypeface(fontType);
        a12.setTypeface(fontType);

        faqBtnClose.setTypeface(fontType);

        // Set up touch listeners that highlight the buttons while pressed
        View.OnTouchListener mOnTouchListenerClose = new View.OnTouchListener() {
            // Close acts on release or on cancel, so a press that the system cancels still closes
            // the screen.
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    // The orange pressed background is not reset, because the activity finishes on
                    // the release that follows.
                    faqBtnClose.setBackgroundResource(R.drawable.round_shape_orange);
                }else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    finish();
                }
                // Returning true for every action keeps later events, including ACTION_UP, coming
                // here after ACTION_DOWN, and skips the Button's own touch handling.
                return true;
            }
        };

        View.OnTouchListener mOnTouchListenerPlus = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    faqBtnPlus.setBackgroundResource(R.drawable.round_shape_orange);
                }else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // The idle background is restored on every release, whether or not the limit
                    // below allows a size change.
                    faqBtnPlus.setBackgroundResource(R.drawable.round_shape_lightblue);

                    // The check runs before the increment, so the offset passes 20 once: 18
                    // becomes 20 and 20 becomes 22. At 22, further presses only reset the
                    // background.
                    if (txtSizeInit <= 20) {
                        txtSizeInit += txtSizeStep;

                        // Each size is recomputed from the base dimension rather than adjusted, so
                        // with offset 4 a question is TutorialTextSizeBig + 4 px however many
                        // presses led there.
                        q1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeBig) + txtSizeInit);
                        a1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeSmall) + txtSizeInit);

                        q2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeBig) + txtSizeInit);
                        a2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeSmall) + txtSizeInit);

                        q3.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeBig) + txtSizeInit);
                        a3.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeSmall) + txtSizeInit);

                        q7.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeBig) + txtSizeInit);
                        a7.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeSmall) + txtSizeInit);

                        q8.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeBig) + txtSizeInit);
                        a8.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeSmall) + txtSizeInit);

                        q9.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeBig) + txtSizeInit);
                        a9.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeSmall) + txtSizeInit);

                        q10.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeBig) + txtSizeInit);
                        a10.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeSmall) + txtSizeInit);

                        q11.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeBig) + txtSizeInit);
                        a11.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeSmall) + txtSizeInit);

                        q12.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeBig) + txtSizeInit);
                        a12.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeSmall) + txtSizeInit);

                        // The close button follows the question size, so its label grows and
                        // shrinks with the text.
                        faqBtnClose.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeBig) + txtSizeInit);
                    }
                }
                return true;
            }
        };

        View.OnTouchListener mOnTouchListenerMinus = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    faqBtnMinus.setBackgroundResource(R.drawable.round_shape_orange);
                }else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    faqBtnMinus.setBackgroundResource(R.drawable.round_shape_lightblue);

                    // The same pre-check applies at the low end: -10 becomes -12, after which
                    // minus no longer changes sizes. Plus and minus share txtSizeInit, so two plus
                    // releases and one minus leave an offset of 2.
                    if (txtSizeInit >= -10) {
                        txtSizeInit -= txtSizeStep;

                        // A negative offset is subtracted from the base, so within these bounds
                        // the smallest answer size is TutorialTextSizeSmall − 12 px.
                        q1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeBig) + txtSizeInit);
                        a1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeSmall) + txtSizeInit);

                        q2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeBig) + txtSizeInit);
                        a2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeSmall) + txtSizeInit);

                        q3.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeBig) + txtSizeInit);
                        a3.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeSmall) + txtSizeInit);

                        q7.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeBig) + txtSizeInit);
                        a7.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeSmall) + txtSizeInit);

                        q8.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeBig) + txtSizeInit);
                        a8.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeSmall) + txtSizeInit);

                        q9.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeBig) + txtSizeInit);
                        a9.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeSmall) + txtSizeInit);

                        q10.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeBig) + txtSizeInit);
                        a10.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeSmall) + txtSizeInit);

                        q11.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeBig) + txtSizeInit);
                        a11.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeSmall) + txtSizeInit);

                        q12.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeBig) + txtSizeInit);
                        a12.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeSmall) + txtSizeInit);

                        faqBtnClose.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.TutorialTextSizeBig) + txtSizeInit);
                    }
                }
                return true;
            }
        };
        // Set the touch listeners to the buttons
        faqBtnClose.setOnTouchListener(mOnTouchListenerClose);
        // The listeners read the view fields only when a touch arrives, so every findViewById
        // above must run before they are attached.
        faqBtnPlus.setOnTouchListener(mOnTouchListenerPlus);
        faqBtnMinus.setOnTouchListener(mOnTouchListenerMinus);



    }
}
