/*
 * Carries the single, non-null verification mode returned on MFA opt-in.
 */
package com.normetra.mobile.network.yodaservice.responses

import com.normetra.mobile.network.yodaservice.enums.VerificationMode

data class MfaOptInResponse(
    val verificationMode: VerificationMode
)
