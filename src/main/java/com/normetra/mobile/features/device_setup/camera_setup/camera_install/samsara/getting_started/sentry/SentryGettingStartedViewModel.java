package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started.sentry;

import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started.SamsaraGettingStartedViewModel;
import com.normetra.mobile.network.common.enums.SsCameraModel;

/**
 * Only the camera model is its own; it exists so Sentry screens get a distinct view model class.
 */
public class SentryGettingStartedViewModel
    extends SamsaraGettingStartedViewModel {
  @Override
  protected SsCameraModel getCameraModel() {
    return SsCameraModel.SENTRY_BATTERY_DOORBELL;
  }
}
