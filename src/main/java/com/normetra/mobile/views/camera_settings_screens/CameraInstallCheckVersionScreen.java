/*
 * Fills a page telling the user to check the version, with the label, a start-aligned headline and
 * body, and a base station icon. Only the BATTERY_OUTDOOR model is handled.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.normetra.mobile.R;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsTextStyle;

public class CameraInstallCheckVersionScreen extends PageTemplateLayout {

    public CameraInstallCheckVersionScreen(Context context) {
        super(context);
    }

    public CameraInstallCheckVersionScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraInstallCheckVersionScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initViewsWithData(SsCameraModel cameraModel) {
        if (cameraModel == SsCameraModel.BATTERY_OUTDOOR) {

            initLabelView(R.string.outdoor_camera_singular);

            // Gravity.START aligns the headline to the leading edge: left in left-to-right
            // locales, right in right-to-left ones.
            initHeadlineView(R.string.camera_install_check_version_headline, SsTextStyle.HEADLINE_ONE, Gravity.START, 0);

            initBodyView(R.string.camera_install_check_version_body, SsTextStyle.BODY_ONE, Gravity.START);

            initMainIcon(R.drawable.ic_basestation_full_white);
        }
    }
}
