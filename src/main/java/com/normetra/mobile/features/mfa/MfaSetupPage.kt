/*
 * Lists the pages the MFA setup flow can open on.
 */
package com.normetra.mobile.features.mfa

enum class MfaSetupPage {
    GET_STARTED,
    WEB_PAGE,
}
