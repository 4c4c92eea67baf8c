/*
 * Lists the review outcomes a response can report; PcsReviewStatusSerializer handles their wire
 * form.
 */
package com.normetra.mobile.network.yodaservice.responses

import com.normetra.mobile.network.yodaservice.serialization.PcsReviewStatusSerializer
import kotlinx.serialization.Serializable

@Serializable(with = PcsReviewStatusSerializer::class)
enum class PcsReviewStatus {
    Reviewed,
    Dismissed,
    Unknown
}
