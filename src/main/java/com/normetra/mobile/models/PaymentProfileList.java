/*
 * Wraps a list of payment profiles with id lookup and in-place merging of updates. updateProfile
 * finds the stored profile through getProfileById and copies onto it only the non-null fields of
 * the update.
 */
package com.normetra.mobile.models;

import java.util.ArrayList;
import java.util.List;

public class PaymentProfileList {

    private List<PaymentProfile> paymentProfileList;

    public PaymentProfileList() {
        paymentProfileList = new ArrayList<>();
    }

    /**
     * Stores the given list itself, so changes made through this wrapper show in the caller's
     * list; a null list makes getSize and add throw.
     */
    public PaymentProfileList(List<PaymentProfile> paymentProfileList) {
        this.paymentProfileList = paymentProfileList;
    }

    public int getSize() {
        return paymentProfileList.size();
    }

    public List<PaymentProfile> getList() {
        return paymentProfileList;
    }

    public void addAll(List<PaymentProfile> paymentProfileList) {
        // A null argument is ignored rather than thrown on.
        if (paymentProfileList != null) {
            this.paymentProfileList.addAll(paymentProfileList);
        }
    }

    public void add(PaymentProfile paymentProfile) {
        paymentProfileList.add(paymentProfile);
    }

    /**
     * Does a linear search and returns the first match, or null if none matches; every stored
     * profile needs a non-null id, or the comparison throws.
     */
    public PaymentProfile getProfileById(String paymentProfileId) {
        for (PaymentProfile profile : paymentProfileList) {
            if (profile.getPaymentProfileId().equals(paymentProfileId)) {
                return profile;
            }
        }
        return null;
    }

    public void updateProfile(PaymentProfile updatedPaymentProfile) {
        // The id must already be in the list, because the lookup result is used without a null
        // check.
        PaymentProfile profile = getProfileById(updatedPaymentProfile.getPaymentProfileId());

        // Update fields
        if (updatedPaymentProfile.getCvv() != null) {
            // Only the CVV, expiry month, expiry year, payment type and address are merged; the
            // card number and issuer on the stored profile stay as they were.
            profile.setCvv(updatedPaymentProfile.getCvv());
        }
        if (updatedPaymentProfile.getExpMonth() != null) {
            profile.setExpMonth(updatedPaymentProfile.getExpMonth());
        }
        if (updatedPaymentProfile.getExpYear() != null) {
            profile.setExpYear(updatedPaymentProfile.getExpYear());
        }
        if (updatedPaymentProfile.getPaymentType() != null) {
            profile.setPaymentType(updatedPaymentProfile.getPaymentType());
        }
        if (updatedPaymentProfile.getAddress() != null) {
            profile.setAddress(updatedPaymentProfile.getAddress());
        }
    }
}
