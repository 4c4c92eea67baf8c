/*
 * TimePicker that lets the minute field move in fixed steps and turns the picker's step index into
 * real minutes and back. setMinuteInterval rebuilds the platform minute NumberPicker with one
 * entry per step, and getMinute and setMinute scale by the interval. The wrapped time-changed
 * listener reports hours and the scaled minutes instead of the raw index.
 */
package com.normetra.mobile.ui_library.dsm;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SsTimePicker extends TimePicker {

    private static final String IDENTIFIER_PACKAGE = "android";
    private static final String MINUTE_FIELD_NAME = "minute";
    private static final int DEFAULT_MINUTE_INTERVAL = 1;

    private TimePicker.OnTimeChangedListener mTimeChangedListener;
    /**
     * Minutes per step of the minute picker; it is also the factor between the picker index and
     * real minutes, so it must not be zero.
     */
    private int mMinuteInterval;

    public SsTimePicker(Context context) {
        super(context);
        init();
    }

    public SsTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SsTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Follows the device's 12/24-hour setting.
        setIs24HourView(DateFormat.is24HourFormat(getContext()));
        // Sets the interval to 1 so that getMinute and setMinute have a non-zero factor before a
        // caller picks one.
        setMinuteInterval(DEFAULT_MINUTE_INTERVAL);
    }

    public void setMinuteInterval(int minuteInterval) {
        this.mMinuteInterval = minuteInterval;

        // Looks up the platform's own minute field by its id in the android package and casts it
        // to NumberPicker, so it depends on that view being present.
        NumberPicker minutePicker = (NumberPicker)findViewById(Resources.getSystem().getIdentifier(MINUTE_FIELD_NAME, "id", IDENTIFIER_PACKAGE));
        // Cleared first so the old labels do not have to fit the new min and max while the range
        // changes.
        minutePicker.setDisplayedValues(null);
        minutePicker.setMinValue(0);
        // For an interval of 15, the range is 0 to 3.
        minutePicker.setMaxValue(60 / minuteInterval - 1);
        List<String> minuteDisplayValues = new ArrayList<>();

        // For an interval of 15, the labels are "00", "15", "30" and "45", zero-padded and
        // formatted in the default locale.
        for (int i = 0; i < 60; i += minuteInterval) {
            minuteDisplayValues.add(String.format(Locale.getDefault(), "%02d", i));
        }

        minutePicker.setDisplayedValues(minuteDisplayValues.toArray(new String[0]));
    }

    private final OnTimeChangedListener overrideTimeChangedListener = new OnTimeChangedListener() {
        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            if (mTimeChangedListener != null) {
                // Ignores the raw minute argument and reports getMinute, so listeners get real
                // minutes such as 30 instead of index 2.
                mTimeChangedListener.onTimeChanged(view, getHour(), getMinute());
            }
        }
    };

    @Override
    public void setOnTimeChangedListener(TimePicker.OnTimeChangedListener listener) {
        // Only the wrapper is registered with the platform; the caller's listener is stored and
        // called through it.
        super.setOnTimeChangedListener(overrideTimeChangedListener);
        this.mTimeChangedListener = listener;
    }

    @Override public void setHour(int currentHour) {
        super.setHour(currentHour);
    }

    @Override
    public int getMinute() {
        // Turns the picker index into minutes; for example, index 2 with an interval of 15 gives
        // 30.
        return super.getMinute() * mMinuteInterval;
    }

    @Override
    public void setMinute(int currentMinute) {
        // Rounds down to a step by integer division; for example, 37 with an interval of 15 gives
        // index 2, which reads back as 30.
        super.setMinute(currentMinute / mMinuteInterval);
    }

}
