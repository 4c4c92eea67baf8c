/*
 * Serializes PcsReviewStatus via the shared string-based enum serializer, given every entry and
 * the Unknown constant.
 */
package com.normetra.mobile.network.yodaservice.serialization

import com.normetra.mobile.core.serialization.EnumStringSerializer
import com.normetra.mobile.network.yodaservice.responses.PcsReviewStatus

class PcsReviewStatusSerializer : EnumStringSerializer<PcsReviewStatus>(PcsReviewStatus.entries, PcsReviewStatus.Unknown)
