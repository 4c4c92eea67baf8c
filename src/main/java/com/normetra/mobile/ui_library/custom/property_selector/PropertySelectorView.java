/*
 * A dark overlay holding a dropdown list of the user's locations, with one PropertySelectorRow per
 * subscription. initUser rebuilds the list and wires each row so a tap hides the overlay and,
 * unless that row is already current, reports its subscription sid through ClickAction. show and
 * hide fade the overlay and the dropdown in mirrored order, and the view starts hidden after init.
 */
package com.normetra.mobile.ui_library.custom.property_selector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.network.yodaservice.common.SsLocation;
import com.normetra.mobile.network.yodaservice.common.SsSubscription;
import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;

public class PropertySelectorView extends LinearLayout {
    private final String TAG = getClass().getSimpleName();

    /**
     * Receives the sid of the subscription whose row was tapped, and is not called for the row
     * already marked active.
     */
    public interface ClickAction {
        void onClickRow(String locationSid);
    }

    @BindView(R.id.chevron)
    protected ImageView chevron;

    @BindView(R.id.locations_box)
    protected SectionViewGroup locationsBox;

    @BindView(R.id.properties_dropdown)
    protected LinearLayout dropdown;

    @BindView(R.id.house_view)
    protected ImageView houseView;

    public PropertySelectorView(Context context) {
        super(context);
        init();
    }

    public PropertySelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PropertySelectorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.property_selector_view, this);
        if (!isInEditMode()) {
            ButterKnife.bind(this);

            setOrientation(VERTICAL);

            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ss_dark_overlay));

            // Default to hidden
            hide();
        }
    }

    /**
     * Initialize the view with the locations from the user. Also specify which location is currently
     * being viewed.
     */
    public void initUser(SsUser user, String currentLocationSid, ClickAction clickAction) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Nothing changes when user is null or no inflater service is available, and
        // currentLocationSid must be non-null because equals is called on it for every
        // subscription.
        if (user != null && inflater != null) {
            // Clear old views
            locationsBox.clearSection();

            // Create new views
            for (SsSubscription subscription : user.getSubscriptions()) {
                SsLocation location = subscription.getLocation();
                // The current-location test compares against the subscription's sid, which is the
                // same sid the click action receives, so callers pass a subscription sid here.
                boolean isActive = currentLocationSid.equals(subscription.getSid());
                PropertySelectorRow row = new PropertySelectorRow(getContext());
                row.setText(location.getLocationNameOrStreet1());
                // The lambda captures isActive and subscription for this iteration, so each row
                // reports its own sid.
                row.setOnClickListener((v) -> {
                    hide();
                    if (!isActive) {
                        clickAction.onClickRow(subscription.getSid());
                    }
                });
                if (isActive) {
                    row.setActive();
                }
                locationsBox.addSectionRow(row);
            }

            // Just incase we miss a spot in the linear layout
            setOnClickListener((v) -> hide());
            ((View) houseView.getParent()).setOnClickListener((v) -> hide());

        }
    }

    public void show() {
        setVisibility(VISIBLE);
        // The container is made VISIBLE and fades in over 100 ms, and only when that ends does the
        // dropdown fade in over 200 ms.
        animate()
                .alpha(1)
                .setDuration(100)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .withEndAction(() -> dropdown.animate()
                        .alpha(1)
                        .setDuration(200)
                );
    }

    public void hide() {
        // This mirrors show: the dropdown fades out over 200 ms, then the container over 100 ms,
        // and GONE is set only after both, so a full hide takes about 300 ms.
        dropdown.animate()
                .alpha(0)
                .setDuration(200)
                .withEndAction(() -> animate()
                        .alpha(0)
                        .setDuration(100)
                        .withEndAction(() -> setVisibility(GONE))
                );
    }
}
