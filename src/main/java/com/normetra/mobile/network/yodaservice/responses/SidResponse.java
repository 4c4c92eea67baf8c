/*
 * Read-only wrapper for a single sid string taken from a reply.
 */
package com.normetra.mobile.network.yodaservice.responses;

public class SidResponse {

    private String sid;

    public String getSid() {
        return sid;
    }
}
