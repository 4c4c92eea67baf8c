/*
 * Bundles the display label, the model name and two drawable ids used to show one camera model
 * during a firmware update. Each static factory builds the set for one model, reading strings from
 * the application context's resources, so no fragment or activity is needed to call it.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install;

import android.content.res.Resources;

import com.normetra.mobile.R;
import com.normetra.mobile.core.App;

public class CameraModelResources {

    /**
     * Package-private fields, set once by the constructor and read through the getters.
     */
    String label;
    String modelName;
    /**
     * Drawable resource ids: processingIcon is shown while the update runs, and updateToDateIcon
     * once it is complete.
     */
    int processingIcon;
    int updateToDateIcon;

    public CameraModelResources(String label, String modelName, int processingIcon, int updateToDateIcon) {
        this.label = label;
        this.modelName = modelName;
        this.processingIcon = processingIcon;
        this.updateToDateIcon = updateToDateIcon;
    }

    public static CameraModelResources getShieldBatteryOutdoorResources() {
        // Strings are looked up each time a factory is called, not cached.
        Resources res = App.getContext().getResources();

        return new CameraModelResources(
                res.getString(R.string.shield_camera_singular),
                res.getString(R.string.camera_singular),
                R.drawable.ic_steady_yellow_battery_detailed, // firmware update in progress
                R.drawable.ic_no_light_battery_detailed);// update is complete
    }

    public static CameraModelResources getSentryBatteryDoorbellResources() {
        Resources res = App.getContext().getResources();
        // Same shape as the shield factory, but the doorbell uses the doorbell string as its model
        // name instead of the generic camera one.
        return new CameraModelResources(
                res.getString(R.string.battery_doorbell_singular),
                res.getString(R.string.doorbell),
                R.drawable.ic_sentry_steady_yellow,
                R.drawable.ic_sentry_gray);
    }

    public static CameraModelResources getScoutWirelessIndoorResources() {
        Resources res = App.getContext().getResources();
        return new CameraModelResources(
                res.getString(R.string.scout_camera_singular),
                res.getString(R.string.camera_singular),
                R.drawable.ic_scout_steady_yellow,
                R.drawable.ic_scout_confirm_white_light_off);
    }

    public String getLabel() {
        return label;
    }

    public String getModelName() {
        return modelName;
    }

    public int getProcessingIcon() {
        return processingIcon;
    }
    public int getUpdateToDateIcon() {
        return updateToDateIcon;
    }
}
