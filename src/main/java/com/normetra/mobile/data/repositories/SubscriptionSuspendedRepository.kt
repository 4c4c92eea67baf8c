/*
 * Declares the suspending lookup of a subscription suspension for a SID, which may return null and
 * may throw backend, parse or I/O errors.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.network.apphubservice.responses.SubscriptionSuspension
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.exceptions.ParseException
import java.io.IOException

interface SubscriptionSuspendedRepository {
    @Throws(BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    suspend fun getSuspensionState(sid: String): SubscriptionSuspension?
}
