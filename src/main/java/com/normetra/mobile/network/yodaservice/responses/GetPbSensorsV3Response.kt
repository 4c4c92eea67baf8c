/*
 * Holds sensors plus the account and three timestamps; every field has a default, so absent values
 * read as empty, false or the epoch.
 */
package com.normetra.mobile.network.yodaservice.responses

import com.normetra.mobile.network.data.PbSensorV3
import java.time.Instant

data class GetPbSensorsV3Response(
    val sensors: List<PbSensorV3> = emptyList(),
    val success: Boolean = false,
    val account: String = "",
    val lastUpdated: Instant = Instant.EPOCH,
    val lastSynced: Instant = Instant.EPOCH,
    val lastStatusUpdate: Instant = Instant.EPOCH,
)
