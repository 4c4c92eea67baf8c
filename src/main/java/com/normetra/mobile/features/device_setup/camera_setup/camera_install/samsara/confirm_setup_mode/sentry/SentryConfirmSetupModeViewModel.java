/*
 * Sentry variant of the confirm-setup-mode view model. It passes its four repositories unchanged
 * to SamsaraConfirmSetupModeViewModel and overrides only the camera model.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode.sentry;

import com.normetra.mobile.data.repositories.AnalyticsRepository;
import com.normetra.mobile.data.repositories.DevicesRepository;
import com.normetra.mobile.data.repositories.EventsRepository;
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode.SamsaraConfirmSetupModeViewModel;
import com.normetra.mobile.network.common.enums.SsCameraModel;

public class SentryConfirmSetupModeViewModel
    extends SamsaraConfirmSetupModeViewModel {
  /**
   * Takes the same repositories as the parent, in the same order, so whatever constructs it must
   * supply all four.
   */
  public SentryConfirmSetupModeViewModel(
      DevicesRepository devicesRepository,
      LocationDetailsRepository locationDetailsRepository,
      EventsRepository eventsRepository,
      AnalyticsRepository analyticsRepository) {
    super(devicesRepository, locationDetailsRepository, eventsRepository, analyticsRepository);
  }

  /**
   * This is the only behaviour that differs from the parent.
   */
  @Override
  public SsCameraModel getCameraModel() {
    return SsCameraModel.SENTRY_BATTERY_DOORBELL;
  }
}
