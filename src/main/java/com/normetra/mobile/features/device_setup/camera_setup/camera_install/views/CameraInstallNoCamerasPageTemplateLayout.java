/*
 * Fills a page-template screen for the case where no cameras were found, using the inherited
 * PageTemplateLayout setters to set the headline, body, icon and two styled action buttons.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.views;

import android.content.Context;
import android.util.AttributeSet;

import com.normetra.mobile.R;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;

public class CameraInstallNoCamerasPageTemplateLayout extends PageTemplateLayout {

    public CameraInstallNoCamerasPageTemplateLayout(Context context) {
        super(context);
    }

    public CameraInstallNoCamerasPageTemplateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraInstallNoCamerasPageTemplateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only SHIELD_BATTERY_OUTDOOR gets content. Any other model, including null, leaves whatever
     * the base layout already shows. This method sets no click listeners, so button taps have to
     * be wired elsewhere.
     */
    public void initViewForModel(SsCameraModel ssCameraModel) {
        if (ssCameraModel == SsCameraModel.SHIELD_BATTERY_OUTDOOR) {
            initHeadlineView(R.string.camera_install_no_cameras_headline);
            initBodyView(R.string.camera_install_no_cameras_body);
            initMainIcon(R.drawable.ic_no_cameras_found);

            initPrimaryActionButton(R.string.camera_added, SsButtonStyle.PRIMARY);
            initSecondaryActionButton(R.string.come_back_later, SsButtonStyle.TERTIARY);
        }
    }

}
