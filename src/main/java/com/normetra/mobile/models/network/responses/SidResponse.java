/*
 * Carries a single sid string parsed from a reply, null if absent.
 */
package com.normetra.mobile.models.network.responses;

public class SidResponse {

    private String sid;

    // <editor-fold desc="Getters">
    public String getSid() {
        return sid;
    }
    // </editor-fold>
}
