/*
 * Binds RealtorTimeZone to the shared string-based enum serializer and passes it every entry of
 * the enum.
 */
package com.normetra.mobile.network.apphubservice.serialization

import com.normetra.mobile.core.serialization.EnumStringSerializer
import com.normetra.mobile.network.apphubservice.responses.realtor.RealtorTimeZone

/**
 * Unknown, not Unresolved, is the default value handed to the base serializer.
 */
internal class RealtorTimeZoneSerializer : EnumStringSerializer<RealtorTimeZone>(
    entries = RealtorTimeZone.entries,
    defaultValue = RealtorTimeZone.Unknown,
)
