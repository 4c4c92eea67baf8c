/*
 * Gson enum for upsell template strings; UNKNOWN carries no serialized name.
 */
package com.normetra.mobile.network.apphubservice.enums;

import com.google.gson.annotations.SerializedName;

public enum UpsellTemplate {
    @SerializedName("default")
    DEFAULT,
    @SerializedName("upsell_card")
    UPSELL_CARD,
    UNKNOWN
}
