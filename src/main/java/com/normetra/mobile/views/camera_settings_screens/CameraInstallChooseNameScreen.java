/*
 * Builds a page for naming a new device. It offers suggested names from string-array resources in
 * two sections, popular and more, plus a custom-name button. The constructors build both sections
 * and the button once. initViewForModel picks the headline, body and name lists for the model. It
 * then clears both sections, scrolls back to the top and refills the rows. Taps are routed to the
 * ClickAction given through setClickAction, which is read at tap time.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.ui.ComponentUtility;
import com.normetra.mobile.utils.ui.UiUtils;

public class CameraInstallChooseNameScreen extends PageTemplateLayout {

    private ClickAction mClickAction;

    /**
     * Rows for the model's most common names; initViewForModel replaces them on each call.
     */
    private SectionViewGroup popularNamesSection;
    /**
     * Rows for extra names; filled only in the indoor-camera branch.
     */
    private SectionViewGroup moreNamesSection;
    private MaterialButton customNameButton;

    public CameraInstallChooseNameScreen(Context context) {
        super(context);
        init();
    }

    public CameraInstallChooseNameScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraInstallChooseNameScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        popularNamesSection = new SectionViewGroup(getContext());
        // One params object is shared by both sections. Both therefore get the same padding_10
        // bottom margin, and changing it later changes both.
        LinearLayout.LayoutParams sectionLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sectionLayoutParams.setMargins(0, 0, 0, (int) getContext().getResources().getDimension(R.dimen.padding_10));
        popularNamesSection.setLayoutParams(sectionLayoutParams);
        popularNamesSection.setTitle(getContext().getString(R.string.popular_names));
        addViewToCenterSection(popularNamesSection);

        moreNamesSection = new SectionViewGroup(getContext());
        moreNamesSection.setLayoutParams(sectionLayoutParams);
        moreNamesSection.setTitle(getContext().getString(R.string.more));
        addViewToCenterSection(moreNamesSection);

        customNameButton = ComponentUtility.getNewMaterialButton(getContext(), getCenterSection(), SsButtonStyle.TERTIARY);
        LinearLayout.LayoutParams newPropertyButtonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        newPropertyButtonLayoutParams.gravity = Gravity.CENTER;
        customNameButton.setLayoutParams(newPropertyButtonLayoutParams);
        customNameButton.setText(R.string.custom_name);
        customNameButton.setIcon(UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_edit_tertiary));

        // mClickAction is read on tap, so it must be set before the user presses the button.
        customNameButton.setOnClickListener(view -> mClickAction.onClickOtherRow());

        addViewToCenterSection(customNameButton);
    }

    public void initViewForModel(SsCameraModel cameraModelToScreenFor) {

        String headline;
        String body;

        // These empty defaults make the loops below add nothing for a list a branch does not fill.
        // For example, DOORBELL and BATTERY_OUTDOOR leave moreNamesArray empty.
        String[] popularNamesArray = {};
        String[] moreNamesArray = {};

        // DOORBELL and BATTERY_OUTDOOR each get their own texts and list. Every other model,
        // SIMPLICAM or null included, falls to the final branch.
        if (cameraModelToScreenFor == SsCameraModel.DOORBELL) {
            headline = getContext().getString(R.string.camera_install_choose_name_headline_doorbell);
            body = getContext().getString(R.string.camera_install_choose_name_body);

            popularNamesArray = getResources().getStringArray(R.array.name_list_doorbell);
        } else if (cameraModelToScreenFor == SsCameraModel.BATTERY_OUTDOOR) {
            // The label is set only in this branch; the other branches do not touch it.
            initLabelView(R.string.outdoor_camera_singular);

            headline = getContext().getString(R.string.choose_a_name_sentence);
            body = getContext().getString(R.string.add_device_choose_name_body);

            popularNamesArray = getResources().getStringArray(R.array.name_list_outdoor_battery_camera);
        } else {
            headline = getContext().getString(R.string.camera_install_choose_name_headline_indoor_camera);
            body = getContext().getString(R.string.camera_install_choose_name_body);

            // Only this branch fills both sections: common names in the first, further names in
            // the second.
            popularNamesArray = getResources().getStringArray(R.array.name_list_simplicam_commonly_used);

            moreNamesArray = getResources().getStringArray(R.array.name_list_simplicam_more);
        }

        initHeadlineView(headline);

        initBodyView(body);

        // Both sections are cleared before refilling, so calling again for another model replaces
        // the rows instead of appending to them.
        popularNamesSection.clearSection();
        moreNamesSection.clearSection();

        // Returns to the top so a new list does not open at the previous model's scroll offset.
        getScrollView().scrollTo(0, 0);

        // Rows appear in resource array order. Each lambda captures its own name, which is passed
        // back on tap.
        for (String name : popularNamesArray) {
            RowComponent rowComponent = new RowComponent(getContext());
            rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
            rowComponent.initTitleTextView(name);

            rowComponent.setOnClickListener(view -> mClickAction.onClickSuggestedNameRow(name));

            popularNamesSection.addSectionRow(rowComponent);
        }

        // Same row setup as above, for the second section; an empty array adds no rows.
        for (String name : moreNamesArray) {
            RowComponent rowComponent = new RowComponent(getContext());
            rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
            rowComponent.initTitleTextView(name);

            rowComponent.setOnClickListener(view -> mClickAction.onClickSuggestedNameRow(name));

            moreNamesSection.addSectionRow(rowComponent);
        }
    }

    public void setClickAction(ClickAction clickAction) {
        mClickAction = clickAction;
    }

    /**
     * Callback for this page. It receives either a suggested name the user tapped or a request to
     * enter a custom one.
     */
    public interface ClickAction {
        void onClickSuggestedNameRow(String name);

        void onClickOtherRow();
    }
}
