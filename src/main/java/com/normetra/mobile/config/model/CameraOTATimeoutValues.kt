package com.normetra.mobile.config.model

import kotlin.time.Duration

/**
 * Each timeout is held as a Duration, which carries its own unit, so no raw numbers are stored
 * here.
 */
data class CameraOTATimeoutValues(
    /** Amount of time to wait for the entire OTA update to complete */
    val totalTimeout: Duration,
    /** Amount of time to wait between each poll for the OTA update events */
    val pollingInterval: Duration,
    /** Amount of time to wait for the camera to finish retrieving the OTA files */
    val downloadEventsTimeout: Duration,
    /** Amount of time to wait for the camera to finish installing the OTA files */
    val installCompleteEventTimeout: Duration
)
