/*
 * Holds the user's payment profiles, and the one matching the billing details' payment method, as
 * read-only state flows. refreshPaymentProfiles reads the current location and the billing
 * details, fetches the list by location account id, and publishes the list and the match.
 * saveDefaultCard posts an activation request and then refreshes. deletePaymentMethod deletes
 * remotely and then removes the entry from the local list only; currentPaymentProfile is left as
 * it was.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.data.PlanAndBillingRefreshException
import com.normetra.mobile.data.repositories.billing.BillingDetailsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import com.normetra.mobile.network.yodaservice.common.PaymentProfile
import com.normetra.mobile.network.yodaservice.requests.ActivationServicePostBody
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import java.io.IOException
import java.util.concurrent.CancellationException

internal class PaymentProfileRepositoryImpl(
    val restService: NormeTraRestService,
    val locationDetailsRepository: LocationDetailsRepository,
    val userAccountRepository: UserAccountRepository,
    val sidRepository: SidRepository,
    val billingDetailsRepository: BillingDetailsRepository
) : PaymentProfileRepository {
    private val _paymentProfiles = MutableStateFlow<List<PaymentProfile>>(emptyList())
    override val paymentProfiles: StateFlow<List<PaymentProfile>> = _paymentProfiles.asStateFlow()

    private val _currentPaymentProfile = MutableStateFlow<PaymentProfile?>(null)
    override val currentPaymentProfile: StateFlow<PaymentProfile?> = _currentPaymentProfile.asStateFlow()

    override suspend fun refreshPaymentProfiles() {
        try {
            // firstOrNull gives null if the flow completes empty, so a missing location throws
            // IllegalStateException here; the catch below rewraps it.
            val locationDetails = checkNotNull(locationDetailsRepository.currentLocationFlow.firstOrNull()) {
                "Null LocationDetails"
            }
            val billingDetails = billingDetailsRepository.getBillingDetails()
            val locationId = locationDetails.location.accountId
            val paymentProfiles = restService.getPaymentProfileList(locationId)
            // A null response becomes an empty list, and null elements are dropped.
            val profiles = paymentProfiles?.filterNotNull() ?: emptyList()
            // If no profile id equals the billing paymentMethodId, for example when the list is
            // empty, the current profile becomes null.
            val currentProfile = profiles.firstOrNull { it.paymentProfileId == billingDetails.paymentMethodId }
            // These are two separate updates, so collectors may briefly see the new list together
            // with the previous current profile.
            _paymentProfiles.update { profiles }
            _currentPaymentProfile.update { currentProfile }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled coroutine is not reported as a refresh
            // failure.
            throw e
        } catch (e: Throwable) {
            // Any other failure, including the null-location check, surfaces as this exception
            // with a fixed message.
            throw PlanAndBillingRefreshException(message = "Failed to refresh payments Profiles")
        }
    }

    @Throws(BackendErrorSS3Exception::class, ParseException::class, IOException::class, IllegalStateException::class)
    override suspend fun saveDefaultCard(userId: String, paymentProfileId: String) {
        // A missing sid fails before any network call is made.
        val sid = checkNotNull(sidRepository.sidFlow.firstOrNull()) { "Got a null Sid" }
        val postBody = ActivationServicePostBody(
            paymentProfileId,
            true
        )
        restService.postActivationService(userId, sid, postBody, null, null)
        // Refreshing re-reads billing details, so currentPaymentProfile changes only if the
        // billing details now report the new id; a refresh failure propagates to the caller.
        refreshPaymentProfiles()
    }

    @Throws(BackendErrorSS3Exception::class, ParseException::class, IOException::class, IllegalStateException::class)
    override suspend fun deletePaymentMethod(paymentProfileId: String) {
        val id = checkNotNull(userAccountRepository.userAccountFlow.firstOrNull()?.id) { "User ID is null" }
        restService.deletePaymentMethod(id, paymentProfileId)
        // This removes every entry with that id; if none match, the list is unchanged.
        _paymentProfiles.update { profiles -> profiles.filterNot { it.paymentProfileId == paymentProfileId } }
    }
}
