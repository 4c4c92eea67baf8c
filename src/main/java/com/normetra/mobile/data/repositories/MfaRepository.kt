/*
 * Exposes a single suspend call that returns the user's verification mode. It is annotated to
 * throw IllegalStateException, BackendErrorSS2Exception, ParseException or IOException.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.network.common.exceptions.BackendErrorSS2Exception
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.network.yodaservice.enums.VerificationMode
import java.io.IOException

interface MfaRepository {
    @Throws(IllegalStateException::class, BackendErrorSS2Exception::class, ParseException::class, IOException::class)
    suspend fun getUserAuthenticationVerificationMode(): VerificationMode
}
