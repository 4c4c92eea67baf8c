/*
 * Shows the user's existing locations as tappable rows above a tertiary "new property" button, and
 * forwards every tap to a ClickAction listener. The constructors build the fixed parts: an empty
 * section followed by the button, both in the center section. initViewsWithData fills the section
 * from a list of LocationSummary and sets the texts for the given camera model. The button and the
 * rows read mClickAction only when tapped, so setClickAction may come before or after the data is
 * loaded, but it must come before the first tap.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.network.yodaservice.responses.LocationSummary;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.ui_library.utils.ComponentUtility;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.List;

/**
 * Use this object to show the existing locations and link actions to the location rows.
 * This page shows a list of existing locations the user is in to, and provides a button to
 * create a new one
 */
public class CameraInstallChooseLocationScreen extends PageTemplateLayout {

    private MaterialButton newPropertyButton;
    /**
     * Holds one RowComponent per location; it is rebuilt on every initViewsWithData call.
     */
    private SectionViewGroup existingLocationsSection;
    /**
     * Read only inside click lambdas, with no null check, so a tap before setClickAction throws.
     */
    private ClickAction mClickAction;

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

    /**
     * Adds the section first and the button second, so the location rows always appear above the
     * button in the center section.
     */
    private void init() {
        existingLocationsSection = new SectionViewGroup(getContext());
        LayoutParams locationSectionLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The bottom margin keeps the rows from touching the button below them.
        int bottomMargin = (int) getContext().getResources().getDimension(R.dimen.padding_20);
        locationSectionLayoutParams.setMargins(0, 0, 0, bottomMargin);
        existingLocationsSection.setLayoutParams(locationSectionLayoutParams);
        addViewToCenterSection(existingLocationsSection);

        newPropertyButton = ComponentUtility.getNewMaterialButton(
                getContext(),
                getCenterSection(),
                SsButtonStyle.TERTIARY
        );
        LayoutParams buttonLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.gravity = Gravity.CENTER;
        newPropertyButton.setLayoutParams(buttonLayoutParams);
        newPropertyButton.setText(R.string.new_property);
        newPropertyButton.setIcon(UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_edit_tertiary));
        newPropertyButton.setOnClickListener(v -> mClickAction.onClickNewLocation());
        addViewToCenterSection(newPropertyButton);
    }

    /**
     * Can be called more than once: the section is cleared first, so rows are replaced, not
     * appended. An empty list leaves only the texts and the button.
     */
    public void initViewsWithData(
            SsCameraModel model,
            List<LocationSummary> existingLocations
            ) {
        existingLocationsSection.clearSection();
        // The shield label is set only for SHIELD_BATTERY_OUTDOOR. Other models leave the label
        // view as it was.
        if (model == SsCameraModel.SHIELD_BATTERY_OUTDOOR) {
            initLabelView(R.string.shield_camera_singular);
        }
        initHeadlineView(R.string.where_are_you_installing);
        // For example, DOORBELL puts the lowercase doorbell string into the body format, and every
        // other model puts the lowercase singular camera string.
        String installDevicesString = getContext().getString(model == SsCameraModel.DOORBELL ? R.string.doorbell_lowercase : R.string.camera_singular_lowercase);
        initBodyView(getContext().getString(R.string.camera_install_choose_location_body_formatted, installDevicesString), SsTextStyle.BODY_ONE, Gravity.START);
        for(LocationSummary summary : existingLocations) {
            RowComponent rowComponent = new RowComponent(getContext());
            rowComponent.initTitleTextView(summary.getLocationName());
            rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
            // Each row captures its own summary, so tapping the second row reports the second
            // location's id, not the last one's.
            rowComponent.setOnClickListener(v -> mClickAction.onClickLocationRow(summary.getLocationId()));
            existingLocationsSection.addSectionRow(rowComponent);
        }
    }

    public void setClickAction(ClickAction action) {
        mClickAction = action;
    }

    /**
     * Both methods fire on the UI thread from click listeners. onClickLocationRow receives the
     * tapped location's id.
     */
    public interface ClickAction {
        void onClickNewLocation();
        void onClickLocationRow(String location);
    }
}
