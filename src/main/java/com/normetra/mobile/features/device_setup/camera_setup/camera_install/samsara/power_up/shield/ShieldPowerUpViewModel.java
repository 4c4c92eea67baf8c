/*
 * Reuses the parent power-up view model as is; this subclass adds no fields or overrides.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.power_up.shield;

import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.power_up.SamsaraPowerUpViewModel;

public class ShieldPowerUpViewModel extends SamsaraPowerUpViewModel {

}
