/*
 * Exposes the stored payment profiles and the current profile as StateFlows, so collectors always
 * see the latest value. Alongside them are suspend operations to refresh the profiles, delete a
 * payment method and save a default card.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.data.PlanAndBillingRefreshException
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.network.yodaservice.common.PaymentProfile
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.StateFlow

interface PaymentProfileRepository {

    val paymentProfiles: StateFlow<List<PaymentProfile>>

    val currentPaymentProfile: StateFlow<PaymentProfile?>

    /**
     * On the JVM, Kotlin's coroutine CancellationException is an alias of this
     * java.util.concurrent type, so cancelling the caller surfaces through this declaration.
     */
    @Throws(PlanAndBillingRefreshException::class, CancellationException::class)
    suspend fun refreshPaymentProfiles()

    @Throws(BackendErrorSS3Exception::class, ParseException::class, IOException::class, IllegalStateException::class)
    suspend fun deletePaymentMethod(paymentProfileId: String)

    /**
     * Unlike deletePaymentMethod, which needs only the profile id, this takes the user id
     * explicitly.
     */
    @Throws(BackendErrorSS3Exception::class, ParseException::class, IOException::class, IllegalStateException::class)
    suspend fun saveDefaultCard(userId: String, paymentProfileId: String)
}
