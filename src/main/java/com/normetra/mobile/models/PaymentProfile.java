package com.normetra.mobile.models;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.models.enums.CreditCardIssuer;
import com.normetra.mobile.models.enums.PaymentType;

/**
 * Holds one stored payment method, filled by Gson or by its constructors. A field left null means
 * "unknown" or "no change", which PaymentProfileList.updateProfile relies on when it merges
 * updates. The display helpers format the card ending and the expiry date.
 */
public class PaymentProfile {

    private String paymentProfileId;

    /**
     * Gson reads the number from either the ccNumber key or the lastFour key, so this field may
     * hold only the last four digits.
     */
    @SerializedName(alternate = "lastFour", value = "ccNumber")
    private String ccNumber;

    private PaymentType paymentType;

    private CreditCardIssuer ccType;

    private Integer expMonth;

    private Integer expYear;

    private String ccCvv;

    private PaymentAddress address;

    /**
     * Leaves every field null, which suits deserialization and partial updates.
     */
    public PaymentProfile() {}

    public PaymentProfile(String paymentProfileId, String ccNumber, PaymentType paymentType, CreditCardIssuer ccType, Integer expMonth, Integer expYear, String ccCvv, PaymentAddress address) {
        this.paymentProfileId = paymentProfileId;
        this.ccNumber = ccNumber;
        this.paymentType = paymentType;
        this.ccType = ccType;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.ccCvv = ccCvv;
        this.address = address;
    }

    public String getPaymentProfileId() {
        return paymentProfileId;
    }

    public void setPaymentProfileId(String paymentProfileId) {
        this.paymentProfileId = paymentProfileId;
    }

    public String getCcNumber() {
        return ccNumber;
    }

    public void setCcNumber(String ccNumber) {
        this.ccNumber = ccNumber;
    }

    public String getLastFour() {
        // A null value or one under four characters is returned unchanged: "123456" gives "3456",
        // and "12" stays "12".
        if (ccNumber == null || ccNumber.length() < 4) {return ccNumber;}
        return ccNumber.substring(ccNumber.length() - 4);
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }

    public CreditCardIssuer getCcType() {
        return ccType;
    }

    public void setCcType(CreditCardIssuer ccType) {
        this.ccType = ccType;
    }

    public Integer getExpMonth() {
        return expMonth;
    }

    public void setExpMonth(Integer expMonth) {
        this.expMonth = expMonth;
    }

    public Integer getExpYear() {
        return expYear;
    }

    public void setExpYear(Integer expYear) {
        this.expYear = expYear;
    }

    public String getCvv() {
        return ccCvv;
    }

    public void setCvv(String ccCvv) {
        this.ccCvv = ccCvv;
    }

    public PaymentAddress getAddress() {
        return address;
    }

    public void setAddress(PaymentAddress address) {
        this.address = address;
    }

    public String getExpDate() {
        // Needs a non-null year because of the unboxing for the modulo; month 3 with year 2027
        // gives " (exp. 3/27)", and the month is not zero-padded.
        return " (exp. " + expMonth + "/" + (expYear % 100) + ")";
    }

    @Override
    public String toString() {
        // Unlike getExpDate, this prints the full year and puts a newline before the date.
        return ccType + "..." + getLastFour() + "\n" + "(" + expMonth + "/" + expYear + ")";
    }
}
