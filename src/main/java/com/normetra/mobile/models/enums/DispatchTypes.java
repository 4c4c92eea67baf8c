/*
 * Dispatch services, each bound to the capitalized string Gson uses for it.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;

public enum DispatchTypes {
    @SerializedName(value="Police")
    POLICE,
    @SerializedName(value="Fire")
    FIRE,
    @SerializedName(value="Medical")
    MEDICAL,
    @SerializedName(value="Guard")
    GUARD
}
