/*
 * Page-template screen that shows a label chosen by the caller, a fixed check-version headline and
 * a base station icon. The constructors set up nothing, so the page stays empty until
 * initViewsWithData is called.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.StringRes;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class CameraInstallCheckVersionScreen  extends PageTemplateLayout {

    public CameraInstallCheckVersionScreen(Context context) {
        super(context);
    }

    public CameraInstallCheckVersionScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraInstallCheckVersionScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * labelText is a string resource id that goes straight to the label view. The headline and
     * icon resources are fixed.
     */
    public void initViewsWithData(@StringRes int labelText) {
        initLabelView(labelText);
        initHeadlineView(R.string.camera_install_check_version_headline);
        initMainIcon(R.drawable.il_base_station_ss3_full_white);
    }
}
