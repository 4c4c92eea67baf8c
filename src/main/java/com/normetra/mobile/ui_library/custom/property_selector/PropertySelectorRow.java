/*
 * A horizontal row with a label and an indicator icon, used by PropertySelectorView as one entry
 * in its location list. It inflates its own layout into itself and binds the two child views.
 * setActive then marks the row as the current choice by showing the indicator and bolding the
 * label.
 */
package com.normetra.mobile.ui_library.custom.property_selector;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;

public class PropertySelectorRow extends LinearLayout {

    @BindView(R.id.indicator)
    protected ImageView indicator;

    @BindView(R.id.label)
    protected TextView label;

    public PropertySelectorRow(Context context) {
        super(context);
        init();
    }

    public PropertySelectorRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PropertySelectorRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.property_selector_row, this);
        // In the layout editor, binding and padding are skipped, so label and indicator stay null
        // there.
        if (!isInEditMode()) {
            ButterKnife.bind(this);

            int padding = getResources().getDimensionPixelSize(R.dimen.settings_card_padding);
            setPadding(padding, padding, padding, padding);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
        }
    }

    public void setText(String text) {
        label.setText(text);
    }

    /**
     * There is no reverse call, because PropertySelectorView builds fresh rows each time it
     * rebuilds its list.
     */
    public void setActive() {
        indicator.setVisibility(VISIBLE);
        label.setTypeface(null, Typeface.BOLD);
    }
}
