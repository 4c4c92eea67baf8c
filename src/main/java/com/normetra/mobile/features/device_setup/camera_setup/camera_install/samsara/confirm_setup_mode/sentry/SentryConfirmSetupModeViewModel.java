package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode.sentry;

import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode.SamsaraConfirmSetupModeViewModel;
import com.normetra.mobile.network.common.enums.SsCameraModel;

/**
 * Only the camera model changes; every other behavior comes from the shared confirm-setup-mode
 * view model.
 */
public class SentryConfirmSetupModeViewModel
    extends SamsaraConfirmSetupModeViewModel {
  @Override
  protected SsCameraModel getCameraModel() {
    return SsCameraModel.SENTRY_BATTERY_DOORBELL;
  }
}
