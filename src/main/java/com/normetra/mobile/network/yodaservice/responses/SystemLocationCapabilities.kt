/*
 * Holds which features one system location reports as available, each as a required Boolean flag.
 */
package com.normetra.mobile.network.yodaservice.responses

/**
 * Only maxCustomPins may be omitted at construction, in which case it defaults to null.
 */
data class SystemLocationCapabilities(
    val setWifiOverCell: Boolean,
    val setDoorbellChimeVolume: Boolean,
    val outdoorBattCamera: Boolean,
    val shield: Boolean,
    val scout: Boolean,

    val cameraCanTriggerAlarm: Boolean,

    val supportsCameraEventsWithState: Boolean,

    val supportsRemoteLockCalibration: Boolean,

    val supportsWifiCredentialsFetch: Boolean,

    val eve: Boolean,

    val olympus: Boolean,

    val braun: Boolean,

    val maxCustomPins: Int? = null
)
