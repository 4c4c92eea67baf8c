/*
 * Converts enum constants to and from strings using their SerialName annotations, which are read
 * once by reflection when the serializer is built. The init block fills two lookup maps from the
 * enum class's public fields. serialize goes from constant name to serial name, and deserialize
 * goes from serial name to constant name and then to the constant.
 */
package com.normetra.mobile.core.serialization

import kotlin.enums.EnumEntries
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes enum constants as the strings given by their [SerialName] annotations.
 * Constants without a [SerialName] cannot be serialized. When decoding, strings that
 * match no [SerialName] resolve to [defaultValue], or fail if none is set.
 */
open class EnumStringSerializer<T : Enum<T>>(
    private val entries: EnumEntries<T>,
    private val defaultValue: T? = null
) : KSerializer<T> {
    private val entriesByName: Map<String, T> = entries.associateBy { it.name }
    /**
     * Keyed by serial name, holding the matching constant's name; read by deserialize.
     */
    private val namesByValue: MutableMap<String, String> = mutableMapOf()
    /**
     * Keyed by constant name, holding its serial name; read by serialize.
     */
    private val valuesByName: MutableMap<String, String> = mutableMapOf()
    /**
     * Takes the class from the first entry, so an empty entries list throws here.
     */
    private val clazz: Class<out T> = entries.first().javaClass

    override val descriptor = PrimitiveSerialDescriptor(clazz.toString(), PrimitiveKind.STRING)

    init {
        for (field in clazz.fields) {
            // Only fields typed as the enum class itself are its constants; other public fields
            // are skipped.
            if (field.type == clazz) {
                val serialName = field.getAnnotation(SerialName::class.java)

                if (serialName != null) {
                    namesByValue[serialName.value] = field.name
                    valuesByName[field.name] = serialName.value
                }
            }
        }
    }

    override fun serialize(encoder: Encoder, value: T) {
        if (entries.indexOf(value) == -1) {
            throw error(value)
        }

        val serializedValue = valuesByName[value.name] ?: throw error(value)

        encoder.encodeString(serializedValue)
    }

    override fun deserialize(decoder: Decoder): T {
        val value = decoder.decodeString()
        val name = namesByValue[value]

        if (name == null) {
            return defaultValue ?: throw error(value)
        }

        // Turns the constant name found above back into the constant.
        return entriesByName[name] ?: throw error(value)
    }

    private fun error(value: Any): SerializationException {
        return SerializationException(
            "$value is not a valid enum ${descriptor.serialName}, must be one of $entries"
        )
    }
}
