/*
 * Template kinds; only DEFAULT has a JSON name, and UNKNOWN carries none.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;

public enum UpsellTemplate {
    @SerializedName("default")
    DEFAULT,
    UNKNOWN
}
