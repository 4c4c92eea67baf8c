/*
 * Display-only row that inflates a layout holding a name label and a star image in place of the
 * pin code, binds both through ButterKnife and keeps the returned Unbinder. After construction
 * only the name can change, and setName passes the text directly to the label.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.normetra.mobile.R;

/* Custom View for a pin row. Contains
*  a name (TextView) and asterisks to represent the pin code*/

public class CustomPinRow extends LinearLayout {

    @BindView(R.id.textView_name)
    TextView name;

    @BindView(R.id.imageView_pin_stars)
    ImageView stars;

    Unbinder unbinder;

    public CustomPinRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomPinRow(Context context) {
        super(context);
        init(context);

    }

    public CustomPinRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * inflate with this row as root returns the row itself, so bind(v) fills this row's own
     * fields.
     */
    private void init(Context c) {
        View v = inflate(c, R.layout.custom_pin_row, this);
        unbinder = ButterKnife.bind(v);
    }

    public void setName(CharSequence s) {
        name.setText(s);
    }

}
