/*
 * Numeric comparison operators, each serialized by Gson as a short code; for example
 * GREATER_THAN_EQUAL_TO is written as gte and read back from it.
 */
package com.normetra.mobile.network.apphubservice.enums

import com.google.gson.annotations.SerializedName

enum class NumericPredicate {
    @SerializedName("eq")
    EQUAL_TO,

    @SerializedName("neq")
    NOT_EQUAL_TO,

    @SerializedName("gte")
    GREATER_THAN_EQUAL_TO,

    @SerializedName("lte")
    LESS_THAN_EQUAL_TO,

    @SerializedName("gt")
    GREATER_THAN,

    @SerializedName("lt")
    LESS_THAN,
}
