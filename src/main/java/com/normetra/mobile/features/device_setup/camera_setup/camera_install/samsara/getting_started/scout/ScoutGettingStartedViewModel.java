/*
 * Getting-started view model for the scout camera. It reports SCOUT_INDOOR_BATTERY, which the base
 * fragment turns into the analytics type when close is tapped.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started.scout;

import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started.SamsaraGettingStartedViewModel;
import com.normetra.mobile.network.common.enums.SsCameraModel;

public class ScoutGettingStartedViewModel extends SamsaraGettingStartedViewModel {

    @Override
    protected SsCameraModel getCameraModel() {
        return SsCameraModel.SCOUT_INDOOR_BATTERY;
    }

}
