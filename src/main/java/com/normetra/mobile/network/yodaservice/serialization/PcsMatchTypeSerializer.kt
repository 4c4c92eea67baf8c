/*
 * Serializes PcsMatchType through the shared string-based enum serializer, supplying all entries
 * and Unknown.
 */
package com.normetra.mobile.network.yodaservice.serialization

import com.normetra.mobile.core.serialization.EnumStringSerializer
import com.normetra.mobile.network.yodaservice.responses.PcsMatchType

class PcsMatchTypeSerializer : EnumStringSerializer<PcsMatchType>(PcsMatchType.entries, PcsMatchType.Unknown)
