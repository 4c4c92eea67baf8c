/*
 * Holds payment profiles in a mutable list, finds one by id, and merges edits in place:
 * updateProfile looks up the stored profile through getProfileById and copies over only the
 * non-null fields.
 */
package com.normetra.mobile.network.yodaservice.common;

import java.util.ArrayList;
import java.util.List;

public class PaymentProfileList {
    private List<PaymentProfile> paymentProfileList;

    public PaymentProfileList() {
        paymentProfileList = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself, so later add and addAll calls change that list too.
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
        if (paymentProfileList != null)
            this.paymentProfileList.addAll(paymentProfileList);
    }

    public void add(PaymentProfile paymentProfile) {
        paymentProfileList.add(paymentProfile);
    }

    /**
     * Returns the first profile whose id equals profileId, or null when none does; stored ids must
     * be non-null because equals is called on them.
     */
    public PaymentProfile getProfileById(String profileId) {
        for (PaymentProfile paymentProfile: paymentProfileList) {
            if (paymentProfile.getPaymentProfileId().equals(profileId)) {
                return paymentProfile;
            }
        }
        return null;
    }

    /**
     * Precondition: a profile with this id is already stored, as the lookup result is used
     * directly. Example: an edit with only expMonth set changes the month and keeps the stored
     * CVV, year, type and address.
     */
    public void updateProfile(PaymentProfile paymentProfile) {
        PaymentProfile oldPP = getProfileById(paymentProfile.getPaymentProfileId());
        if (paymentProfile.getCvv() != null) oldPP.setCvv(paymentProfile.getCvv());
        if (paymentProfile.getExpMonth() != null) oldPP.setExpMonth(paymentProfile.getExpMonth());
        if (paymentProfile.getExpYear() != null) oldPP.setExpYear(paymentProfile.getExpYear());
        if (paymentProfile.getPaymentType() != null) oldPP.setPaymentType(paymentProfile.getPaymentType());
        if (paymentProfile.getAddress() != null) oldPP.setAddress(paymentProfile.getAddress());
    }
}
