/*
 * Renders one sensor as a horizontal row with its name, an optional temperature and an arrow that
 * appears only when the row is clickable. Two sensor model types are accepted through overloaded
 * constructors and initSensor methods, which read the same name and temperature from different
 * places. initSensor relies on the views bound in init.
 */
package com.normetra.mobile.views.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.models.SS3Sensor;
import com.normetra.mobile.models.enums.SensorType;
import com.normetra.mobile.models.network.responses.SS2Sensor;
import com.normetra.mobile.utils.RegionUtility;

import java.util.Locale;

public class SensorRowView extends LinearLayout {

    @BindView(R.id.name_view)
    protected TextView nameView;

    @BindView(R.id.value_view)
    protected TextView valueView;

    @BindView(R.id.arrow_view)
    protected ImageView arrowView;

    public SensorRowView(Context context) {
        super(context);
        init();
    }

    public SensorRowView(Context context, SS2Sensor sensor) {
        super(context);
        init();
        // Sensor data is applied after init so that the bound text views exist.
        initSensor(sensor);
    }

    public SensorRowView(Context context, SS3Sensor sensor) {
        super(context);
        init();
        initSensor(sensor);
    }

    public SensorRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SensorRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.sensor_row_view, this);
        if (isInEditMode()) {
            return;
        }
        ButterKnife.bind(this);
        // Children are laid out side by side.
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Only freeze sensors with a temperature fill the value field; for any other sensor the value
     * view keeps whatever text the layout or an earlier call left in it.
     */
    public void initSensor(SS2Sensor sensor) {
        nameView.setText(sensor.getIdentifyingName());
        if (sensor.getType() == SensorType.FREEZE_SENSOR && sensor.getTemperature() != null) {
            valueView.setText(getResources().getString(
                    R.string.temperature_value,
                    RegionUtility.getLocalizedTemperature(sensor.getTemperature().intValue(), Locale.getDefault())
            ));
        }

    }

    public void initSensor(SS3Sensor sensor) {
        nameView.setText(sensor.getIdentifyingName());
        // For this model the temperature sits under getStatus(), so the status must be non-null
        // for the check to run.
        if (sensor.getType() == SensorType.FREEZE_SENSOR && sensor.getStatus().getTemperature() != null) {
            valueView.setText(getResources().getString(
                    R.string.temperature_value,
                    RegionUtility.getLocalizedTemperature(sensor.getStatus().getTemperature().intValue(), Locale.getDefault())
            ));
        }
    }

    /**
     * The arrow follows clickability: setting a listener shows it, and passing null clears the
     * handler and hides it.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        displayArrowView(l != null);
    }

    private void displayArrowView(boolean display) {
        arrowView.setVisibility(display ? VISIBLE : GONE);
    }

}
