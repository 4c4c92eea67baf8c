/*
 * Holds configuration that maps, per device category, string keys to DeviceSetupContentType
 * values, as a kotlinx.serialization model. Decoding runs through the generated serializer for the
 * class, which hands each property's map to DeviceSetupContentfulIdentifierSerializer instead of
 * the default map serializer. No state is shared and no call order is needed; instances are
 * immutable data classes, so new content means building a new instance, for example with copy.
 */
package com.normetra.mobile.config.model

import com.normetra.mobile.config.adapaters.DeviceSetupContentfulIdentifierSerializer
import kotlinx.serialization.Serializable

@Serializable
data class DeviceSetupContentfulIdentifiers(
    @Serializable(with = DeviceSetupContentfulIdentifierSerializer::class)
    val keypad: Map<String, DeviceSetupContentType> = emptyMap(),
    @Serializable(with = DeviceSetupContentfulIdentifierSerializer::class)
    val keyFob: Map<String, DeviceSetupContentType> = emptyMap(),
    @Serializable(with = DeviceSetupContentfulIdentifierSerializer::class)
    val panic: Map<String, DeviceSetupContentType> = emptyMap(),
    @Serializable(with = DeviceSetupContentfulIdentifierSerializer::class)
    val motion: Map<String, DeviceSetupContentType> = emptyMap(),
    @Serializable(with = DeviceSetupContentfulIdentifierSerializer::class)
    val balto: Map<String, DeviceSetupContentType> = emptyMap(),
    @Serializable(with = DeviceSetupContentfulIdentifierSerializer::class)
    val entry: Map<String, DeviceSetupContentType> = emptyMap(),
    @Serializable(with = DeviceSetupContentfulIdentifierSerializer::class)
    val glassbreak: Map<String, DeviceSetupContentType> = emptyMap(),
    @Serializable(with = DeviceSetupContentfulIdentifierSerializer::class)
    val co: Map<String, DeviceSetupContentType> = emptyMap(),
    @Serializable(with = DeviceSetupContentfulIdentifierSerializer::class)
    val smoke: Map<String, DeviceSetupContentType> = emptyMap(),
    @Serializable(with = DeviceSetupContentfulIdentifierSerializer::class)
    val smokeCO: Map<String, DeviceSetupContentType> = emptyMap(),
    @Serializable(with = DeviceSetupContentfulIdentifierSerializer::class)
    val echo: Map<String, DeviceSetupContentType> = emptyMap(),
    @Serializable(with = DeviceSetupContentfulIdentifierSerializer::class)
    val water: Map<String, DeviceSetupContentType> = emptyMap(),
    @Serializable(with = DeviceSetupContentfulIdentifierSerializer::class)
    val freeze: Map<String, DeviceSetupContentType> = emptyMap(),
    @Serializable(with = DeviceSetupContentfulIdentifierSerializer::class)
    val siren: Map<String, DeviceSetupContentType> = emptyMap(),
    @Serializable(with = DeviceSetupContentfulIdentifierSerializer::class)
    val doorLock: Map<String, DeviceSetupContentType> = emptyMap(),
    @Serializable(with = DeviceSetupContentfulIdentifierSerializer::class)
    val eve: Map<String, DeviceSetupContentType> = emptyMap(),
    @Serializable(with = DeviceSetupContentfulIdentifierSerializer::class)
    val simplicam: Map<String, DeviceSetupContentType> = emptyMap(),
    @Serializable(with = DeviceSetupContentfulIdentifierSerializer::class)
    val vdp: Map<String, DeviceSetupContentType> = emptyMap(),
    @Serializable(with = DeviceSetupContentfulIdentifierSerializer::class)
    val shield: Map<String, DeviceSetupContentType> = emptyMap(),
    @Serializable(with = DeviceSetupContentfulIdentifierSerializer::class)
    val scout: Map<String, DeviceSetupContentType> = emptyMap(),
    @Serializable(with = DeviceSetupContentfulIdentifierSerializer::class)
    val olympus: Map<String, DeviceSetupContentType> = emptyMap()
)
