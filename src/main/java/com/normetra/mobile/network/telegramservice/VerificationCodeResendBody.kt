/*
 * Serializable request body holding a single resend flag that defaults to false.
 */
package com.normetra.mobile.network.telegramservice

import kotlinx.serialization.Serializable

@Serializable
data class VerificationCodeResendBody(val resend: Boolean = false)
