/*
 * Empty subclass; its distinct class is a separate ViewModelProvider key, so Sentry screens share
 * their own instance.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.power_up.sentry;

import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.power_up.SamsaraPowerUpViewModel;

public class SentryPowerUpViewModel extends SamsaraPowerUpViewModel {}
