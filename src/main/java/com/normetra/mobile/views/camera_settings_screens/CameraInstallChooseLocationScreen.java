/*
 * Builds a page where the user picks one of their existing locations for a new device, or chooses
 * to add a new property. The constructors call init once to build the fixed parts: the headline,
 * an empty section for location rows, and a new-property button. initViewsWithData empties and
 * refills that section from the user's subscriptions, so it can be called again with fresh data.
 * Every tap is routed to the ClickAction. That action must be set through setClickAction before
 * the user taps, because the listeners read it at tap time.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.utils.ui.ComponentUtility;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.List;

public class CameraInstallChooseLocationScreen extends PageTemplateLayout {

    /**
     * Null until setClickAction runs. Each lambda reads it when tapped, so it may be set after the
     * rows exist.
     */
    private ClickAction mClickAction;

    private SectionViewGroup existingLocationsSection;

    private MaterialButton newPropertyButton;

    public CameraInstallChooseLocationScreen(Context context) {
        super(context);
        init();
    }

    public CameraInstallChooseLocationScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraInstallChooseLocationScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        initHeadlineView(R.string.where_are_you_installing, SsTextStyle.HEADLINE_ONE, Gravity.START, 0);

        existingLocationsSection = new SectionViewGroup(getContext());
        LinearLayout.LayoutParams sectionLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // getDimension returns a float, and the cast truncates it toward zero. This bottom margin
        // separates the location rows from the button below them.
        sectionLayoutParams.setMargins(0, 0, 0, (int) getContext().getResources().getDimension(R.dimen.padding_20));
        existingLocationsSection.setLayoutParams(sectionLayoutParams);
        addViewToCenterSection(existingLocationsSection);

        newPropertyButton = ComponentUtility.getNewMaterialButton(getContext(), getCenterSection(), SsButtonStyle.TERTIARY);
        LinearLayout.LayoutParams newPropertyButtonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        newPropertyButtonLayoutParams.gravity = Gravity.CENTER;
        newPropertyButton.setLayoutParams(newPropertyButtonLayoutParams);
        newPropertyButton.setText(R.string.new_property);
        newPropertyButton.setIcon(UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_edit_tertiary));

        // mClickAction is read when the button is tapped, not here, so a later setClickAction
        // still takes effect.
        newPropertyButton.setOnClickListener(view -> mClickAction.onClickNewLocation());

        addViewToCenterSection(newPropertyButton);
    }

    public void initViewsWithData(SsCameraModel cameraModelToScreenFor, SsUser user) {

        // Clearing first keeps repeated calls from stacking duplicate rows for the same
        // subscriptions.
        existingLocationsSection.clearSection();

        if (cameraModelToScreenFor == SsCameraModel.BATTERY_OUTDOOR) {
            initLabelView(R.string.outdoor_camera_singular);
        }

        // DOORBELL picks the doorbell word. Every other model, such as SIMPLICAM or
        // BATTERY_OUTDOOR, picks the camera word, which is then inserted into the formatted body
        // text.
        String deviceString = getContext().getString(cameraModelToScreenFor == SsCameraModel.DOORBELL ? R.string.doorbell_lowercase : R.string.camera_singular_lowercase);

        initBodyView(getContext().getString(R.string.camera_install_choose_location_body_formatted, deviceString), SsTextStyle.BODY_ONE, Gravity.START);

        List<SsSubscription> subscriptionList = user.getSubscriptions();
        // Adds one row per subscription in list order. An empty list leaves the section with no
        // rows, and the new-property button stays available.
        for (SsSubscription subscription : subscriptionList) {
            RowComponent rowComponent = new RowComponent(getContext());

            rowComponent.initTitleTextView(subscription.getLocation().getLocationNameOrStreet1());

            // Only locations with fewer than 10 cameras can be chosen
            if (subscription.getCameraUuidList().size() < 10) {
                // For example, a location with 9 cameras gets a navigation arrow and a click
                // listener. One with 10 or more shows the max-reached value and gets no listener.
                rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);

                // Each row's lambda captures its own subscription, so a tap reports that row's
                // sid.
                rowComponent.setOnClickListener(view -> mClickAction.onClickLocationRow(subscription.getSid()));
            } else {
                rowComponent.initValueTextView(R.string.max_reached, SsTextStyle.BODY_ONE);
            }

            String street2 = subscription.getLocation().getBlankOrStreet2();
            // TextUtils.isEmpty treats both null and "" as empty, and in either case no detail
            // line is added.
            if (!TextUtils.isEmpty(street2)) {
                rowComponent.initDetailTextView(street2);
            }

            existingLocationsSection.addSectionRow(rowComponent);
        }
    }

    public void setClickAction(ClickAction clickAction) {
        mClickAction = clickAction;
    }

    /**
     * Callback for this page. It receives the chosen subscription id, or a request to create a new
     * location.
     */
    public interface ClickAction {
        void onClickLocationRow(String subscriptionId);

        void onClickNewLocation();
    }
}
