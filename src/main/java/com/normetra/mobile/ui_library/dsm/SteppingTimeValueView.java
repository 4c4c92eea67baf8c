/*
 * Lets the user step a time value in seconds up or down by a fixed interval between a minimum and
 * a maximum, and shows it as minutes and seconds. initializeWithRange must be called first to set
 * the bounds, the interval and the starting value. setListener attaches the button click handlers
 * and the callback. Each click runs decrementValue or incrementValue, which clamp to a bound or
 * snap to the interval grid. Then handleValueChange enables or disables the buttons for the
 * bounds, refreshes the text and notifies the listener.
 */
package com.normetra.mobile.ui_library.dsm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.SteppingInputViewBinding;

public class SteppingTimeValueView extends LinearLayout {

    private SteppingInputViewBinding binding;
    /**
     * Current value in seconds, clamped into [minTime, maxTime] by initializeWithRange and by both
     * step methods.
     */
    private int selectedValue;
    private int minTime;
    private int maxTime;
    private int interval;

    /**
     * May be null; handleValueChange checks it before notifying.
     */
    StepCallback listener;

    /**
     * Which step buttons are usable: decrease is off at the minimum, increase is off at the
     * maximum, and both are on in between.
     */
    public enum EditableState {
        AT_MINIMUM, WITHIN_BOUNDS_EXCLUSIVE, AT_MAXIMUM
    }

    public interface StepCallback {
        void onTimeValueChanged(int selectedValue);
    }

    public SteppingTimeValueView(Context context) {
        super(context);
        init(context);
    }

    public SteppingTimeValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SteppingTimeValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the parent attaches the inflated children directly to this LinearLayout.
        binding = SteppingInputViewBinding.inflate(LayoutInflater.from(getContext()), this);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Sets the listener notified of value changes and wires the decrease / increase buttons.
     * @param listener class that implements StepCallback and responds to time changes
     */
    public void setListener(StepCallback listener) {
        this.listener = listener;
        // Click handlers are attached only here, so the buttons do nothing until setListener has
        // been called.
        binding.buttonDecreaseStep.setOnClickListener(view -> decrementValue());
        binding.buttonIncreaseStep.setOnClickListener(view -> incrementValue());
    }

    private void decrementValue() {

        // A step that would go below minTime lands exactly on minTime, e.g. min 0, interval 15,
        // value 10 gives 0.
        if (selectedValue - interval < minTime) {
            selectedValue = minTime;
        } else if(selectedValue % interval != 0) {
            // Snap down to the closest multiple of the interval below the current value
            int val = (minTime % interval != 0) ? 0 : minTime;

            // Example with minTime 0, interval 15 and value 40: val goes 0, 15, 30 and stops
            // because 45 is not below 40, so the value becomes 30. When minTime is off the grid,
            // counting starts from 0.
            while (val+interval < selectedValue) {
                val += interval;
            }

            selectedValue = val;
        } else {
            // Values already on the grid move by one full interval.
            selectedValue = selectedValue - interval;
        }

        handleValueChange();
    }

    private void incrementValue() {

        // A step that would go past maxTime lands exactly on maxTime.
        if (selectedValue + interval > maxTime) {
            selectedValue = maxTime;
        } else if(selectedValue % interval != 0) {
            // Snap up to the closest multiple of the interval above the current value
            int val = (maxTime % interval != 0) ? maxTime - (maxTime % interval) : maxTime;

            // Example with maxTime 100, interval 15 and value 40: val starts at 90 (100 minus 100
            // % 15 = 10), then drops to 75, 60 and 45, and stops because 30 is not above 40, so
            // the value becomes 45.
            while (val-interval > selectedValue) {
                val -= interval;
            }

            selectedValue = val;
        } else {
            selectedValue = selectedValue + interval;
        }

        handleValueChange();
    }

    /**
     *
     * The function MUST be called to start making use of the control. Will setup the successive different and set the current time to the initialValue.
     *
     * @param minTime minimum time accepted
     * @param maxTime maximum time accepted
     * @param interval interval of times being stepped
     * @param time the currently selected value
     */
    public void initializeWithRange(int minTime, int maxTime, int interval, int time) {
        // Only minTime and maxTime are checked. The start time is clamped instead of rejected,
        // e.g. time 500 with max 300 starts at 300.
        if(minTime >= 0 && minTime < maxTime) {
            this.minTime = minTime;
            this.maxTime = maxTime;
            this.interval = interval;

            if (time < minTime) {
                selectedValue = minTime;
            } else if (time > maxTime) {
                selectedValue = maxTime;
            } else {
                selectedValue = time;
            }

            updateDisplayText();
            // Also sends the initial value to a listener that was set before this call.
            handleValueChange();

        } else {
            throw new IllegalArgumentException(String.format("Unacceptable values received for initializeWithRange: " +
                    "minTime = %1$d, maxTime = %2$d, interval = %3$d, initialValue = %4$d",
                    minTime, maxTime, interval, time));
        }
    }

    private void handleValueChange() {
        // Exact equality with a bound decides the state. Validation keeps minTime below maxTime,
        // so both bounds can never match at once.
        if(selectedValue == minTime) {
            setButtonsEnabled(EditableState.AT_MINIMUM);
        } else if (selectedValue == maxTime) {
            setButtonsEnabled(EditableState.AT_MAXIMUM);
        } else {
            setButtonsEnabled(EditableState.WITHIN_BOUNDS_EXCLUSIVE);
        }

        updateDisplayText();

        if(listener != null) {
            listener.onTimeValueChanged(selectedValue);
        }
    }

    private void enableDecrement(boolean status) {
        binding.buttonDecreaseStep.setEnabled(status);
    }

    private void enableIncrement(boolean status) {
        binding.buttonIncreaseStep.setEnabled(status);
    }

    private void setButtonsEnabled(EditableState state) {

        switch (state) {
            case AT_MINIMUM:
                enableDecrement(false);
                enableIncrement(true);
                break;
            case WITHIN_BOUNDS_EXCLUSIVE:
                enableDecrement(true);
                enableIncrement(true);
                break;
            case AT_MAXIMUM:
                enableIncrement(false);
                enableDecrement(true);
                break;
            default:
                //No-op
        }
    }

    private void updateDisplayText() {
        // Converts seconds to minutes and seconds, e.g. 135 gives 2 and 15. Integer division
        // already rounds down for non-negative values.
        binding.textviewStepDisplay.setText(getContext().getString(
                R.string.time_min_sec_formatted,
                Math.round(Math.floor(selectedValue / 60)), selectedValue % 60));
    }
}
