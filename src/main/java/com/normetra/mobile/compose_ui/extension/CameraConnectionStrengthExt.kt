/*
 * Maps each camera connection strength to how the UI shows it: a pair of string and drawable
 * resources for a label with an icon, and a matching ConnectivityStatus for status indicators.
 */
package com.normetra.mobile.compose_ui.extension

import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.status_indicators.ConnectivityStatus
import com.normetra.mobile.data.models.local.enums.CameraConnectionStrength
import com.normetra.mobile.data.models.local.enums.CameraConnectionStrength.MODERATE
import com.normetra.mobile.data.models.local.enums.CameraConnectionStrength.STRONG
import com.normetra.mobile.data.models.local.enums.CameraConnectionStrength.WEAK

/**
 * First is the string resource id and second the drawable id. The when has no else, so any new
 * enum constant needs a branch here before this compiles.
 */
fun CameraConnectionStrength.descriptionAndIcon(): Pair<Int, Int> =
    when (this) {
        STRONG -> Pair(R.string.good, R.drawable.ic_connection_strength_good)
        MODERATE -> Pair(R.string.fair, R.drawable.ic_connection_strength_fair)
        WEAK -> Pair(R.string.low, R.drawable.ic_connection_strength_poor)
    }

/**
 * Runs parallel to the mapping above, so STRONG, MODERATE and WEAK map to GOOD, FAIR and LOW.
 */
fun CameraConnectionStrength.toConnectivityStatus(): ConnectivityStatus =
    when (this) {
        STRONG -> ConnectivityStatus.GOOD
        MODERATE -> ConnectivityStatus.FAIR
        WEAK -> ConnectivityStatus.LOW
    }
