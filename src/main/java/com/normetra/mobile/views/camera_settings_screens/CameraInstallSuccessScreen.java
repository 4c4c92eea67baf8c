/*
 * Shows the result of a finished camera install. initViewWithData sets the headline for every
 * model, while the label, the icon and the Done and Add more buttons are set only for the battery
 * outdoor camera.
 */
package com.normetra.mobile.views.camera_settings_screens;

import android.content.Context;
import android.util.AttributeSet;

import com.normetra.mobile.R;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;

public class CameraInstallSuccessScreen extends PageTemplateLayout {

    public CameraInstallSuccessScreen(Context context) {
        super(context);
    }

    public CameraInstallSuccessScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraInstallSuccessScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initViewWithData(SsCameraModel model, String headline, boolean showSecondaryButton) {
        if (model == SsCameraModel.BATTERY_OUTDOOR) {
            initLabelView(R.string.outdoor_camera_singular);
            initMainIcon(R.drawable.ic_outdoor_camera_install_successful);
            initPrimaryActionButton(R.string.action_settings_done, SsButtonStyle.PRIMARY);

            // The Add more button appears only when the caller asks for it; for other models this
            // method adds no action buttons.
            if (showSecondaryButton) {
                initSecondaryActionButton(R.string.button_text_add_more, SsButtonStyle.SECONDARY);
            }
        }

        initHeadlineView(headline);
    }


}
