/*
 * Request payload with a single paused flag, false unless set.
 */
package com.normetra.mobile.network.apphubservice.requests

data class OptionsRequest(
    val paused: Boolean = false,
)
