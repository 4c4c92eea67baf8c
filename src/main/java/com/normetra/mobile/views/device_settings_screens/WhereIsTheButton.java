/*
 * A scrollable screen that only inflates a fixed layout into itself; it has no state or behaviour
 * beyond that layout.
 */
package com.normetra.mobile.views.device_settings_screens;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.normetra.mobile.R;

public class WhereIsTheButton extends ScrollView {

    public WhereIsTheButton(Context context) {
        super(context);
        init(context);
    }

    public WhereIsTheButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WhereIsTheButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        // The inflated layout root becomes this ScrollView's child, and a ScrollView allows only
        // one direct child.
        inflate(context, R.layout.where_is_the_button_view, this);
    }
}
