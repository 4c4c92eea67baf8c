/*
 * Handles a chime type string: it parses the string into a ChimeType, stores the result in the
 * camera install repository and, when a camera model is known, reports it to analytics.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.mockingbird.pre_onboard

import androidx.lifecycle.ViewModel

import com.normetra.mobile.core.serialization.EnumStringSerializer
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.settings.ChimeType
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallRepository

import kotlinx.serialization.json.Json

class MockingbirdPreOnboardViewModel(
    private val analytics: MockingbirdPreOnboardAnalytics,
    private val cameraInstallRepository: CameraInstallRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
) : ViewModel() {

    private val json: Json by lazy {
        Json {
            // Accept unquoted strings such as a bare chime type name.
            isLenient = true
        }
    }

    fun isChimeTypeKey(key: String): Boolean {
        return key == CHIME_TYPE_OUTPUT_KEY
    }

    fun onChimeTypeSelected(chimeType: String) {
        // Parsing failures are logged to Crashlytics rather than thrown, and the chime type then
        // falls back to Digital, so the repository always receives a value.
        val chimeType = runCatching {
            json.decodeFromString(ChimeTypeSerializer(), chimeType)
        }.onFailure { ex ->
            crashlyticsRepository.log(ex)
        }.getOrDefault(ChimeType.Digital)

        cameraInstallRepository.setChimeType(chimeType)

        // The state is read after setChimeType, and analytics is skipped when the state has no
        // model.
        val state = cameraInstallRepository.state.value
        state.model?.let {
            analytics.chimeTypeSelected(it, chimeType)
        }
    }

    private class ChimeTypeSerializer : EnumStringSerializer<ChimeType>(ChimeType.entries, ChimeType.Digital)

    private companion object {
        private const val CHIME_TYPE_OUTPUT_KEY = "chime_type"
    }
}
