/*
 * Decrement and increment buttons around a text display; the view itself holds no number. Clicks
 * go to a StepCallback set through setListener. The caller computes the new value, writes it back
 * with setDisplayText, and reports where it lies with setButtonsEnabled, which disables the button
 * that would step past a bound.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;

/**
 * Decrease/increase pair of buttons with a text display
 */
public class SteppingValueEditView extends LinearLayout {

    public interface StepCallback {
        void decreased(View v);
        void increased(View v);
    }

    /**
     * Where the current value lies: at the lower bound, strictly between the bounds, or at the
     * upper bound.
     */
    public enum EditableState {
        AT_MINIMUM,
        WITHIN_BOUNDS_EXCLUSIVE,
        AT_MAXIMUM
    }

    /**
     * Null until setListener is called.
     */
    StepCallback listener;

    @BindView(R.id.button_decrease_step)
    protected ImageButton decrease;

    @BindView(R.id.button_increase_step)
    protected ImageButton increase;

    @BindView(R.id.textview_step_display)
    protected TextView display;

    public SteppingValueEditView(Context context) {
        super(context);
        init(context);
    }

    public SteppingValueEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SteppingValueEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.stepping_input_view, this);
        ButterKnife.bind(this);
    }

    /**
     * The lambdas read this.listener when a button is clicked, not when they are created, so a
     * later setListener call takes over. listener must be non-null or a click throws
     * NullPointerException. Before the first call the buttons have no click listeners from this
     * class.
     */
    public void setListener(StepCallback listener) {
        this.listener = listener;
        decrease.setOnClickListener(view -> this.listener.decreased(view));
        increase.setOnClickListener(view -> this.listener.increased(view));
    }

    public void enableDecrement(boolean enabled) {
        decrease.setEnabled(enabled);
    }

    public void enableIncrement(boolean enabled) {
        increase.setEnabled(enabled);
    }

    /**
     * state must be non-null. For example, AT_MAXIMUM enables decrease and disables increase. No
     * case disables both, so a range where the minimum equals the maximum needs enableDecrement
     * and enableIncrement called directly.
     */
    public void setButtonsEnabled(EditableState state) {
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
        }
    }

    public void setDisplayText(CharSequence text) {
        this.display.setText(text);
    }
}
