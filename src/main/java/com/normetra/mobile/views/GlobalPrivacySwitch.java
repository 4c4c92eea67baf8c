/*
 * A privacy switch row whose toggle gives way to a progress indicator while a change is pending.
 * Switch changes reach switchCheckChanged through the binding, and they are forwarded to the
 * stored listener only while the indicator is hidden. showProgress swaps the switch and indicator,
 * and turning progress off also restores the privacy label.
 */
package com.normetra.mobile.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.normetra.mobile.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class GlobalPrivacySwitch extends LinearLayout {

    @BindView(R.id.controls_text)
    protected TextView controlsText;

    @BindView(R.id.controls_switch)
    protected SwitchCompat controlsSwitch;

    @BindView(R.id.controls_progress)
    protected MaterialProgressBar controlsProgress;

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    /**
     * Changes made while progress is visible, including those from setChecked, are not passed on.
     */
    @OnCheckedChanged(R.id.controls_switch)
    protected void switchCheckChanged(SwitchCompat compoundButton, boolean isChecked) {
        if(onCheckedChangeListener != null && controlsProgress.getVisibility() != VISIBLE) {
            onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
        }
    }

    public GlobalPrivacySwitch(Context context) {
        super(context);
        init();
    }

    /**
     * Text color is read from XML only in the two constructors that take an AttributeSet; the
     * one-argument constructor keeps the layout's color.
     */
    public GlobalPrivacySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        final TypedArray ar = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GlobalPrivacySwitch, 0, 0);
        applyAttributes(ar);
    }

    public GlobalPrivacySwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        final TypedArray ar = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GlobalPrivacySwitch, defStyleAttr, 0);
        applyAttributes(ar);
    }

    private void init() {
        inflate(getContext(), R.layout.global_privacy_switch, this);
        if(!isInEditMode()) {
            ButterKnife.bind(this);
            setOrientation(HORIZONTAL);
            // Runs before any listener can be set, so this initial state is never reported.
            setChecked(false);
            showProgress(false);
        }
    }

    /**
     * Falls back to white when the attribute is unset; the finally block recycles the array even
     * if a lookup throws.
     */
    private void applyAttributes(TypedArray ar) {
        try {
            Resources res = getResources();
            // text color is the first attribute of the styleable
            int textColor = ar.getColor(0,
                    res.getColor(R.color.ss_white));
            controlsText.setTextColor(textColor);
        } finally {
            ar.recycle();
        }
    }

    public void showProgress(boolean enabled) {
        // INVISIBLE rather than GONE keeps both views' space, so the row does not shift when they
        // swap.
        controlsProgress.setVisibility(enabled ? VISIBLE : INVISIBLE);
        controlsSwitch.setVisibility(enabled ? INVISIBLE : VISIBLE);

        if(!enabled) {
            controlsText.setText(R.string.privacy);
        }
    }

    public boolean isChecked() {
        return controlsSwitch.isChecked();
    }

    public void setChecked(boolean isChecked) {
        controlsSwitch.setChecked(isChecked);
    }

    /**
     * The listener is only stored, because the switch's own listener slot holds the binding's
     * forwarder; switchCheckChanged applies the progress check before calling this one.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener indicator) {
        this.onCheckedChangeListener = indicator;
    }
}
