package com.normetra.mobile.core.serialization

import java.lang.reflect.Modifier
import kotlin.enums.EnumEntries
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes enum constants as ints: the Int that the enum's constants carry (its one Int
 * property), or, for an enum without one, the constant's position in [entries]. When decoding,
 * ints that match no constant resolve to [defaultValue], or fail if none is set.
 */
open class EnumIntSerializer<T : Enum<T>>(
    private val entries: EnumEntries<T>,
    private val defaultValue: T? = null
) : KSerializer<T> {
    private val clazz: Class<T> = entries.first().declaringJavaClass

    private val codesByValue: Map<T, Int> = clazz.declaredFields
        .singleOrNull { !Modifier.isStatic(it.modifiers) && it.type == Int::class.javaPrimitiveType }
        ?.let { field ->
            field.isAccessible = true
            entries.associateWith { field.getInt(it) }
        }
        ?: entries.associateWith { it.ordinal }

    private val valuesByCode: Map<Int, T> = codesByValue.entries.associate { (value, code) -> code to value }

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(clazz.toString(), PrimitiveKind.INT)

    override fun serialize(encoder: Encoder, value: T) {
        encoder.encodeInt(codesByValue[value] ?: throw error(value))
    }

    override fun deserialize(decoder: Decoder): T {
        val code = decoder.decodeInt()
        return valuesByCode[code] ?: defaultValue ?: throw error(code)
    }

    private fun error(value: Any): SerializationException {
        return SerializationException(
            "$value is not a valid enum ${descriptor.serialName}, must be one of $entries"
        )
    }
}
