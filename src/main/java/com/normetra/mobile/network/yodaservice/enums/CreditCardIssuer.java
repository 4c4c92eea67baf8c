/*
 * Maps card issuers to JSON and accepts several spellings when reading; toString gives a short
 * display name that can differ from the JSON value, e.g. MASTERCARD is written as MasterCard but
 * prints as Master.
 */
package com.normetra.mobile.network.yodaservice.enums;

import com.google.gson.annotations.SerializedName;

public enum CreditCardIssuer {
    @SerializedName(value = "Visa", alternate = {"visa", "VISA"})
    VISA,

    @SerializedName(value = "MasterCard", alternate = {"Mastercard", "mastercard", "MASTERCARD"})
    MASTERCARD,

    @SerializedName(value = "Discover", alternate = {"discover", "DISCOVER"})
    DISCOVER,

    @SerializedName(value = "American Express", alternate = {"american express", "AMERICAN EXPRESS",
            "amex", "AMEX", "AmericanExpress"})
    AMEX,

    /**
     * Has no annotation, so Gson reads and writes it by its constant name, UNKNOWN.
     */
    UNKNOWN;

    @Override
    public String toString() {
        switch (this) {
            case VISA:
                return "Visa";
            case MASTERCARD:
                return "Master";
            case DISCOVER:
                return "Discover";
            case AMEX:
                return "Amex";
            default:
                return "Unknown";
        }
    }
}
