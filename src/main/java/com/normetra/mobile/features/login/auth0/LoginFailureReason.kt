/*
 * Lists login failure causes, each carrying a string code in value.
 */
package com.normetra.mobile.features.login.auth0

enum class LoginFailureReason(val value: String) {
    GENERAL("general_fail"),
    INVALID_CREDENTIALS("credentials"),
    USER_CANCELED("N/A")
}
