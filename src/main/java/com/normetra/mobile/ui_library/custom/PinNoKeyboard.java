/*
 * Changes how a PIN entry field handles touches: it declines the start of each gesture and asks to
 * intercept every touch.
 */
package com.normetra.mobile.ui_library.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.normetra.mobile.ui_library.dsm.SsPinEntryEditText;

/**
 * PIN entry field that ignores touch-down events and intercepts all touches.
 */
public class PinNoKeyboard extends SsPinEntryEditText {

    public PinNoKeyboard(Context context) {
        super(context);
    }

    public PinNoKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinNoKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN tells the framework this view does not take the gesture,
        // so the later events of that gesture are not sent to it. Every other action goes to the
        // inherited handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
