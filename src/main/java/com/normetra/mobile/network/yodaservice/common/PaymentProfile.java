/*
 * Data holder for a stored payment method that Gson reads and writes, with helpers that format the
 * card tail and the expiry for display. The card number field accepts either a ccNumber or a
 * lastFour key on input, so it may hold a full number or only its last digits; getLastFour trims
 * either form to at most four characters. The expiry helpers and toString build their text from
 * expMonth and expYear.
 */
package com.normetra.mobile.network.yodaservice.common;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.yodaservice.enums.CreditCardIssuer;
import com.normetra.mobile.network.yodaservice.enums.PaymentType;

public class PaymentProfile {

    private String paymentProfileId;
    /**
     * Gson fills this field from either the JSON key ccNumber or the key lastFour, and always
     * writes it out as ccNumber.
     */
    @SerializedName(alternate = {"lastFour"}, value = "ccNumber")
    private String ccNumber;
    private PaymentType paymentType;
    private CreditCardIssuer ccType;
    private Integer expMonth;
    private Integer expYear;
    private String ccCvv;
    private PaymentAddress address;

    public PaymentProfile() {
    }

    public PaymentProfile(String paymentProfileId,
                          String ccNumber,
                          PaymentType paymentType,
                          CreditCardIssuer ccType,
                          Integer expMonth,
                          Integer expYear,
                          String ccCvv,
                          PaymentAddress address) {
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

    /**
     * Returns the last four characters, so 123456789012 gives 9012. A null value, or one shorter
     * than four characters such as 42, is returned unchanged.
     */
    public String getLastFour() {
        if (ccNumber != null && ccNumber.length() >= 4) {
            return ccNumber.substring(ccNumber.length() -  4);
        }
        return ccNumber;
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

    /**
     * expYear % 100 keeps only the last two digits and drops a leading zero, so month 3 with a
     * year ending in 07 gives " (exp. 3/7)". The month is not zero-padded either. A null expYear
     * throws NullPointerException when it is unboxed for the % operation.
     */
    public String getExpDate(){
        return " (exp. "+ expMonth + "/" + (expYear%100) + ")";
    }

    /**
     * Same text as getExpDate without the prefix and parentheses, for example 3/7, and it also
     * throws on a null expYear.
     */
    public String getSimpleExpDate(){
        return expMonth + "/" + (expYear%100);
    }

    @Override
    public String toString() {
        // Prints the full expYear rather than two digits and puts a line break before the expiry.
        // Nothing is unboxed here, so null fields print as null instead of throwing.
        return "" + ccType + "..." + getLastFour() + "\n" +"(" + expMonth + "/" + expYear +")";
    }
}
