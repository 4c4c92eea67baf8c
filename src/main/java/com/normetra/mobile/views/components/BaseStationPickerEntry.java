/*
 * A RelativeLayout row with a description, a serial text and a radio button, implementing
 * Checkable so a container that tracks checked items can drive it. Its children are bound only in
 * onFinishInflate, so the setters work only after inflation from XML has finished.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;

public class BaseStationPickerEntry extends RelativeLayout implements Checkable {

    private static final String TAG = BaseStationPickerEntry.class.getName();

    @BindView(R.id.textView_base_station_description)
    TextView descriptionView;
    @BindView(R.id.radioButton_base_station_picker)
    RadioButton radioButton;
    @BindView(R.id.textView_base_station_serial)
    TextView serialView;

    /**
     * Backs isChecked, and only setChecked and toggle change it; a direct tap on the radio button
     * leaves it unchanged unless the listener set through setRadioButtonListener calls setChecked.
     */
    private boolean mChecked = false;

    /**
     * This is the only constructor, and it takes XML attributes, so the row is created through
     * inflation.
     */
    public BaseStationPickerEntry(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void setDescription(String description){
        descriptionView.setText(description);
    }

    public void setSerial(String serial){
        serialView.setText(serial);
    }

    public void setRadioButtonListener(OnClickListener listener){
        radioButton.setOnClickListener(listener);
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        radioButton.setChecked(mChecked);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
