package com.normetra.mobile.network.extensions

import com.normetra.mobile.network.data.PbSensorType

/**
 * Delegates to the type adapter's mapping so both paths agree on sensor codes.
 */
fun Int.toSensorType(): PbSensorType {
    return com.normetra.mobile.network.data.typeadapter.toSensorType(this)
}
