/*
 * Payment types: Gson writes CREDIT_CARD as "credit" and BANK_ACCOUNT, which has no annotation,
 * under its constant name.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;

public enum PaymentType {
    @SerializedName(value="credit")
    CREDIT_CARD,
    BANK_ACCOUNT
}
