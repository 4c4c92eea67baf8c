/*
 * Subclass of SamsaraPowerUpViewModel that declares no members, so it inherits all of its parent's
 * behaviour unchanged.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.power_up.shield;

import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.power_up.SamsaraPowerUpViewModel;

public class OutdoorPowerUpViewModel extends SamsaraPowerUpViewModel {
}
