/*
 * Extensions that check and convert a Retrofit upsell response into its local model.
 */
package com.normetra.mobile.utils.extensions

import com.normetra.mobile.data.models.local.UpsellResponseLocal
import com.normetra.mobile.network.apphubservice.responses.UpsellResponse
import java.util.ArrayList
import retrofit2.Response

fun Response<UpsellResponse>.isValid(): Boolean {
    return this.isSuccessful && this.body() != null
}

/**
 * A null body or null upsells list yields an empty ArrayList instead of failing.
 */
fun Response<UpsellResponse>.toUpsellResponseLocal(): UpsellResponseLocal {
    val upsells = this.body()?.upsells ?: ArrayList()
    return UpsellResponseLocal(upsells)
}
