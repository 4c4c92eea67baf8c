/*
 * A text label that shows a colored bullet with a live or recording caption, or hides itself when
 * paused.
 */
package com.normetra.mobile.views.video.live_player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.normetra.mobile.R;

public class CameraPlayStateTextView extends AppCompatTextView {

    public enum State {PAUSED, LIVE, RECORDING}

    private int liveIndicator;
    private int recordingIndicator;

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

    /**
     * Stores the two bullet drawables. Replaces the left and right padding with the padding_5
     * dimension, truncated to whole pixels, and keeps the existing top and bottom padding. The
     * same value also spaces the bullet from the text.
     */
    private void init() {
        this.liveIndicator = R.drawable.bullet_ss_blue;
        this.recordingIndicator = R.drawable.bullet_red;
        int compoundPadding = (int) getContext().getResources().getDimension(R.dimen.padding_5);
        setCompoundDrawablePadding(compoundPadding);
        setPadding(
                compoundPadding,
                getPaddingTop(),
                compoundPadding,
                getPaddingBottom());

        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * PAUSED only hides the view and leaves the previous text and bullet in place, so each visible
     * state rewrites both. The bullet goes in the start slot, which is the left edge in
     * left-to-right layouts and the right edge in right-to-left ones.
     */
    public void setState(State state) {
        switch (state) {
            case LIVE:
                setText(getContext().getString(R.string.live));
                setCompoundDrawablesRelativeWithIntrinsicBounds(liveIndicator, 0, 0, 0);
                setVisibility(View.VISIBLE);
                break;
            case PAUSED:
                setVisibility(View.GONE);
                break;
            case RECORDING:
                setCompoundDrawablesRelativeWithIntrinsicBounds(recordingIndicator, 0, 0, 0);
                setText(getContext().getString(R.string.rec));
                setVisibility(View.VISIBLE);
                break;
        }
    }
}
