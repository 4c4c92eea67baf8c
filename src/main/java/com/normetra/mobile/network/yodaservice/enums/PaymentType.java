/*
 * Only CREDIT_CARD has a JSON alias; BANK_ACCOUNT uses its constant name.
 */
package com.normetra.mobile.network.yodaservice.enums;

import com.google.gson.annotations.SerializedName;

public enum PaymentType {
    @SerializedName("credit")
    CREDIT_CARD,

    BANK_ACCOUNT
}
