/*
 * Lists detection kinds, with DetectionSerializer rather than default enum naming handling their
 * serialized form.
 */
package com.normetra.mobile.network.yodaservice.responses

import com.normetra.mobile.network.yodaservice.serialization.DetectionSerializer
import kotlinx.serialization.Serializable

@Serializable(with = DetectionSerializer::class)
enum class Detection {
    UNKNOWN,
    HUMAN,
    PACKAGE
}
