/*
 * Fills a PageTemplateLayout page that asks whether the base station is plugged in, setting its
 * label, headline, body, icon and two answer buttons. Only the BATTERY_OUTDOOR model is handled.
 * For any other model, including null, the template is left unchanged.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.content.Context;
import android.util.AttributeSet;

import com.normetra.mobile.R;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;

public class CameraInstallBSPluggedInScreen extends PageTemplateLayout {

    public CameraInstallBSPluggedInScreen(Context context) {
        super(context);
    }

    public CameraInstallBSPluggedInScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraInstallBSPluggedInScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initViewForModel(SsCameraModel cameraModel) {
        if (cameraModel == SsCameraModel.BATTERY_OUTDOOR) {

            initLabelView(R.string.outdoor_camera_singular);

            initHeadlineView(R.string.camera_install_bs_plugged_in_headline);

            initBodyView(R.string.camera_install_bs_plugged_in_body);

            initMainIcon(R.drawable.ic_basestation_plugged_white);

            // The primary button gives the yes answer. The secondary one, in the secondary style,
            // covers users with no base station.
            initPrimaryActionButton(R.string.button_text_yes, SsButtonStyle.PRIMARY);
            initSecondaryActionButton(R.string.i_dont_have_a_base_station, SsButtonStyle.SECONDARY);
        }
    }
}
