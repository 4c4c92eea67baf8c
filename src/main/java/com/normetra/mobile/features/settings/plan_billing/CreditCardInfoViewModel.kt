/*
 * Drives a screen for the single payment profile named by the navigation route. It merges busy
 * flags, the account location, the matching profile, billing details, the current profile, a
 * remote-config switch and a queue of pending events into one UI state. saveDefaultCard and
 * onDeleteCreditCard each raise their busy flag, call the payment profile repository, queue a
 * success or failure event and lower the flag again. The UI is expected to call eventHandled after
 * consuming an event so that it leaves the queue.
 */
package com.normetra.mobile.features.settings.plan_billing

import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.normetra.mobile.R
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.repositories.PaymentProfileRepository
import com.normetra.mobile.data.repositories.billing.BillingDetailsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.yodaservice.common.BillingDetails
import com.normetra.mobile.network.yodaservice.common.PaymentProfile
import com.normetra.mobile.network.yodaservice.enums.BillingPeriod
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.utils.RegionUtility

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CreditCardInfoViewModel(
    private val locationDetailsRepository: LocationDetailsRepository,
    private val paymentProfileRepository: PaymentProfileRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    billingDetailsRepository: BillingDetailsRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Each flag is true only while its matching launch block is running, and it is read back
     * through uiState.
     */
    private val savingState = MutableStateFlow(false)
    private val deletingState = MutableStateFlow(false)
    /**
     * A queue of one-shot events that the UI shows. Entries stay in the queue until eventHandled
     * removes them, so a recomposed screen sees them again if it has not handled them yet.
     */
    private val uiEvents = MutableStateFlow(emptyList<CreditCardInfoUiEvent>())

    private val route = savedStateHandle.toRoute<CreditCardInfoRoute>()

    /**
     * The lambda reads paymentProfileId only when the flow is collected, which happens after
     * construction has set it. The flow emits null when no profile has a matching id.
     */
    private val paymentProfileFlow = paymentProfileRepository.paymentProfiles
        .map { it.firstOrNull { pm -> pm.paymentProfileId == paymentProfileId } }

    private val paymentProfileId = route.pid
    private val billingDetailsFlow = billingDetailsRepository.billingDetails

    /**
     * combine emits only after all seven sources have emitted once, and the default state is shown
     * until then. WhileSubscribed keeps the upstream flows collected only while something observes
     * uiState.
     */
    val uiState: StateFlow<CreditCardInfoUiState> = combine(
        listOf(
            savingState,
            locationDetailsRepository.currentLocationFlow,
            paymentProfileFlow,
            billingDetailsFlow,
            uiEvents,
            paymentProfileRepository.currentPaymentProfile,
            deletingState
        )
    ) { values ->
        // Arrays destructure only up to five values, so the last two are read by index.
        val (isSaving, locationDetails, profile, billingDetails, events) = values
        val currentProfile = values[5]
        val isDeleting = values[6]
        @Suppress("UNCHECKED_CAST")
        locationDetails as LocationDetails?
        profile as PaymentProfile?
        val selectedProfile = profile
        // Any null step in the location chain gives a null country, so isUsRegion is false.
        val country = locationDetails?.location?.address?.country
        val isUsRegion = country == SsCountry.US

        billingDetails as BillingDetails?
        val billingSubstitutions = calculateSubstitutions(billingDetails)

        currentProfile as PaymentProfile?
        val isCurrentProfile = paymentProfileId == currentProfile?.paymentProfileId

        CreditCardInfoUiState(
            isSaving as Boolean,
            isDeleting as Boolean,
            selectedProfile,
            billingSubstitutions,
            isUsRegion,
            isCurrentProfile,
            remoteConfigRepository.deleteCreditCard(),
            events as List<CreditCardInfoUiEvent>,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = CreditCardInfoUiState()
    )

    fun saveDefaultCard(paymentProfile: PaymentProfile) {
        viewModelScope.launch {
            savingState.value = true
            try {
                // The first location value is read once and not observed; a null value throws, and
                // the generic catch below turns that into SaveFailed.
                val locationDetails = locationDetailsRepository
                    .currentLocationFlow
                    .firstOrNull()
                    ?: error("Null LocationDetails")

                paymentProfileRepository.saveDefaultCard(
                    locationDetails.location.accountId,
                    paymentProfile.paymentProfileId
                )
                uiEvents.update { it + CreditCardInfoUiEvent.SaveSucceeded }
            } catch (e: CancellationException) {
                // Rethrowing lets cancellation of viewModelScope stop the coroutine instead of
                // showing up as a failure event.
                throw e
            } catch (_: Throwable) {
                uiEvents.update { it + CreditCardInfoUiEvent.SaveFailed }
            }
            // This line runs after success or a handled failure, so the saving flag drops in both
            // cases.
            savingState.value = false
        }
    }

    fun onDeleteCreditCard(paymentProfile: PaymentProfile) {
        viewModelScope.launch {
            deletingState.value = true
            try {
                paymentProfileRepository.deletePaymentMethod(paymentProfile.paymentProfileId)
                uiEvents.update { it + CreditCardInfoUiEvent.DeleteCCSuccess }
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                // Converts the caught failure into a string resource that the failure event
                // carries.
                val errorMessage = t.toDeleteCCErrorMessage()
                uiEvents.update {
                    it + CreditCardInfoUiEvent.DeleteCCFailed(
                        CharSequenceHolder.Resource(errorMessage)
                    )
                }
            }
            deletingState.value = false
        }
    }

    @StringRes
    private fun Throwable.toDeleteCCErrorMessage(): Int {
        // Any exception other than a backend error maps straight to the generic message.
        val e = this as? BackendErrorSS3Exception ?: run {
            return R.string.delete_cc_error_generic
        }
        // A 400 is refined by the backend error code. For example, 400 with "MISMATCHED_UID" gives
        // the mismatched-uid message, while 400 with null props or an unknown code falls back to
        // generic. A 401 gives unauthorized and a 403 gives forbidden.
        return when (e.error.statusCode) {
            400 -> when (e.error.props?.errorCode) {
                "METHOD_HAS_PENDING_AUTHS" ->
                    R.string.delete_cc_error_method_has_pending_auths
                "MISMATCHED_UID" ->
                    R.string.delete_cc_error_mismatched_uid
                "METHOD_HAS_PAID_SUBSCRIPTIONS" ->
                    R.string.delete_cc_error_method_has_paid_subscriptions
                else -> R.string.delete_cc_error_generic
            }
            401 -> R.string.delete_cc_error_unauthorized
            403 -> R.string.delete_cc_error_forbidden
            else -> R.string.delete_cc_error_generic
        }
    }

    /**
     * filter removes every queued event equal to the handled one, so identical events that were
     * queued twice are cleared together.
     */
    fun eventHandled(handledEvent: CreditCardInfoUiEvent) {
        uiEvents.update { events ->
            events.filter {
                it != handledEvent
            }
        }
    }

    /**
     * Builds the values keyed "price", "billingPeriod" and "billingFrequency" that the UI fills
     * into its text. With null details all three are empty values.
     */
    private fun calculateSubstitutions(billingDetails: BillingDetails?): Map<String, CharSequenceHolder> {
        val period = billingDetails?.billingPeriod
        val price = billingDetails?.let {
            RegionUtility.getPriceWithCurrencySymbol(it.price, it.currency)
        } ?: ""
        // For Month, billingPeriod is the month string and billingFrequency is the monthly string.
        // Any other or missing period leaves both as empty values.
        val billingPeriod = when (period) {
            BillingPeriod.Annual -> CharSequenceHolder.Resource(R.string.billing_period_year)
            BillingPeriod.Month -> CharSequenceHolder.Resource(R.string.billing_period_month)
            else -> CharSequenceHolder.Value("")
        }
        val billingFrequency = when (period) {
            BillingPeriod.Annual -> CharSequenceHolder.Resource(R.string.billing_frequency_yearly)
            BillingPeriod.Month -> CharSequenceHolder.Resource(R.string.billing_frequency_monthly)
            else -> CharSequenceHolder.Value("")
        }
        return mapOf(
            "price" to CharSequenceHolder.Value(price),
            "billingPeriod" to billingPeriod,
            "billingFrequency" to billingFrequency,
        )
    }
}
