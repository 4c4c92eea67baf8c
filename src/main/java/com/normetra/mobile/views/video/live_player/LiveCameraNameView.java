/*
 * Camera title bar that shows a name, a live or recording label and a battery icon, and can
 * rearrange them for portrait or landscape. The name and the label's visibility can come from XML
 * attributes. setState switches the label with an animated transition. setBatteryLevel shows the
 * battery icon, which the paused state hides again.
 */
package com.normetra.mobile.views.video.live_player;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.models.enums.BatteryIndicators;
import com.normetra.mobile.utils.BatteryLevelUIUtils;

public class LiveCameraNameView extends ConstraintLayout {

    @BindView(R.id.name_view)
    protected TextView nameView;
    @BindView(R.id.live_label)
    protected CameraPlayStateTextView liveLabel;
    @BindView(R.id.camera_battery_level)
    protected ImageView batteryLevel;

    /**
     * Instances created in code skip the XML attributes, so the label keeps its layout visibility
     * until setState is called.
     */
    public LiveCameraNameView(Context context) {
        super(context);
        init();
    }

    public LiveCameraNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // Attributes are applied after init, because applying them writes to the bound label and
        // name views.
        applyAttributes(context.getTheme().obtainStyledAttributes(attrs, R.styleable.LiveCameraNameView, 0, 0));
    }

    private void init() {
        inflate(getContext(), R.layout.live_camera_name_view, this);
        if (!isInEditMode()) {
            ButterKnife.bind(this);
        }
    }

    /**
     * Index 0 is the live flag and index 1 the name. A missing flag hides the label, and a missing
     * name leaves the inflated text. The array is recycled even if a read throws.
     */
    private void applyAttributes(TypedArray a) {
        try {
            boolean isLive = a.getBoolean(0, false);
            liveLabel.setVisibility(isLive ? VISIBLE : GONE);
            String name = a.getString(1);
            if (name != null) {
                setName(name);
            }
        } finally {
            a.recycle();
        }
    }

    public void setName(CharSequence name) {
        this.nameView.setText(name);
    }

    public void setState(CameraPlayStateTextView.State state) {
        // Starts an animated transition for the visibility changes below. PAUSED hides both the
        // label and the battery; LIVE and RECORDING show the label but leave the battery as it
        // was.
        TransitionManager.beginDelayedTransition(this);
        switch (state) {
            case LIVE:
                liveLabel.setState(CameraPlayStateTextView.State.LIVE);
                liveLabel.setVisibility(VISIBLE);
                break;
            case PAUSED:
                liveLabel.setVisibility(GONE);
                batteryLevel.setVisibility(GONE);
                break;
            case RECORDING:
                liveLabel.setState(CameraPlayStateTextView.State.RECORDING);
                liveLabel.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Edits a copy of the current constraints, so only the listed edges change. In portrait the
     * label sits at the end of the name on the same row, with the battery after the label. In
     * landscape the name stretches to the parent's end, the label sits below it, and the battery
     * follows the name. Any other value reapplies the copy unchanged.
     */
    public void setLayoutConfiguration(int p_orientation) {
        ConstraintSet set = new ConstraintSet();
        set.clone(this);

        if (p_orientation == Configuration.ORIENTATION_PORTRAIT) {
            set.clear(R.id.live_label, ConstraintSet.END);
            set.clear(R.id.name_view, ConstraintSet.END);

            set.connect(R.id.live_label, ConstraintSet.TOP, R.id.name_view, ConstraintSet.TOP);
            set.connect(R.id.live_label, ConstraintSet.BOTTOM, R.id.name_view, ConstraintSet.BOTTOM);
            set.connect(R.id.live_label, ConstraintSet.START, R.id.name_view, ConstraintSet.END);

            set.connect(R.id.camera_battery_level, ConstraintSet.START, R.id.live_label, ConstraintSet.END);
            set.connect(R.id.camera_battery_level, ConstraintSet.TOP, R.id.live_label, ConstraintSet.TOP);
            set.connect(R.id.camera_battery_level, ConstraintSet.BOTTOM, R.id.live_label, ConstraintSet.BOTTOM);
        } else if (p_orientation == Configuration.ORIENTATION_LANDSCAPE) {
            set.clear(R.id.live_label, ConstraintSet.BOTTOM);

            set.connect(R.id.name_view, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);

            set.connect(R.id.live_label, ConstraintSet.TOP, R.id.name_view, ConstraintSet.BOTTOM);
            set.connect(R.id.live_label, ConstraintSet.END, R.id.name_view, ConstraintSet.END);
            set.connect(R.id.live_label, ConstraintSet.START, R.id.name_view, ConstraintSet.START);

            set.connect(R.id.camera_battery_level, ConstraintSet.START, R.id.name_view, ConstraintSet.END);
            set.connect(R.id.camera_battery_level, ConstraintSet.TOP, R.id.name_view, ConstraintSet.TOP);
            set.connect(R.id.camera_battery_level, ConstraintSet.BOTTOM, R.id.name_view, ConstraintSet.BOTTOM);
        }
        set.applyTo(this);
    }

    public TextView getLabelTextView() {
        return liveLabel;
    }

    public void setBatteryLevel(BatteryIndicators level) {
        int batteryDrawableRes = BatteryLevelUIUtils.getBatteryLevelDrawable(level);
        // A resource id of 0 means no icon: the image is cleared, but the view is still made
        // visible.
        Drawable batteryDrawable = batteryDrawableRes == 0 ? null : ContextCompat.getDrawable(getContext(), batteryDrawableRes);
        batteryLevel.setImageDrawable(batteryDrawable);
        batteryLevel.setVisibility(VISIBLE);
    }
}
