/*
 * Activity-shared model for the shield flow; it reads mount availability from remote config on
 * each call and carries the exit signal through its base class.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.mounting_instructions.shield;

import com.normetra.mobile.core.BaseModuleViewModel;
import com.normetra.mobile.utils.feature_flags.RemoteConfigUtils;

public class ShieldMountingInstructionsViewModel extends BaseModuleViewModel<Boolean> {
    public boolean isShieldMountAvailable() {
        return RemoteConfigUtils.isShieldMountAvailable();
    }
}
