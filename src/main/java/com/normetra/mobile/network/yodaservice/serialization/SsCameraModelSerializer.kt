/*
 * Converts each SsCameraModel to the model string the service uses, and converts that string back
 * to a model. Encoding is an exhaustive when expression, so a new enum constant fails compilation
 * until a string is chosen for it here. Decoding accepts one extra string, so a round trip is not
 * always exact.
 */
package com.normetra.mobile.network.yodaservice.serialization

import com.normetra.mobile.network.common.enums.SsCameraModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SsCameraModelSerializer : KSerializer<SsCameraModel> {
    /**
     * Declared as a STRING primitive so the model appears in JSON as a bare string.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("SsCameraModel", PrimitiveKind.STRING)

    override fun serialize(
        encoder: Encoder,
        value: SsCameraModel,
    ) {
        encoder.encodeString(
            when (value) {
                // Decoding compares strings case-sensitively, so each spelling here must match
                // what deserialize checks exactly.
                SsCameraModel.DOORBELL -> "SS002"
                SsCameraModel.SCOUT_INDOOR_BATTERY -> "scout"
                SsCameraModel.SHIELD_BATTERY_OUTDOOR -> "SSOBCM4"
                // SIMPLICAM always encodes as SS001, but decoding also accepts SS003 for it, so an
                // SS003 input comes back out as SS001.
                SsCameraModel.SIMPLICAM -> "SS001"
                SsCameraModel.OLYMPUS -> "olympus"
                SsCameraModel.MOCKINGBIRD -> "mockingbird"
                SsCameraModel.SENTRY_BATTERY_DOORBELL -> "sentry"
            },
        )
    }

    // Unrecognized model strings fall back to SIMPLICAM
    override fun deserialize(decoder: Decoder): SsCameraModel =
        when (decoder.decodeString()) {
            "scout" -> SsCameraModel.SCOUT_INDOOR_BATTERY
            "SSOBCM4" -> SsCameraModel.SHIELD_BATTERY_OUTDOOR
            "SS001", "SS003" -> SsCameraModel.SIMPLICAM
            "SS002" -> SsCameraModel.DOORBELL
            "olympus" -> SsCameraModel.OLYMPUS
            "mockingbird" -> SsCameraModel.MOCKINGBIRD
            "sentry" -> SsCameraModel.SENTRY_BATTERY_DOORBELL
            else -> SsCameraModel.SIMPLICAM
        }
}
