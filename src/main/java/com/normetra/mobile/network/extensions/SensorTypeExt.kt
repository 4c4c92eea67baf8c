/*
 * Exposes the typeadapter package's Int-to-PbSensorType conversion under this package.
 */
package com.normetra.mobile.network.extensions

import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.data.typeadapter.toSensorType as toPbSensorType

fun Int.toSensorType(): PbSensorType {
    return toPbSensorType()
}
