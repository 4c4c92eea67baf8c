/*
 * Page template for showing firmware update progress, filled in all at once by
 * updateContentForScreen.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;

public class FirmwareUpdateStatusScreen extends PageTemplateLayout {
    public FirmwareUpdateStatusScreen(Context context) {
        super(context);
    }

    public FirmwareUpdateStatusScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FirmwareUpdateStatusScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the label, headline and body text, then loads the Lottie animation and enables it every
     * time, before marking it complete or not.
     */
    public void updateContentForScreen(String label, String title, String bodyText, int lottieRes, boolean isComplete) {
        initLabelView(label);
        initHeadlineView(title);
        // TextUtils.isEmpty is true for both null and "". In those cases an empty string is passed
        // instead, so initBodyView never receives null.
        if (!TextUtils.isEmpty(bodyText)) {
            initBodyView(bodyText);
        } else {
            initBodyView("");
        }
        initProcessingAnimation(lottieRes);
        enableProcessingAnimation(true);
        setProcessingComplete(isComplete);
    }
}
