/*
 * Backs the try-pairing-again troubleshooting screen. At construction it reads the sensor type
 * from the navigation route arguments, then serves that type and its setup image to the UI. It
 * sends analytics for the screen being shown, the contact-support press and the close action.
 * load() runs in viewModelScope: it takes the first current location and asks the test-and-name
 * manager to start its mode for that location id.
 */
package com.normetra.mobile.features.device_onboarding.troubleshooting.viewmodels

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.utility.ImageResource
import com.normetra.mobile.data.network.manager.add_device.TestAndNameManager
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.device_onboarding.troubleshooting.DeviceTroubleshootAnalytics
import com.normetra.mobile.features.device_onboarding.troubleshooting.ui.DeviceOnboardingTroubleshootingBaseStationAnnouncement
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class TryPairingAgainViewModel(
    private val analyticsRepository: AnalyticsRepository,
    private val productResourceRepository: ProductResourceRepository,
    private val deviceTroubleshootAnalytics: DeviceTroubleshootAnalytics,
    private val testAndNameManager: TestAndNameManager,
    private val locationsDetailsRepository: LocationDetailsRepository,
    savedStateHandle: SavedStateHandle?
) : ViewModel() {

    /**
     * Set only in init, and null when no SavedStateHandle was supplied; every getter below throws
     * instead of returning null.
     */
    private var sensorType: PbSensorType?

    init {
        // toRoute decodes the saved arguments as the
        // DeviceOnboardingTroubleshootingBaseStationAnnouncement route; the safe calls leave
        // sensorType null when the handle is null.
        sensorType = savedStateHandle?.toRoute<DeviceOnboardingTroubleshootingBaseStationAnnouncement>()?.sensorType
    }

    fun load() {
        viewModelScope.launch {

            // firstOrNull reads only the first emission, so later location changes do not start
            // the mode again; when that value is null the exception is thrown inside the launched
            // coroutine, not to load()'s caller.
            val currentLocationDetails = locationsDetailsRepository.currentLocationFlow.firstOrNull()
                ?: throw IllegalStateException("checkBSCapabilities() - currentLocationDetails is null")

            testAndNameManager.initiateTestAndNameMode(
                currentLocationDetails.location.locationId,
                object : TestAndNameManager.InitiateListener {
                    override fun onTestAndNameModeInitiated() {

                    }

                    override fun onTestAndNameModeFail(errorResponse: BackendErrorSS3) {

                    }
                }
            )
        }
    }

    /**
     * checkNotNull throws IllegalStateException when init found no sensor type.
     */
    fun getSensorType(): PbSensorType = checkNotNull(this.sensorType)

    /**
     * The caller supplies sensorName, which is not derived from sensorType; this event and the
     * contact-support event both send it under the same "paired_sensor_type" key.
     */
    fun onScreenShown(sensorName: String) {
        analyticsRepository.send(
            AnalyticsEvent.Device_Setup_Trb_Try_Pair_Again_Shown,
            "paired_sensor_type" to sensorName
        )
    }

    fun logContactUsPressed(sensorName: String) {
        analyticsRepository.send(
            AnalyticsEvent.Device_Setup_Trb_Contact_Support,
            "paired_sensor_type" to sensorName
        )
    }

    fun getSensorImage(): ImageResource? {
        // Throws before the lookup when sensorType is null; otherwise the repository decides
        // whether an image exists, and that may be null.
        return productResourceRepository.getDeviceSetupSensorImage(checkNotNull(sensorType))
    }

    fun onCloseClicked() {
        deviceTroubleshootAnalytics.tryPairingAgainClosed()
    }
}
