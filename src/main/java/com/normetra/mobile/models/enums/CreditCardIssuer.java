/*
 * Credit card issuers read from JSON under several spellings. The enum also detects the issuer
 * from a card number using the regex patterns in ValidationUtils, and gives a drawable and a short
 * display name per issuer.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.R;
import com.normetra.mobile.utils.ValidationUtils;

public enum CreditCardIssuer {

    @SerializedName(value="Visa", alternate = {"visa", "VISA"})
    VISA,

    @SerializedName(value="MasterCard", alternate = {"Mastercard", "mastercard", "MASTERCARD"})
    MASTERCARD,

    @SerializedName(value="Discover", alternate = {"discover", "DISCOVER"})
    DISCOVER,

    @SerializedName(value="American Express", alternate = {"american express", "AMERICAN EXPRESS", "amex", "AMEX", "AmericanExpress"})
    AMEX,

    /**
     * UNKNOWN has no annotation, so Gson writes and reads it under its constant name.
     */
    UNKNOWN;

    /**
     * The patterns are tried in the order Visa, Discover, Mastercard, Amex with find(), so the
     * first match wins and reordering changes results where patterns overlap. A null number throws
     * from matcher.
     */
    public static CreditCardIssuer getTypeFromNumber(String number) {
        if (ValidationUtils.VISA_REGEX.matcher(number).find()) {
            return VISA;
        }

        if (ValidationUtils.DISCOVER_REGEX.matcher(number).find()) {
            return DISCOVER;
        }

        if (ValidationUtils.MASTERCARD_REGEX.matcher(number).find()) {
            return MASTERCARD;
        }

        if (ValidationUtils.AMEX_REGEX.matcher(number).find()) {
            return AMEX;
        }

        return UNKNOWN;
    }

    public int getDrawable() {
        switch (this) {
            case VISA: return R.drawable.credit_visa;
            case MASTERCARD: return R.drawable.credit_master;
            case DISCOVER: return R.drawable.credit_disc;
            case AMEX: return R.drawable.credit_amex;
            default:
                // UNKNOWN yields 0, which is not a valid Android resource id.
                return 0;
        }
    }

    @Override
    public String toString() {
        // Display names differ from the serialized names; for example MASTERCARD prints "Master"
        // but Gson writes "MasterCard" from the annotation.
        switch (this) {
            case VISA: return "Visa";
            case MASTERCARD: return "Master";
            case DISCOVER: return "Discover";
            case AMEX: return "Amex";
            default:
                return "Unknown";
        }
    }
}
