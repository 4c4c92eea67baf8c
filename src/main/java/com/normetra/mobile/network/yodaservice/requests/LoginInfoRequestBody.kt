package com.normetra.mobile.network.yodaservice.requests

/**
 * Changes the user's login info; only the parts that are not null are changed (a new username, or
 * a new password together with the current one).
 */
data class LoginInfoRequestBody(
    val username: String?,
    val email: String?,
    val currentPassword: String?,
    val newPassword: String?,
)
