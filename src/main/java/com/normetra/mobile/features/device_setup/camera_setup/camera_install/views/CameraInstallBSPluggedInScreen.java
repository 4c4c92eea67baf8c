/*
 * Page template for the base-station question in camera installation. It shows a caller-chosen
 * camera label plus a fixed headline, body, base-station illustration, a primary "yes" button and
 * a secondary "no base station" button.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.views;

import android.content.Context;
import android.util.AttributeSet;

import com.normetra.mobile.R;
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

    /**
     * cameraLabel is a string resource id passed straight to initLabelView. Every other element on
     * the page uses a fixed resource, so this is the only value callers choose.
     */
    public void initViewForModel(int cameraLabel) {
        initLabelView(cameraLabel);
        initHeadlineView(R.string.camera_install_bs_plugged_in_headline);
        initBodyView(R.string.camera_install_bs_plugged_in_body);
        initMainIcon(R.drawable.il_base_station_ss3_plugged_white);
        initPrimaryActionButton(R.string.button_text_yes, SsButtonStyle.PRIMARY);
        initSecondaryActionButton(R.string.i_dont_have_a_base_station, SsButtonStyle.SECONDARY);
    }
}
