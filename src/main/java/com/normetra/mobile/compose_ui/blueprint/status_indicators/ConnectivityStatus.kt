package com.normetra.mobile.compose_ui.blueprint.status_indicators

import com.normetra.mobile.data.models.local.enums.CameraConnectionStrength

/**
 * Enum defining different connectivity status levels.
 * Used to determine which icon and text to display in the ConnectivityStatus component.
 */
enum class ConnectivityStatus {
    /** Good connectivity status */
    GOOD,

    /** Fair connectivity status */
    FAIR,

    /** Low connectivity status */
    LOW,

    /** Offline connectivity status */
    OFFLINE,

    ;

    companion object {

        /**
         * Converts a connection strength to an updated connectivity status.
         */
        fun CameraConnectionStrength.toConnectivityStatus(): ConnectivityStatus =
            when (this) {
                // No strength maps to OFFLINE, so callers must pick OFFLINE themselves. The when
                // has no else, so a new strength value won't compile until it is mapped here.
                CameraConnectionStrength.STRONG -> GOOD
                CameraConnectionStrength.MODERATE -> FAIR
                CameraConnectionStrength.WEAK -> LOW
            }
    }
}
