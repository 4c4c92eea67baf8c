/*
 * Builds a fixed UI state for the pairing success screen from the sensor type held in the saved
 * state. It also sends one analytics event when the view model is created. Kotlin runs property
 * initialisers and init in declaration order, so deviceType must stay first.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.success

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.extensions.getAnalyticsTypeParamValue
import com.normetra.mobile.data.models.extensions.getSS3FullNameResource
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.network.apphubservice.toPb
import com.normetra.mobile.network.yodaservice.enums.SensorType

class PairingSuccessViewModel(
    productResourceRepository: ProductResourceRepository,
    analyticsRepository: AnalyticsRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The !! makes construction throw NullPointerException when no "sensorType" entry exists.
     */
    private val deviceType: SensorType = savedStateHandle.get<SensorType>("sensorType")!!

    /**
     * Computed once at construction, so it never changes for this view model's life.
     */
    val uiState: PairedSensorUiState = PairedSensorUiState(
        label = deviceType.getSS3FullNameResource(false),
        mainIcon = productResourceRepository.getSensorPairedImage(deviceType.toPb())
    )

    init {
        // takeIf turns the source pair into null when its value is missing, and listOfNotNull then
        // drops it. For example, with no launch source only the "type" pair is spread into the
        // vararg.
        analyticsRepository.send(
            AnalyticsEvent.Device_Setup_Pairing_Success,
            // The source is only reported when it was provided
            *listOfNotNull(
                "type" to deviceType.getAnalyticsTypeParamValue(),
                ("source" to savedStateHandle.get<String>("device.install.launch.from")).takeIf { it.second != null }
            ).toTypedArray()
        )
    }
}
