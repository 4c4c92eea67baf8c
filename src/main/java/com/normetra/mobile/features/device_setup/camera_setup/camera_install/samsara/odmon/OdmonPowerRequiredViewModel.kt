/*
 * Supports a power reminder screen in the Olympus camera setup by reading a cable content id from
 * remote config and logging the close tap to analytics.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon

import androidx.lifecycle.ViewModel
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.models.extensions.getAnalyticsTypeParamValue
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.network.data.PbCameraModel

class OdmonPowerRequiredViewModel(
    private val analyticsRepository: AnalyticsRepository,
    private val remoteConfigRepository: RemoteConfigRepository
) : ViewModel() {

    /**
     * Not cached: each read calls the remote config repository getter again.
     */
    val contentfulOlympusPowerCableId: String
        get() = remoteConfigRepository.contentfulOlympusPowerCableId

    fun onCloseClick() {
        // Sends the X-tapped event with the model fixed to OLYMPUS and the screen fixed to
        // Power_Reminder; it does nothing else on close.
        analyticsRepository.send(
            AnalyticsEvent.Samsara_Camera_Setup_X_Tapped,
            "type" to PbCameraModel.OLYMPUS.getAnalyticsTypeParamValue(),
            "Screen" to "Power_Reminder"
        )
    }
}
