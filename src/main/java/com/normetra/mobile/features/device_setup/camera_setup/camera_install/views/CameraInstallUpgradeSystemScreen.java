/*
 * Builds a fixed camera-install page from resources: a model label, headline, illustration, a
 * primary shop button and a tertiary dismiss button, with no body text. The caller attaches click
 * handlers through the inherited page template.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.views;

import android.content.Context;
import android.util.AttributeSet;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;

public class CameraInstallUpgradeSystemScreen extends PageTemplateLayout {
    public CameraInstallUpgradeSystemScreen(final Context context) {
        super(context);
    }

    public CameraInstallUpgradeSystemScreen(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraInstallUpgradeSystemScreen(
            final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * modelNameResId must be a string resource id. It fills the label, the only element that
     * varies.
     */
    public void initViewForModel(final int modelNameResId) {
        initLabelView(modelNameResId);
        initHeadlineView(R.string.camera_install_upgrade_system_headline);
        initMainIcon(R.drawable.il_base_station_ss3_full_white);
        initPrimaryActionButton(R.string.shop_now, SsButtonStyle.PRIMARY);
        initSecondaryActionButton(R.string.maybe_later, SsButtonStyle.TERTIARY);
    }
}
