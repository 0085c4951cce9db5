/*
 * Shows a message screen with a header, a body and a counter taken from MainActivity.counterMsg,
 * using the same close, plus and minus touch handling as faqActivity. Plus and minus share the
 * pixel offset txtSizeInit, bounded by pre-checks. They re-apply it to the header, body and close
 * button on top of the Message base dimensions. The counter is set once in onCreate, and the
 * buttons never resize it.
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

public class msgActivity extends Activity {
    Button faqBtnClose ;
    Button faqBtnPlus ;
    Button faqBtnMinus ;

    Typeface fontType ;
    /**
     * Pixel offset for the header, body and close text. Each release moves it by txtSizeStep,
     * keeping it between -12 and 22.
     */
    int txtSizeInit = 0 ;
    int txtSizeStep = 2 ;

    TextView headerTextView, msgTextView, counterTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_layout);

        fontType = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

        headerTextView    = findViewById(R.id.headerTextView);
        msgTextView       = findViewById(R.id.msgTextView);
        counterTextView   = findViewById(R.id.textViewCounter);

        // The buttons reuse the faqBtn ids, so message_layout must declare views with those ids,
        // or the calls on them below throw.
        faqBtnClose       = findViewById(R.id.faqBtnClose);
        faqBtnMinus       = findViewById(R.id.faqBtnMinus);
        faqBtnPlus        = findViewById(R.id.faqBtnPlus);

        headerTextView.setTypeface(fontType);
        msgTextView.setTypeface(fontType);

        counterTextView.setTypeface(fontType);
        // The counter is logged and shown only at creation, so later changes to counterMsg do not
        // reach this screen.
        MainActivity.L ("counterMsg=" + MainActivity.counterMsg);
        counterTextView.setText(String.valueOf(MainActivity.counterMsg));

        faqBtnClose.setTypeface(fontType);

        View.OnTouchListener mOnTouchListenerClose = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Release or cancel closes the screen. The orange background set on press stays,
                // since the activity ends.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    faqBtnClose.setBackgroundResource(R.drawable.round_shape_orange);
                }else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    finish();
                }
                return true;
            }
        };

        View.OnTouchListener mOnTouchListenerPlus = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    faqBtnPlus.setBackgroundResource(R.drawable.round_shape_orange);
                }else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    faqBtnPlus.setBackgroundResource(R.drawable.round_shape_lightblue);

                    // The check runs before adding: 20 becomes 22, and after that plus only
                    // restores the background.
                    if (txtSizeInit <= 20) {
                        txtSizeInit += txtSizeStep;

                        // The header and close button use MessageTextSizeBig and the body uses
                        // MessageTextSizeSmall, each plus the offset. For example, offset 6 gives
                        // MessageTextSizeBig + 6 px.
                        headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.MessageTextSizeBig) + txtSizeInit);

                        msgTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.MessageTextSizeSmall) + txtSizeInit);

                        faqBtnClose.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.MessageTextSizeBig) + txtSizeInit);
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

                    // Lower guard: -10 becomes -12, the last change that minus can make.
                    if (txtSizeInit >= -10) {
                        txtSizeInit -= txtSizeStep;

                        headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.MessageTextSizeBig) + txtSizeInit);

                        msgTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.MessageTextSizeSmall) + txtSizeInit);

                        faqBtnClose.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.MessageTextSizeBig) + txtSizeInit);
                    }
                }
                // Consuming every action keeps ACTION_UP coming to this listener and skips the
                // Button's default touch handling.
                return true;
            }
        };
        // Set the touch listeners to the buttons
        faqBtnClose.setOnTouchListener(mOnTouchListenerClose);
        faqBtnPlus.setOnTouchListener(mOnTouchListenerPlus);
        faqBtnMinus.setOnTouchListener(mOnTouchListenerMinus);



    }
}
