/*
 * Returns true only when a location supports all listed capabilities, remote lock calibration
 * included; any single false flag gives false.
 */
package com.normetra.mobile.data.models.extensions

import com.normetra.mobile.network.yodaservice.responses.SystemLocationCapabilities

fun SystemLocationCapabilities.areImportantSensorSupported(): Boolean {
    return outdoorBattCamera &&
            shield &&
            scout &&
            olympus &&
            eve &&
            braun &&
            supportsRemoteLockCalibration
}
