/*
 * Abstract base for Wi-Fi setup screen resources. It holds the context and device type, and when
 * constructed loads the label text, bottom illustration and waiting animation. The context and
 * device type are assigned before the init helpers run, because those helpers read them.
 * Subclasses can swap the label with setLabelText after construction; the other resources are
 * fixed.
 */
package com.normetra.mobile.features.wifi_networks_setup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.normetra.mobile.R;
import com.normetra.mobile.features.wifi_networks_setup.enums.DeviceType;
import com.normetra.mobile.utils.ui.UiUtils;

public abstract class WiFiSetupResourceFactory {

    protected final Context mContext;

    protected final DeviceType mDeviceType;
    protected CharSequence mLabelText;
    protected final Drawable mBottomIllustration;
    protected final Animation mAnimation;

    protected WiFiSetupResourceFactory(Context context, DeviceType deviceType) {
        mContext = context;
        this.mDeviceType = deviceType;


        mLabelText = initLabelText();
        mBottomIllustration = initBottomIllustration();  // depends on device type
        mAnimation = initAnimation();

    }

    private CharSequence initLabelText() {
        return mContext.getText(mDeviceType.getLabelText());
    }

    protected void setLabelText(int res) {
        // Replaces the label loaded from the device type, so whichever call runs last wins.
        mLabelText = mContext.getText(res);
    }

    private Drawable initBottomIllustration() {
        return getDrawable(mDeviceType.getBottomIllustration());
    }

    private Animation initAnimation() {
        return AnimationUtils.loadAnimation(mContext, R.anim.bs_waiting_animation);
    }

    protected Drawable getDrawable(int res) {
        // Drawables load through UiUtils' vector-compatible helper instead of calling the context
        // directly.
        return UiUtils.getCompatVectorDrawable(mContext, res);
    }

    protected boolean isCameraSetup() {
        return mDeviceType.isCameraSetup();
    }
}
