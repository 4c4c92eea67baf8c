/*
 * Carries one sid string from a response; getSid returns it unchanged, or null if unset.
 */
package com.normetra.mobile.models.network.responses;

public class ActivationCodeResponse {
    String sid;

    public String getSid() {
        return sid;
    }
}
