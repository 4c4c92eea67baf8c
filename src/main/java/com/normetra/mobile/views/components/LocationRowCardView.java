/*
 * Shows one subscription's location in a flat white card row. It displays the street lines, the
 * base-station icon matching the system, and a camera icon with a count badge. Each constructor
 * inflates the layout and looks up the views. initWithSubscription then fills them from the
 * subscription, hiding the parts that have no data.
 */
package com.normetra.mobile.views.components;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.cardview.widget.CardView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.normetra.mobile.R;
import com.normetra.mobile.network.yodaservice.common.SsLocation;
import com.normetra.mobile.network.yodaservice.common.SsSubscription;

public class LocationRowCardView extends CardView {

    private TextView street1;
    private TextView street2;
    private ImageView baseStationImage;
    private ImageView simplicamImage;
    private TextView cameraNumberBadge;

    public LocationRowCardView(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * Every constructor calls init, so the card can also be built through this constructor,
     * for example from XML.
     */
    public LocationRowCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LocationRowCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context c) {
        inflate(c, R.layout.choose_location_cardview_row, this);
        // White background and zero elevation make the card a flat row without a shadow.
        setCardBackgroundColor(ContextCompat.getColor(c, R.color.ss_white));
        setCardElevation(0);
        street1 = (TextView) findViewById(R.id.textView_location_selector_row_street1);
        street2 = (TextView) findViewById(R.id.textView_location_selector_row_street2);
        cameraNumberBadge = (TextView) findViewById(R.id.textView_location_selector_row_camera_badge);
        baseStationImage = (ImageView) findViewById(R.id.imageView_location_selector_row_basestation);
        simplicamImage = (ImageView) findViewById(R.id.imageView_location_selector_row_simplicam);
    }

    /**
     * The subscription's location and its system are used without null checks, so both must be
     * present.
     */
    public void initWithSubscription(SsSubscription subscription) {
        SsLocation location = subscription.getLocation();
        street1.setText(location.getLocationNameOrStreet1());
        // An empty second street line is hidden so the row takes no space for it.
        if (location.getBlankOrStreet2().isEmpty()) {
            street2.setVisibility(GONE);
        } else {
            street2.setText(location.getBlankOrStreet2());
        }
        if (subscription.hasBaseStation()) {
            // SS3 systems get their own base-station outline. Every other system gets the SS2
            // outline.
            baseStationImage.setImageResource(location.getSystem().isSS3() ? R.drawable.ic_ss3_base_station_outline : R.drawable.ic_ss2_base_station_outline);
        } else {
            baseStationImage.setVisibility(GONE);
        }
        // cameraCount is unboxed for the comparisons, so getCamerasCount must not return null.
        Integer cameraCount = location.getSystem().getCamerasCount();
        if (cameraCount > 0) {
            simplicamImage.setVisibility(VISIBLE);
            // The badge holds at most one digit. For example, 4 cameras shows "4" and 12 cameras
            // shows the greater_than_nine string.
            if (cameraCount <= 9) {
                cameraNumberBadge.setText(String.valueOf(cameraCount));
            } else {
                cameraNumberBadge.setText(getResources().getString(R.string.greater_than_nine));
            }
        } else {
            // With no cameras, both the icon and the badge are removed from layout.
            simplicamImage.setVisibility(GONE);
            cameraNumberBadge.setVisibility(GONE);
        }
    }
}
