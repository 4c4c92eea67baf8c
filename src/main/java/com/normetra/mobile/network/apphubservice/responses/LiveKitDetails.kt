/*
 * Carries a connection URL and a user token, either of which may be null.
 */
package com.normetra.mobile.network.apphubservice.responses

data class LiveKitDetails(val liveKitURL: String?, val userToken: String?)
