/*
 * Builds a fixed camera-install page from resources: a model label, headline, body, illustration,
 * a primary button and a link-styled secondary button. Only the label varies, and button click
 * handlers are attached by the caller through the inherited page template.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.views;

import android.content.Context;
import android.util.AttributeSet;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;

public class CameraInstallUpgradeFirmwareScreen extends PageTemplateLayout {
    public CameraInstallUpgradeFirmwareScreen(final Context context) {
        super(context);
    }

    public CameraInstallUpgradeFirmwareScreen(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraInstallUpgradeFirmwareScreen(
            final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * modelNameResId must be a string resource id. It fills the label, the only element that
     * changes between models.
     */
    public void initViewForModel(final int modelNameResId) {
        initLabelView(modelNameResId);
        initHeadlineView(R.string.camera_install_upgrade_firmware_headline);
        initBodyView(R.string.camera_install_upgrade_firmware_body);
        initMainIcon(R.drawable.il_keypad_menu_button);
        initPrimaryActionButton(R.string.system_updated);
        initSecondaryActionButton(R.string.having_trouble_underlined, SsButtonStyle.LINK);
    }
}
