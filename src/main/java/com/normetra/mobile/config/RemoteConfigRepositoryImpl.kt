/*
 * Turns remote config entries into typed monitoring settings, logging a warning and falling back
 * to a default when a value fails to decode or convert. Every property getter reads the config
 * again on each access and caches nothing. The ASER timeout entry is a JSON string that is decoded
 * and range-checked. The camera OTA entries are plain longs wrapped as durations. The two monitor
 * functions turn per-key flows into typed streams that end on the key's default if an error
 * occurs.
 */
package com.normetra.mobile.config

import com.normetra.mobile.config.model.AserPollingTimeoutValues
import com.normetra.mobile.config.model.AserPollingTimeoutValuesJson
import com.normetra.mobile.config.model.CameraOTATimeoutValues
import com.normetra.mobile.config.model.InteractiveAlarmPollingConfig
import com.normetra.mobile.config.model.InteractiveAlarmTimeoutConfig
import com.normetra.mobile.config.model.toExternal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

internal class RemoteConfigRepositoryImpl(
    private val remoteConfig: MonitoringRemoteConfig,
    private val logger: Logger
) : BaseRemoteConfigRepositoryImpl(remoteConfig, logger), RemoteConfigRepository {

    /**
     * With ignoreUnknownKeys set, extra fields in the remote JSON are skipped instead of making
     * the decode throw.
     */
    private val json = Json {
        ignoreUnknownKeys = true
    }

    override val updateFlow: Flow<Unit>
        get() = remoteConfig.updateFlow

    /**
     * Values are kept only if maxAttemptsBeforeTimeout is above 0 and waitInterval is in 1..45.
     * For example, waitInterval 45 passes, while 0 or 46 falls through to the warning and the
     * defaults.
     */
    override val bleWifiAserTimeoutValues: AserPollingTimeoutValues
        get() {
            val jsonString = remoteConfig.getString(RemoteConfigKey.BLE_WIFI_ASER_TIMEOUT)

            try {
                // Malformed JSON makes decodeFromString throw, and the catch below treats that the
                // same as failed validation.
                val timeoutValues = json.decodeFromString<AserPollingTimeoutValuesJson>(jsonString)

                // Basic validation of the decoded values
                if (timeoutValues.maxAttemptsBeforeTimeout > 0 &&
                    timeoutValues.waitInterval > 0 &&
                    timeoutValues.waitInterval <= MIN_TIME_BETWEEN_AUI_POLLING_CHECKS
                ) {
                    return timeoutValues.toExternal()
                }
            } catch (e: Exception) {
                // Fall back to default values on any exception
            }

            // This is reached both after a decode exception and after values fail the range check,
            // so the same warning covers both cases.
            logger.warn(
                IllegalArgumentException(
                    "Remote Config parameter ${
                        RemoteConfigKey.BLE_WIFI_ASER_TIMEOUT
                    } has a data issue"
                )
            )
            return AserPollingTimeoutValues()
        }

    /**
     * There is no validation here. The total timeout is read as minutes and the other three as
     * seconds, so a stored 10 means 10 minutes for totalTimeout but 10 seconds for
     * pollingInterval.
     */
    override val cameraOtaTimeoutValues: CameraOTATimeoutValues
        get() = CameraOTATimeoutValues(
            totalTimeout = remoteConfig.getLong(RemoteConfigKey.CAMERA_OTA_TIMEOUT).minutes,
            pollingInterval = remoteConfig.getLong(RemoteConfigKey.CAMERA_OTA_POLLING_INTERVAL).seconds,
            downloadEventsTimeout = remoteConfig.getLong(RemoteConfigKey.CAMERA_OTA_DOWNLOAD_EVENTS_TIMEOUT).seconds,
            installCompleteEventTimeout = remoteConfig.getLong(RemoteConfigKey.CAMERA_OTA_INSTALL_COMPLETE_EVENT_TIMEOUT).seconds
        )

    override val interactiveAlarmTimeoutConfig: InteractiveAlarmTimeoutConfig
        get() = getInteractiveAlarmTimeoutConfigJson().toExternal()

    override val alarmScreenPollingConfig: InteractiveAlarmPollingConfig
        get() = getAlarmScreenPollingConfigJson().toExternal()

    override fun monitorAlarmScreenGeneralAccessEnabled(): Flow<Boolean> {
        // The catch sits after map, so a failing asBoolean conversion is caught as well as an
        // upstream error. After handling it, the flow emits the default once and then completes.
        return remoteConfig.monitorKey(RemoteConfigKey.ALARM_SCREEN_GENERAL_ACCESS_ENABLED)
            .map { it.asBoolean() }
            .catch {
                logger.warn(
                    IllegalArgumentException(
                        "Remote Config parameter ${
                            RemoteConfigKey.ALARM_SCREEN_GENERAL_ACCESS_ENABLED
                        } has a data issue"
                    )
                )
                // The key's declared default is emitted as the fallback value.
                emit(RemoteConfigKey.ALARM_SCREEN_GENERAL_ACCESS_ENABLED.defaultValue as Boolean)
            }
    }

    override fun monitorOutdoorPhotoUploadLimit(): Flow<Int> {
        // asLong().toInt() keeps only the low 32 bits, so a stored value outside the Int range
        // comes out changed rather than raising an error.
        return remoteConfig.monitorKey(RemoteConfigKey.ODM_FAMILIAR_FACE_MAX_UPLOAD_LIMIT)
            .map { it.asLong().toInt() }
            .catch {
                logger.warn(
                    IllegalArgumentException(
                        "Remote Config parameter ${
                            RemoteConfigKey.ODM_FAMILIAR_FACE_MAX_UPLOAD_LIMIT
                        } has a data issue"
                    )
                )
                emit(RemoteConfigKey.ODM_FAMILIAR_FACE_MAX_UPLOAD_LIMIT.defaultValue as Int)
            }
    }

    private companion object {
        /**
         * This is the inclusive upper bound for waitInterval in the ASER timeout check.
         */
        const val MIN_TIME_BETWEEN_AUI_POLLING_CHECKS = 45L
    }
}
