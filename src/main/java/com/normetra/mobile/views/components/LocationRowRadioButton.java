/*
 * A single row in a location picker: a radio button, two address lines, a base-station icon and a
 * camera icon with a count badge, filled either from a subscription's location or from plain text.
 * Clicking anywhere on the row calls setChecked(true). setChecked acts only while the inner radio
 * button is enabled, and it also bolds or unbolds both address lines. Enabling and disabling reach
 * only the inner radio button, so a disabled row ignores both clicks and programmatic checks. The
 * child views are bound in init, so the fill methods need the non-edit-mode path to have run.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import android.graphics.Typeface;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.network.yodaservice.common.SsLocation;
import com.normetra.mobile.network.yodaservice.common.SsSubscription;

public class LocationRowRadioButton extends ConstraintLayout {
    @BindView(R.id.radioButton_location_selector_row)
    protected RadioButton radioButton;

    @BindView(R.id.textView_location_selector_row_street1)
    protected TextView street1;

    @BindView(R.id.textView_location_selector_row_street2)
    protected TextView street2;

    @BindView(R.id.textView_location_selector_row_camera_badge)
    protected TextView cameraNumberBadge;

    @BindView(R.id.imageView_location_selector_row_basestation)
    protected ImageView baseStationImage;

    @BindView(R.id.imageView_location_selector_row_simplicam)
    protected ImageView simplicamImage;

    public LocationRowRadioButton(Context context) {
        super(context);

        init();
    }

    public LocationRowRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public LocationRowRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        // The layout's children are attached to this view first, because the binding below finds
        // them by id inside this view.
        inflate(getContext(), R.layout.choose_location_selector_row, this);

        // In the layout editor preview, binding and the click listener are skipped, so every bound
        // field stays null there.
        if (!isInEditMode()) {
            ButterKnife.bind(this);

            setOnClickListener(v -> setChecked(true));
        }
    }

    /**
     * Needs a non-null location and location system. Only the camera icon is ever set visible
     * here; street2 and the base-station icon are only ever hidden, so their visibility carries
     * over from earlier state.
     */
    public void initWithSubscription(SsSubscription subscription) {
        SsLocation location = subscription.getLocation();

        street1.setText(location.getLocationNameOrStreet1());

        if (location.getBlankOrStreet2().isEmpty()) {
            street2.setVisibility(View.GONE);
        } else {
            street2.setText(location.getBlankOrStreet2());
        }

        if (subscription.hasBaseStation()) {
            // The base-station outline drawable is chosen by whether the location's system reports
            // isSS3.
            baseStationImage.setImageResource(location.getSystem().isSS3() ? R.drawable.ic_ss3_base_station_outline : R.drawable.ic_ss2_base_station_outline);
        } else {
            baseStationImage.setVisibility(View.GONE);
        }

        // The Integer is unboxed in the comparison below, so a null count would throw
        // NullPointerException. For example, 3 cameras shows "3", and 12 shows the
        // greater_than_nine string.
        Integer numberOfCameras = location.getSystem().getCamerasCount();

        if (numberOfCameras > 0) {
            simplicamImage.setVisibility(View.VISIBLE);
            if (numberOfCameras <= 9) {
                cameraNumberBadge.setText(String.valueOf(numberOfCameras));
            } else {
                cameraNumberBadge.setText(getResources().getString(R.string.greater_than_nine));
            }
        } else {
            simplicamImage.setVisibility(View.GONE);
            cameraNumberBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the row into a text-only choice: every view except street1 is hidden.
     */
    public void initWithText(CharSequence text) {
        street1.setText(text);
        street2.setVisibility(View.GONE);
        baseStationImage.setVisibility(View.GONE);
        simplicamImage.setVisibility(View.GONE);
        cameraNumberBadge.setVisibility(View.GONE);
    }

    public RadioButton getRadioButton() {
        return radioButton;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        radioButton.setOnCheckedChangeListener(listener);
    }

    /**
     * With a disabled radio button, neither the check state nor the typeface changes. A change
     * fires any listener set through setOnCheckedChangeListener, which is how the group is
     * notified.
     */
    public void setChecked(boolean checked) {
        if (radioButton.isEnabled()) {
            radioButton.setChecked(checked);

            street1.setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
            street2.setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    /**
     * super is not called, so the layout stays enabled and still receives clicks; the enabled
     * check in setChecked is what blocks them.
     */
    @Override
    public void setEnabled(boolean enabled) {
        radioButton.setEnabled(enabled);
    }
}
