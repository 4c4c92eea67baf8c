/*
 * Shows one of three play states as a text label: LIVE shows a label with a leading indicator
 * drawable, RECORDING shows a different label and indicator, and PAUSED hides the view. Each
 * constructor runs init for padding and vertical centering. After that, setState changes the text,
 * the start drawable and the visibility together.
 */
package com.normetra.mobile.features.media.video.live_player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.normetra.mobile.R;

public class CameraPlayStateTextView extends AppCompatTextView {


    private int liveIndicator;
    private int recordingIndicator;


    public enum State {
        PAUSED,
        LIVE,
        RECORDING
    }

    public CameraPlayStateTextView(Context context) {
        super(context);
        init();
    }

    public CameraPlayStateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraPlayStateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

        liveIndicator = R.drawable.bullet_ss_blue;
        recordingIndicator = R.drawable.bullet_red;
        // The same dimension sets both the gap between indicator and text and the left and right
        // padding. Top and bottom padding keep whatever the inflated attributes set.
        int padding = (int) getContext().getResources().getDimension(R.dimen.padding_5);
        setCompoundDrawablePadding(padding);
        setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setState(State state){
        switch (state){
            case LIVE:
                setText(getContext().getString(R.string.live));
                // The relative variant puts the indicator on the start side, so it moves to the
                // right in right-to-left layouts. Passing 0 for the other three sides clears them.
                setCompoundDrawablesRelativeWithIntrinsicBounds(liveIndicator, 0, 0, 0);
                setVisibility(VISIBLE);
                break;
            case RECORDING:
                setCompoundDrawablesRelativeWithIntrinsicBounds(recordingIndicator, 0, 0, 0);
                setText(getContext().getString(R.string.rec));
                setVisibility(VISIBLE);
                break;
            case PAUSED:
                // PAUSED only hides the view and leaves the last text and indicator in place. The
                // next LIVE or RECORDING call overwrites them.
                setVisibility(GONE);
                break;
        }
    }


}
