/*
 * Getting-started view model for the shield camera. It reports SHIELD_BATTERY_OUTDOOR, which the
 * base fragment turns into the analytics type param when close is tapped.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started.shield;

import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started.SamsaraGettingStartedViewModel;
import com.normetra.mobile.network.common.enums.SsCameraModel;

public class ShieldGettingStartedViewModel extends SamsaraGettingStartedViewModel {

    @Override
    protected SsCameraModel getCameraModel() {
        return SsCameraModel.SHIELD_BATTERY_OUTDOOR;
    }
}
