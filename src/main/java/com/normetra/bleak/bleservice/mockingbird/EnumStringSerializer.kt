/*
 * Encodes enum constants as strings, using each constant's @SerialName value or, without one, its
 * own name. The lookup maps are filled once by reflection at construction. Decoding runs from the
 * wire string to the constant name, then to the constant. Unknown strings yield defaultValue when
 * one is given, otherwise a SerializationException.
 */
package com.normetra.bleak.bleservice.mockingbird

import kotlin.enums.EnumEntries
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

open class EnumStringSerializer<T : Enum<T>>(
    private val entries: EnumEntries<T>,
    private val defaultValue: T? = null,
) : KSerializer<T> {
    private val entriesByName = entries.associate { it.name to it }
    private val namesByValue = mutableMapOf<String, String>()
    private val valuesByName = mutableMapOf<String, String>()

    /**
     * Taken from the first entry, so an empty enum throws here.
     */
    private val clazz: Class<out T> = entries[0].javaClass

    /**
     * Enum constants are public static fields typed as the enum class; the type check skips any
     * other public field.
     */
    init {
        // Map each constant's @SerialName value to its enum name and back
        clazz.fields.forEach { field ->
            if (field.type == clazz) {
                // Constants without @SerialName go on the wire by their own name.
                (field.getAnnotation(SerialName::class.java)?.value ?: field.name).let { value ->
                    namesByValue[value] = field.name
                    // For example, a constant ON with @SerialName("on") gives namesByValue["on"] =
                    // "ON" and valuesByName["ON"] = "on".
                    valuesByName[field.name] = value
                }
            }
        }
    }

    /**
     * The serial name is the class's toString, such as "class a.b.Mode", which error messages also
     * show.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        clazz.toString(),
        PrimitiveKind.STRING
    )

    override fun serialize(encoder: Encoder, value: T) {
        // Values outside the given entries fail before the name lookup.
        if (entries.indexOf(value) == -1) throw error(value)
        valuesByName[value.name]?.let { name ->
            encoder.encodeString(name)
        } ?: throw error(value)
    }

    override fun deserialize(decoder: Decoder): T {
        val value = decoder.decodeString()
        // An unknown string returns defaultValue when set and throws only without one.
        val name = namesByValue[value] ?: return defaultValue ?: throw error(value)
        return entriesByName[name] ?: throw error(value)
    }

    private fun error(value: Any) = SerializationException("$value is not a valid enum ${descriptor.serialName}, must be one of $entries")
}
