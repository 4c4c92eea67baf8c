package com.normetra.mobile.config

import com.normetra.mobile.config.model.AserPollingTimeoutValues
import com.normetra.mobile.config.model.CameraOTATimeoutValues
import com.normetra.mobile.config.model.InteractiveAlarmPollingConfig
import com.normetra.mobile.config.model.InteractiveAlarmTimeoutConfig

import kotlinx.coroutines.flow.Flow

/**
 * Represents the configuration information for the remote config
 *
 */
interface RemoteConfigRepository : BaseRemoteConfigRepository {

    /**
     * Unit signal that remote values changed; re-read the needed properties.
     */
    val updateFlow: Flow<Unit>

    /**
     * Used to determine interactive alarm monitoring failure timeout.
     *
     * @return [InteractiveAlarmTimeoutConfig]
     */
    val interactiveAlarmTimeoutConfig: InteractiveAlarmTimeoutConfig

    /**
     * Timeout values for camera OTA updates.
     */
    val cameraOtaTimeoutValues: CameraOTATimeoutValues

    /**
     * Emits the alarm screen access flag again whenever the remote value changes.
     */
    fun monitorAlarmScreenGeneralAccessEnabled(): Flow<Boolean>

    /**
     * Monitors remote config value to understand if the user has exceeded the upload limit.
     */
    fun monitorOutdoorPhotoUploadLimit(): Flow<Int>

    /**
     * Polling settings for the interactive alarm screen, separate from its timeout config.
     */
    val alarmScreenPollingConfig: InteractiveAlarmPollingConfig

    /**
     * Used to determine configuration for Aser polling used for Ble Wifi state
     * reporting
     */
    val bleWifiAserTimeoutValues: AserPollingTimeoutValues
}
