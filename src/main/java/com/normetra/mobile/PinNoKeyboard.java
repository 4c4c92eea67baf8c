package com.normetra.mobile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import me.philio.pinentry.PinEntryView;

/**
 * Pin entry view without system keyboard.
 */
public class PinNoKeyboard extends PinEntryView {

    public PinNoKeyboard(Context context) {
        super(context);
    }

    public PinNoKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinNoKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * do nothing when touching down, supposed to stop the keyboard from popping up.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Swallowing ACTION_DOWN stops the base view from taking focus on touch; because down is
        // not consumed, later events in the gesture may never arrive.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }

}
