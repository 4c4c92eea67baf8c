/*
 * Shows one sensor as a horizontal row: its name, plus a localized temperature when it is a freeze
 * sensor that reports one. Either sensor model can be bound at construction or later through the
 * matching initSensor overload. Setting a click listener also shows the row's arrow, and clearing
 * it hides the arrow again.
 */
package com.normetra.mobile.features.dashboard.overview.sensors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.SensorRowViewBinding;
import com.normetra.mobile.network.yodaservice.common.SS3Sensor;
import com.normetra.mobile.network.yodaservice.enums.SensorType;
import com.normetra.mobile.network.yodaservice.responses.SS2Sensor;
import com.normetra.mobile.utils.RegionUtility;

import java.util.Locale;

public class SensorRowView extends LinearLayout {

    /**
     * Created by init in every constructor, so initSensor and displayArrowView can use it as soon
     * as construction ends.
     */
    private SensorRowViewBinding binding;

    public SensorRowView(Context context) {
        super(context);
        init();
    }

    public SensorRowView(Context context, SS2Sensor sensor) {
        super(context);
        init();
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

    /**
     * Inflating with this as parent attaches the row's children directly to this view. Setting the
     * orientation after the super constructor overrides any orientation given in XML attributes.
     */
    private void init() {
        binding = SensorRowViewBinding.inflate(LayoutInflater.from(getContext()), this);
        setOrientation(HORIZONTAL);
    }

    /**
     * The value view is written only for a freeze sensor with a non-null temperature; otherwise it
     * keeps its current text. intValue() drops any fraction before the number is localized.
     */
    public void initSensor(SS2Sensor sensor) {
        binding.nameView.setText(sensor.getIdentifyingName());

        if (sensor.getType() == SensorType.FREEZE_SENSOR && sensor.getTemperature() != null) {
            binding.valueView.setText(getResources().getString(
                R.string.temperature_value,
                RegionUtility.getLocalizedTemperature(sensor.getTemperature().intValue(), Locale.getDefault())
            ));
        }
    }

    /**
     * Same rule as the other overload, but this model keeps its temperature on its status object.
     */
    public void initSensor(SS3Sensor sensor) {
        binding.nameView.setText(sensor.getIdentifyingName());

        if (sensor.getType() == SensorType.FREEZE_SENSOR && sensor.getStatus().getTemperature() != null) {
            binding.valueView.setText(getResources().getString(
                R.string.temperature_value,
                RegionUtility.getLocalizedTemperature(sensor.getStatus().getTemperature().intValue(), Locale.getDefault())
            ));
        }
    }

    /**
     * Overridden so the arrow always matches whether the row is tappable; GONE means a hidden
     * arrow takes no space.
     */
    @Override
    public void setOnClickListener(final OnClickListener l) {
        super.setOnClickListener(l);
        displayArrowView(l != null);
    }

    private void displayArrowView(boolean show) {
        binding.arrowView.setVisibility(show ? VISIBLE : GONE);
    }
}
