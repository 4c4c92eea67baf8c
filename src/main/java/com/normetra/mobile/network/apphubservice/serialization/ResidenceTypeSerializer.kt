package com.normetra.mobile.network.apphubservice.serialization

import com.normetra.mobile.core.serialization.EnumStringSerializer
import com.normetra.mobile.network.apphubservice.enums.ResidenceType

/**
 * Serializes and deserializes [ResidenceType] as string.
 */
internal class ResidenceTypeSerializer : EnumStringSerializer<ResidenceType>(
    entries = ResidenceType.entries,
    defaultValue = ResidenceType.Unknown
)
