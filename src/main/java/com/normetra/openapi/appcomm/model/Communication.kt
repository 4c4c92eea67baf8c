package com.normetra.openapi.appcomm.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * @param messageId The unique identifier of this message.
 * @param messageType message type name - uniquely identifies this message type
 * @param heading The heading/first line of the message, e.g., &#39;Special promotion awaiting you&#39;
 * @param subChannels A list of the channels that the message will appear in. A message may appear in multiple channels, and may be shown differently based on channel.
 * @param displayPriority communication display priority
 * @param bodySummary A summary description of the message to be used in card displays - single line of text
 * @param bodyMarkdown Markdown/HTML formatting of the text to be shown in the message.
 * @param category The category of the message, e.g., &#39;INFORMATIONAL&#39;, &#39;WARNING&#39;.
 * @param subheading The subheading/second line of the message, e.g., &#39;Change special promotion preferences&#39;
 * @param completionKey A key to uniquely identify a completion of a message
 */

@Serializable
data class Communication (

    /* The unique identifier of this message. */
    val messageId: kotlin.String,

    /* message type name - uniquely identifies this message type */
    val messageType: kotlin.String,

    /* The heading/first line of the message, e.g., 'Special promotion awaiting you' */
    val heading: kotlin.String,

    /* A list of the channels that the message will appear in. A message may appear in multiple channels, and may be shown differently based on channel. */
    val subChannels: kotlin.collections.List<SubChannels>,

    /* communication display priority */
    val displayPriority: CommunicationDisplayPriority,

    /* A summary description of the message to be used in card displays - single line of text */
    val bodySummary: kotlin.String,

    /* Markdown/HTML formatting of the text to be shown in the message. */
    val bodyMarkdown: kotlin.String,

    /* The category of the message, e.g., 'INFORMATIONAL', 'WARNING'. */
    val category: Category,

    val actions: CommunicationActions,

    val metadata: CommunicationMetadata,

    val accountId: kotlin.String? = null,

    val locationId: kotlin.String? = null,

    val mobileDeviceId: kotlin.String? = null,

    /* The subheading/second line of the message, e.g., 'Change special promotion preferences' */
    val subheading: kotlin.String? = null,

    /* A key to uniquely identify a completion of a message */
    val completionKey: kotlin.String? = null,

    val messageDecoration: MessageDecoration? = null
) {

    @Serializable(with = CategorySerializer::class)

    enum class Category(val value: kotlin.String){
    INFORMATIONAL("INFORMATIONAL"),
        WARNING("WARNING"),
        ERROR("ERROR"),
        ENGAGEMENT("ENGAGEMENT"),
        /**
         * Fallback for strings the client does not know. Serializing it sends this literal back,
         * which is not one of the server's categories.
         */
        unknown_default_open_api("unknown_default_open_api");
    }

    object CategorySerializer : KSerializer<Category> {
        /**
         * Reuses the plain String descriptor, so on the wire Category is a bare string, not an
         * enum or object; serialize and deserialize both go through the same String serializer.
         */
        override val descriptor: SerialDescriptor = String.serializer().descriptor

        override fun serialize(encoder: Encoder, value: Category) {
            // Writes the value property, not the enum name; for every current constant the two are
            // identical, so renaming a constant alone leaves the wire format unchanged.
            encoder.encodeSerializableValue(String.serializer(), value.value)
        }

        override fun deserialize(decoder: Decoder): Category {
            val value = decoder.decodeSerializableValue(String.serializer())
            // Exact, case-sensitive match on the wire string; any value not listed here, including
            // a different casing, becomes unknown_default_open_api instead of failing the whole
            // Communication decode.
            return Category.values().find { it.value == value } ?: Category.unknown_default_open_api
        }
    }

    /**
     * Wired to a custom serializer so unknown strings map to the fallback constant instead of
     * raising a SerializationException.
     */
    @Serializable(with = MessageDecorationSerializer::class)

    enum class MessageDecoration(val value: kotlin.String){
    NEW("NEW"),
        BETA("BETA"),
        unknown_default_open_api("unknown_default_open_api");
    }

    object MessageDecorationSerializer : KSerializer<MessageDecoration> {
        override val descriptor: SerialDescriptor = String.serializer().descriptor

        override fun serialize(encoder: Encoder, value: MessageDecoration) {
            encoder.encodeSerializableValue(String.serializer(), value.value)
        }

        override fun deserialize(decoder: Decoder): MessageDecoration {
            val value = decoder.decodeSerializableValue(String.serializer())
            // Unrecognised decoration strings fall back to unknown_default_open_api rather than
            // throwing, so a server adding a new decoration does not break decoding of the
            // message.
            return MessageDecoration.values().find { it.value == value } ?: MessageDecoration.unknown_default_open_api
        }
    }

    /**
     * Same lenient mapping as Category; keep the value strings in sync with the server's channel
     * names.
     */
    @Serializable(with = SubChannelsSerializer::class)

    enum class SubChannels(val value: kotlin.String){
    DASHBOARD_CARD("DASHBOARD_CARD"),
        INBOX("INBOX"),
        unknown_default_open_api("unknown_default_open_api");
    }

    object SubChannelsSerializer : KSerializer<SubChannels> {
        override val descriptor: SerialDescriptor = String.serializer().descriptor

        override fun serialize(encoder: Encoder, value: SubChannels) {
            encoder.encodeSerializableValue(String.serializer(), value.value)
        }

        override fun deserialize(decoder: Decoder): SubChannels {
            val value = decoder.decodeSerializableValue(String.serializer())
            // Each list element is matched on its own, so one unknown channel string turns only
            // that element into unknown_default_open_api; the rest of subChannels is kept.
            return SubChannels.values().find { it.value == value } ?: SubChannels.unknown_default_open_api
        }
    }
}
