/*
 * Unlike its string-based siblings, PcsStatus goes through the integer enum serializer, with
 * Unknown supplied.
 */
package com.normetra.mobile.network.yodaservice.serialization

import com.normetra.mobile.core.serialization.EnumIntSerializer
import com.normetra.mobile.network.yodaservice.responses.PcsStatus

class PcsStatusSerializer : EnumIntSerializer<PcsStatus>(PcsStatus.entries, PcsStatus.Unknown)
