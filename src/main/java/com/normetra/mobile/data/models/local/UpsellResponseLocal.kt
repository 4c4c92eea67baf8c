/*
 * Holds the upsell entries from a response, defaulting to an empty list.
 */
package com.normetra.mobile.data.models.local

import com.normetra.mobile.network.apphubservice.responses.SsUpsell

data class UpsellResponseLocal(
    val upsells: List<SsUpsell> = arrayListOf()
)
