/*
 * Upsell actions, each carrying a lowercase string value; Gson converts them through
 * UpsellActionAdapter instead of its default enum handling.
 */
package com.normetra.mobile.network.apphubservice.enums

import com.google.gson.annotations.JsonAdapter
import com.normetra.mobile.network.apphubservice.typeadapters.UpsellActionAdapter

@JsonAdapter(UpsellActionAdapter::class)
enum class UpsellAction(val value: String) {
    Recording(value = "recording"),
    Monitoring(value = "monitoring"),
    Unknown(value = "unknown"),
}
