/*
 * Models a tappable action in a communication payload: its label, where it leads (urlTarget),
 * whether tapping it dismisses the message, and an optional href. UrlTarget uses its own
 * serializer, so any target string the enum doesn't list decodes to unknown_default_open_api
 * instead of failing. Encoding writes each constant's value string.
 */
package com.normetra.openapi.appcomm.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable
data class Action(
    @SerialName(value = "text") val text: kotlin.String,
    @SerialName(value = "urlTarget") val urlTarget: UrlTarget,
    @SerialName(value = "shouldDismiss") val shouldDismiss: kotlin.Boolean,
    @SerialName(value = "href") val href: kotlin.String? = null
) {
    /**
     * Values: APP,BROWSER,CLOSE,WEB_VIEW,TRIGGER_API,unknown_default_open_api
     */

    @Serializable(with = UrlTargetSerializer::class)
    enum class UrlTarget(val value: kotlin.String) {
        APP("APP"),
        BROWSER("BROWSER"),
        CLOSE("CLOSE"),
        WEB_VIEW("WEB_VIEW"),
        TRIGGER_API("TRIGGER_API"),
        unknown_default_open_api("unknown_default_open_api");
    }

    object UrlTargetSerializer : KSerializer<UrlTarget> {
        /**
         * Reuses String's descriptor, so the format sees this field as a plain string.
         */
        override val descriptor: SerialDescriptor = String.serializer().descriptor
        override fun deserialize(decoder: Decoder): UrlTarget {
            val input = decoder.decodeSerializableValue(String.serializer())
            // The match is exact and case-sensitive. For example, "WEB_VIEW" gives WEB_VIEW, while
            // "web_view" or an unlisted target falls through to unknown_default_open_api.
            return UrlTarget.values().firstOrNull {
                it.value == input
            } ?: UrlTarget.unknown_default_open_api

        }

        override fun serialize(encoder: Encoder, value: UrlTarget) {
            encoder.encodeSerializableValue(String.serializer(), value.value)
        }
    }
}
