/*
 * Models a location's jurisdiction as a serializable record with a required status and an optional
 * id, name, agency maps, type and licensing map. Status and Type are read and written as plain
 * strings through their own serializers. When decoding, each serializer compares the incoming text
 * with every constant's value and falls back to unknown_default_open_api if none matches, so
 * unrecognised text does not fail decoding. When encoding, the constant's value string is written.
 */
package com.normetra.openapi.monitoring.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * An object containing jurisdiction information for the location.
 *
 */
@Serializable
data class LocationJurisdiction (

    @Serializable(with = StatusSerializer::class)
    @SerialName("status") 
    val status: Status,

    @SerialName("id") 
    val id: String? = null,

    @SerialName("name") 
    val name: String? = null,

    @SerialName("agencies") 
    val agencies: AgencyRulesMap? = null,

    @Serializable(with = TypeSerializer::class)
    @SerialName("type") 
    val type: Type? = null,

    @SerialName("monitoringLicensing") 
    val monitoringLicensing: AgencyMonitoringLicensingMap? = null
) {

    /**
     * Values: Pending,Assigned,SelfMinusMonitored,Unknown
     */
    @Serializable(with = StatusSerializer::class)
    enum class Status(val value: kotlin.String){

        @SerialName(value = "Pending") 
        Pending("Pending"),

        @SerialName(value = "Assigned") 
        Assigned("Assigned"),

        /**
         * The wire text has a hyphen, so it differs from the constant name, and matching goes by
         * value.
         */
        @SerialName(value = "Self-Monitored") 
        SelfMinusMonitored("Self-Monitored"),

        /**
         * This is a real value, separate from the fallback: the text "Unknown" decodes here, not
         * to unknown_default_open_api.
         */
        @SerialName(value = "Unknown") 
        Unknown("Unknown"),

        /**
         * This enum property is using a default value for unknown enum-like strings. This is to ensure forward compatibility.
         */
        unknown_default_open_api("unknown_default_open_api");
      }

    object StatusSerializer : KSerializer<Status> {
        /**
         * Reusing the String descriptor makes formats treat the field as a primitive string.
         */
        override val descriptor: SerialDescriptor = String.serializer().descriptor
        /**
         * The match is exact and case-sensitive, so "pending" decodes to unknown_default_open_api,
         * not to Pending.
         */
        override fun deserialize(decoder: Decoder): Status = decoder.decodeSerializableValue(String.serializer()).let { parsed -> Status.values().firstOrNull { it.value == parsed } ?: Status.unknown_default_open_api }
        /**
         * Writes value rather than the name, so SelfMinusMonitored becomes "Self-Monitored".
         */
        override fun serialize(encoder: Encoder, value: Status) = encoder.encodeSerializableValue(String.serializer(), value.value)
    }

    /**
     * Values: UnitedStates,NonUnitedStates,Unknown
     */
    @Serializable(with = TypeSerializer::class)
    enum class Type(val value: kotlin.String){

        @SerialName(value = "UnitedStates") 
        UnitedStates("UnitedStates"),

        @SerialName(value = "NonUnitedStates") 
        NonUnitedStates("NonUnitedStates"),

        @SerialName(value = "Unknown") 
        Unknown("Unknown"),

        /**
         * This enum property is using a default value for unknown enum-like strings. This is to ensure forward compatibility.
         */
        unknown_default_open_api("unknown_default_open_api");
      }

    object TypeSerializer : KSerializer<Type> {
        override val descriptor: SerialDescriptor = String.serializer().descriptor
        /**
         * Works the same way as for Status: for example, "Foreign" matches no value and yields
         * unknown_default_open_api.
         */
        override fun deserialize(decoder: Decoder): Type = decoder.decodeSerializableValue(String.serializer()).let { parsed -> Type.values().firstOrNull { it.value == parsed } ?: Type.unknown_default_open_api }
        override fun serialize(encoder: Encoder, value: Type) = encoder.encodeSerializableValue(String.serializer(), value.value)
    }
}
