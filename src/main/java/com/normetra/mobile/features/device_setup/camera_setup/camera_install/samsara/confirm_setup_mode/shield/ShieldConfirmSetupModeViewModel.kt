/*
 * Supplies the Shield variant of the shared Samsara confirm-setup-mode view model. The four
 * repositories go to the base constructor unchanged, so all behaviour besides the camera model is
 * inherited.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode.shield

import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode.SamsaraConfirmSetupModeViewModel
import com.normetra.mobile.network.common.enums.SsCameraModel

class ShieldConfirmSetupModeViewModel(
    devicesRepository: DevicesRepository,
    locationDetailsRepository: LocationDetailsRepository,
    eventsRepository: EventsRepository,
    analyticsRepository: AnalyticsRepository,
) :
    SamsaraConfirmSetupModeViewModel(
        devicesRepository,
        locationDetailsRepository,
        eventsRepository,
        analyticsRepository,
    ) {
    /**
     * Selects the outdoor battery Shield model. This value is the only difference from the sibling
     * view models.
     */
    override val cameraModel: SsCameraModel = SsCameraModel.SHIELD_BATTERY_OUTDOOR
}
