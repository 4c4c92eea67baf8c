package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started.sentry;

import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started.SamsaraGettingStartedViewModel;

/**
 * No changes of its own; it exists so Sentry screens get a distinct view model class.
 */
public class SentryGettingStartedViewModel
    extends SamsaraGettingStartedViewModel {
}
