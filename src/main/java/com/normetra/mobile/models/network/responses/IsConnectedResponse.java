/*
 * Reports one connection flag, which has no setter and defaults to false.
 */
package com.normetra.mobile.models.network.responses;

public class IsConnectedResponse {

    private boolean isConnected;

    public boolean isConnected() {
        return isConnected;
    }

}
