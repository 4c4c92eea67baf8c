/*
 * Holds SS3Sensor lists to modify and to delete; either may stay null.
 */
package com.normetra.mobile.network.yodaservice.requests

import com.normetra.mobile.network.yodaservice.common.SS3Sensor

data class SS3SensorsPostBody(
    var modify: List<SS3Sensor>? = null,
    var delete: List<SS3Sensor>? = null,
)
