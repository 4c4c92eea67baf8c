/*
 * Response holding a single sid string, filled by Gson and exposed read-only.
 */
package com.normetra.mobile.network.yodaservice.responses;

public class ActivationCodeResponse {

    String sid;

    public String getSid() {
        return sid;
    }
}
