/*
 * Compound view that shows a camera name beside a live/recording label and a battery indicator
 * inside a ConstraintLayout. Every constructor inflates the binding into this view, and the
 * two-argument constructor then applies the optional XML attributes. Callers then use setName,
 * setState, setBatteryLevel and setLayoutConfiguration, which all work on the same child views
 * held by the binding. Layout changes rewrite the constraints in place, while state changes
 * animate through a delayed transition.
 */
package com.normetra.mobile.features.media.video.live_player;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

import com.normetra.mobile.R;
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatus;
import com.normetra.mobile.databinding.LiveCameraNameViewBinding;

// CLOVER:OFF

public class LiveCameraNameView extends ConstraintLayout {

    /**
     * Set by init() in every constructor; all other methods rely on it being non-null.
     */
    private LiveCameraNameViewBinding binding;

    public LiveCameraNameView(Context context) {
        super(context);
        init();
    }

    public LiveCameraNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init() has to run before applyAttributes, because the attribute values are written into
        // views owned by the binding.
        init();
        // The default style attribute and style resource are both 0, so only values from the XML
        // tag and the theme are read.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LiveCameraNameView, 0, 0);
        applyAttributes(a);
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = LiveCameraNameViewBinding.inflate(inflater, this);
    }

    private void applyAttributes(TypedArray a) {
        try {
            boolean isActive = a.getBoolean(R.styleable.LiveCameraNameView_active, false);

            // The active attribute only toggles visibility here, and a missing attribute means
            // hidden; the label's LIVE or RECORDING state is set later through setState.
            binding.liveLabel.setVisibility(isActive ? View.VISIBLE : View.GONE);

            String name = a.getString(R.styleable.LiveCameraNameView_cameraName);
            // getString yields null when the attribute is absent, which leaves the inflated
            // layout's text as it is.
            if (name != null) {
                setName(name);
            }
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            a.recycle();
        }
    }

    public void setName(CharSequence name) {
        binding.nameView.setText(name);
    }

    public void setState(CameraPlayStateTextView.State state) {
        // Starts a transition on this view so the visibility changes below animate on the next
        // layout pass.
        TransitionManager.beginDelayedTransition(this);
        switch (state) {
            case LIVE:
                binding.liveLabel.setState(CameraPlayStateTextView.State.LIVE);
                binding.liveLabel.setVisibility(View.VISIBLE);
                break;
            case RECORDING:
                binding.liveLabel.setState(CameraPlayStateTextView.State.RECORDING);
                binding.liveLabel.setVisibility(View.VISIBLE);
                break;
            case PAUSED:
                // Pausing also hides the battery indicator, and the LIVE and RECORDING branches
                // never show it again; only setBatteryLevel makes it visible.
                binding.liveLabel.setVisibility(View.GONE);
                binding.cameraBatteryLevel.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Edits a copy of the current constraints. Value 1 puts the label in a row after the name,
     * with the battery after the label. Value 2 stacks the label under the name, with the battery
     * after the name. Any other value reapplies the constraints unchanged. Each call starts from
     * the current constraints, so constraints that a configuration does not clear or reconnect
     * carry over from the previous one.
     */
    public void setLayoutConfiguration(int layout) {
        ConstraintSet set = new ConstraintSet();
        set.clone(this);
        if (layout == 1) {
            // Clear the end constraints
            set.clear(R.id.live_label, ConstraintSet.END);
            // Freeing the name's end lets it size to its text, so the label can sit directly after
            // it.
            set.clear(R.id.name_view, ConstraintSet.END);

            // Align the live label to the camera name vertically
            set.connect(R.id.live_label, ConstraintSet.TOP, R.id.name_view, ConstraintSet.TOP);
            set.connect(R.id.live_label, ConstraintSet.BOTTOM, R.id.name_view, ConstraintSet.BOTTOM);

            //Align live label to the end of the camera name label
            set.connect(R.id.live_label, ConstraintSet.START, R.id.name_view, ConstraintSet.END);

            //Align camera battery level to the end of the live label
            set.connect(R.id.camera_battery_level, ConstraintSet.START, R.id.live_label, ConstraintSet.END);
            set.connect(R.id.camera_battery_level, ConstraintSet.TOP, R.id.live_label, ConstraintSet.TOP);
            set.connect(R.id.camera_battery_level, ConstraintSet.BOTTOM, R.id.live_label, ConstraintSet.BOTTOM);
        } else if (layout == 2) {
            //Clear bottom constraint
            set.clear(R.id.live_label, ConstraintSet.BOTTOM);

            //Constrain the end of the camera name label to the end of the parent
            set.connect(R.id.name_view, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);

            //Place the live label below the camera name
            set.connect(R.id.live_label, ConstraintSet.TOP, R.id.name_view, ConstraintSet.BOTTOM);
            set.connect(R.id.live_label, ConstraintSet.END, R.id.name_view, ConstraintSet.END);

            //Align live label start to the camera name start
            set.connect(R.id.live_label, ConstraintSet.START, R.id.name_view, ConstraintSet.START);

            //Align camera battery level to the end of the camera name label
            set.connect(R.id.camera_battery_level, ConstraintSet.START, R.id.name_view, ConstraintSet.END);
            set.connect(R.id.camera_battery_level, ConstraintSet.TOP, R.id.name_view, ConstraintSet.TOP);
            set.connect(R.id.camera_battery_level, ConstraintSet.BOTTOM, R.id.name_view, ConstraintSet.BOTTOM);
        }

        // Replaces this layout's constraints with the edited copy.
        set.applyTo(this);
    }

    public TextView getLabelTextView(){
        return binding.liveLabel;
    }

    public void setBatteryLevel(Float batteryLevel) {
        // A null level means external power. Otherwise the float is truncated, so 87.9 becomes a
        // battery status of 87.
        PowerStatus powerStatus = batteryLevel == null
                ? PowerStatus.Powered.INSTANCE
                : new PowerStatus.Battery(batteryLevel.intValue(), false);

        binding.cameraBatteryLevel.setPowerStatus(powerStatus);
        // Always made visible, which undoes the hide done by setState(PAUSED).
        binding.cameraBatteryLevel.setVisibility(View.VISIBLE);
    }
}
// CLOVER:ON
