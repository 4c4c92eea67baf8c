package com.normetra.mobile.network.yodaservice.responses

/** The user's login info. */
data class LoginInfoResponse(
    val loginInfo: LoginInfo?,
) {
    /** The username (settable by the account screen after a change) and the e-mail address. */
    data class LoginInfo(
        var username: String?,
        val email: String?,
    )
}
