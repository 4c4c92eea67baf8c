/*
 * Wraps an OptionsRequest, such as its paused flag, in an options field.
 */
package com.normetra.mobile.network.apphubservice.requests

data class ReminderOptionRequest(
    val options: OptionsRequest,
)
