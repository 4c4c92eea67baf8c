/*
 * A vertical list of location rows that behaves as one radio group. addRadioButton appends a row,
 * with a light-gray divider before every row but the first. It wraps the caller's listener so that
 * checking one row unchecks every other tracked row before the caller is told. The tracked rows
 * live in buttons, which the removeAllViewsInLayout override empties together with the children.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.normetra.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class LocationRowsRadioGroup extends LinearLayout {
    /**
     * Holds the rows in the order they were added; divider views are not in this list.
     */
    private List<LocationRowRadioButton> buttons;

    public LocationRowsRadioGroup(Context context) {
        super(context);

        this.buttons = new ArrayList<>();

        init();
    }


    public LocationRowsRadioGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.buttons = new ArrayList<>();

        init();
    }

    public LocationRowsRadioGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.buttons = new ArrayList<>();

        init();
    }

    private void init() {
        if (!isInEditMode()) {
            ButterKnife.bind(this);

            setOrientation(LinearLayout.VERTICAL);
        }
    }

    @Override
    public void removeAllViewsInLayout() {
        super.removeAllViewsInLayout();

        buttons.clear();
    }

    public void addRadioButton(LocationRowRadioButton radioButton, CompoundButton.OnCheckedChangeListener listener, boolean isChecked) {
        // For example, three rows give: row, line, row, line, row.
        if (getChildCount() > 0) {
            inflate(getContext(), R.layout.horizontal_line_light_gray, this);
        }


        buttons.add(radioButton);

        // Make sure other radio buttons in the group are unchecked, rather than separately checked (as Android defaults)
        radioButton.setOnCheckedChangeListener((buttonView, isChecked1) -> {
            if (isChecked1) {
                for (LocationRowRadioButton n : buttons) {
                    if (n.getRadioButton() != buttonView) {
                        n.setChecked(false);
                    }
                }
            }

            listener.onCheckedChanged(buttonView, isChecked1);
        });

        addView(radioButton);

        // The check is applied after the listener is set and the view is added, so the caller's
        // listener fires and earlier rows are unchecked.
        if (isChecked) {
            radioButton.setChecked(true);
        }
    }
}
