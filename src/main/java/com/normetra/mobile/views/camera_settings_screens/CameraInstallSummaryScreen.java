package com.normetra.mobile.views.camera_settings_screens;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.action_buttons.ActionButtons;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.utils.ui.ComponentUtility;

import java.util.List;

/**
 * Lists the cameras installed in this session, with Done, Add more and a mounting guide link.
 */
public class CameraInstallSummaryScreen extends PageTemplateLayout {

    private SectionViewGroup installedCameraSection;
    private MaterialButton mountCameraButton;

    public CameraInstallSummaryScreen(Context context) {
        super(context);
        init();
    }

    public CameraInstallSummaryScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraInstallSummaryScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Created with empty text so that initViewWithCameraList can set the plural headline later
        // through getHeadlineView.
        initHeadlineView("", SsTextStyle.HEADLINE_ONE, Gravity.START, 0);
        int dimension = (int) getContext().getResources().getDimension(R.dimen.padding_20);

        mountCameraButton = ComponentUtility.getNewMaterialButton(getContext(), getTopSection(), SsButtonStyle.TERTIARY);
        mountCameraButton.setText(R.string.mount_your_cameras);
        mountCameraButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mountCameraButton.setIconResource(R.drawable.ic_guide_no_circle);
        // A null tint keeps the icon drawable's own colors instead of the button tint.
        mountCameraButton.setIconTint(null);
        // Only the left padding is replaced; top, right and bottom keep the button's defaults.
        mountCameraButton.setPadding(dimension, mountCameraButton.getPaddingTop(), mountCameraButton.getPaddingRight(), mountCameraButton.getPaddingBottom());
        addViewToTopSection(mountCameraButton);

        installedCameraSection = new SectionViewGroup(getContext());
        addViewToCenterSection(installedCameraSection);

        initPrimaryActionButton(R.string.button_text_done, SsButtonStyle.PRIMARY, 0, true, ActionButtons.ActionButtonsOrientation.VERTICAL);
        initSecondaryActionButton(R.string.add_more_cameras, SsButtonStyle.SECONDARY, 0, true, ActionButtons.ActionButtonsOrientation.VERTICAL);
    }

    /**
     * Initializes the {@link SectionViewGroup} to populate the
     * list with the given list of cameras.
     *
     * @param cameras The list of cameras that will be shown in this list
     */
    public void initViewWithCameraList(List<SsCamera> cameras) {
        // Cleared first so calling this again replaces the rows instead of appending to them.
        installedCameraSection.clearSection();

        for (SsCamera camera : cameras) {
            RowComponent itemComponent = new RowComponent(getContext());
            // TODO: this needs to be changed. If the user uses an indoor camera, or any other device, the icon needs to change to that camera
            itemComponent.initTitleImage(R.drawable.ic_battery_outdoor_outline);
            itemComponent.initTitleTextView(camera.getCameraSettings().getCameraName());
            installedCameraSection.addView(itemComponent);
        }

        // The plural form follows the number of cameras; an empty list uses the quantity-zero rule
        // of the locale.
        String headline = getContext().getResources().getQuantityString(R.plurals.camera_install_summary_headline, cameras.size());
        getHeadlineView().setText(headline);
    }

    /**
     * Sets the click listener for the Mounting guide button.
     *
     * @param clickListener The listener you want to assign to that button.
     */
    public void setMountingGuideButtonClickListener(OnClickListener clickListener) {
        mountCameraButton.setOnClickListener(clickListener);
    }

}
