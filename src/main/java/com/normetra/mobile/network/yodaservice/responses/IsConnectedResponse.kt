/*
 * Wraps a single connection flag, which defaults to false.
 */
package com.normetra.mobile.network.yodaservice.responses

data class IsConnectedResponse(
    @JvmField val isConnected: Boolean = false,
)
