/*
 * Builds the review state by combining the cached preactivations, the user account and the
 * safeword visibility flag, and exposes events as a list the screen consumes from its head.
 * Loading fetches preactivations into the repository, whose flow then feeds uiState; failures and
 * empty results become events. Activation reads the current location from SidRepository, applies
 * the preactivation there and refreshes user data. It reports the outcome through analytics and an
 * event, with isProcessing set for the duration.
 */
package com.normetra.mobile.features.activation.system.preactivation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.preactivations.PreactivationsRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.data.usecase.RefreshUserDataUseCase
import com.normetra.mobile.network.common.exceptions.ApiGatewayErrorException
import com.normetra.mobile.network.gatewayservice.responses.Address
import com.normetra.mobile.network.gatewayservice.responses.ApiGatewayErrorType
import com.normetra.mobile.network.gatewayservice.responses.PaymentDetails
import com.normetra.mobile.network.gatewayservice.responses.PreactContact
import com.normetra.mobile.network.gatewayservice.responses.Preactivation
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.UserAccount
import com.normetra.mobile.utils.RegionUtility
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Shows the account's first preactivation for review and applies it to the current location.
 * With autoLaunchPreactivationJourney set, an incomplete preactivation opens its edit-details
 * journey once, after the first load.
 */
class PreactivationInfoViewModel(
    private val preactivationsRepository: PreactivationsRepository,
    private val sidRepository: SidRepository,
    private val refreshUserDataUseCase: RefreshUserDataUseCase,
    private val analyticsRepository: AnalyticsRepository,
    private val userAccountRepository: UserAccountRepository,
    private val autoLaunchPreactivationJourney: Boolean,
) : ViewModel() {

    /**
     * Starts as false, so the safeword stays masked until the user asks to see it.
     */
    private val safewordVisible = MutableStateFlow(false)
    /**
     * Events are held in a list rather than sent once, so an unhandled event stays available until
     * the screen calls onEventHandled.
     */
    private val _events = MutableStateFlow<List<UiEvent>>(emptyList())
    val events: StateFlow<List<UiEvent>> = _events.asStateFlow()
    private val _isProcessing = MutableStateFlow(false)
    val isProcessing: StateFlow<Boolean> = _isProcessing.asStateFlow()

    /**
     * Only the first preactivation is shown, and with none the state stays Loading. Eager sharing
     * keeps the state computed from creation, so uiState.value is current when the click handlers
     * read it.
     */
    val uiState: StateFlow<UiState> = combine(
        preactivationsRepository.preactivationsFlow,
        userAccountRepository.userAccountFlow,
        safewordVisible,
    ) { preactivations, account, showSafeword ->
        preactivations.firstOrNull()?.toUiState(account, showSafeword) ?: UiState.Loading
    }.stateIn(viewModelScope, SharingStarted.Eagerly, UiState.Loading)

    /**
     * The view event is sent once per view model instance. The first load is the only one that may
     * auto-launch the journey.
     */
    init {
        analyticsRepository.send(AnalyticsEvent.Complete_Preactivation_Info_Viewed)
        load(firstLoad = true)
    }

    /** Loads the preactivations again, e.g. after the edit-details journey returns. */
    fun refresh() = load(firstLoad = false)

    private fun load(firstLoad: Boolean) {
        viewModelScope.launch {
            try {
                // The return value is not used; the fetched list is read back from
                // preactivationsFlow.
                preactivationsRepository.getPreactivations()
            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope still stops the coroutine instead of
                // being reported as a load error.
                throw e
            } catch (e: Exception) {
                Timber.w(e, "Could not load preactivations")
                // Without any preactivation already shown there is nothing left to review.
                addEvent(if (preactivationsRepository.preactivationsFlow.value.isEmpty()) UiEvent.FatalError else UiEvent.RefreshError)
                return@launch
            }
            val preactivation = preactivationsRepository.preactivationsFlow.value.firstOrNull()
            // A successful fetch of an empty list raises FatalError, since the screen would
            // otherwise stay on its spinner.
            if (preactivation == null) {
                addEvent(UiEvent.FatalError)
            } else if (firstLoad && autoLaunchPreactivationJourney && preactivation.validationStatus?.complete != true) {
                // A missing validationStatus counts as incomplete, because only complete == true
                // skips the auto launch.
                analyticsRepository.send(
                    AnalyticsEvent.Preactivation_Edit_Details_Auto_Launched,
                    KEY_PLAN_SKU to preactivation.capabilityPlanId,
                )
                addEvent(UiEvent.EditDetailsAutoAdvance(preactivation.preactivationId, preactivation.capabilityPlanId))
            }
        }
    }

    fun onEditDetailsClicked() {
        // Ignored until the details are loaded. The manual tap reuses the auto-launch event type,
        // so the screen opens the same journey.
        val state = uiState.value as? UiState.Loaded ?: return
        analyticsRepository.send(AnalyticsEvent.Preactivation_Edit_Details_Clicked, KEY_PLAN_SKU to state.capabilityPlanId)
        addEvent(UiEvent.EditDetailsAutoAdvance(state.preactivationId, state.capabilityPlanId))
    }

    /**
     * Flipping the flag recombines uiState, which switches the safeword between masked and plain.
     */
    fun onSafewordVisibilityToggled() = safewordVisible.update { !it }

    /**
     * Applies the preactivation to the current location, then refreshes the user data so the
     * location carries the new plan before ActivationComplete is sent. Payment errors give
     * PaymentFailed, every other apply failure GenericError; a failed refresh is only logged.
     */
    fun onActivateClicked() {
        val state = uiState.value as? UiState.Loaded ?: return
        // A tap that comes while isProcessing is set is dropped.
        if (_isProcessing.value) return
        viewModelScope.launch {
            // The same source and plan parameters go with the attempt, success and failure
            // analytics events.
            val params = arrayOf<Pair<String, Any?>>(KEY_SOURCE to SOURCE_MANUAL, KEY_PLAN_SKU to state.capabilityPlanId)
            analyticsRepository.send(AnalyticsEvent.Preactivation_Activate_Attempt, *params)
            _isProcessing.value = true
            try {
                // A null location makes checkNotNull throw IllegalStateException, which the last
                // catch turns into GenericError.
                val sid = checkNotNull(sidRepository.sidFlow.first()) { "No location to activate" }
                preactivationsRepository.applyPreactivation(state.preactivationId, sid)
                analyticsRepository.send(AnalyticsEvent.Preactivation_Activation_Success, *params)
                // The refresh has its own try, so once the preactivation is applied a refresh
                // failure does not turn the activation into an error event.
                try {
                    refreshUserDataUseCase()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Timber.w(e, "Could not refresh user data after activation")
                }
                addEvent(UiEvent.ActivationComplete)
            } catch (e: CancellationException) {
                throw e
            } catch (e: ApiGatewayErrorException) {
                analyticsRepository.send(
                    AnalyticsEvent.Preactivation_Activation_Failed,
                    *params,
                    KEY_CODE to e.apiGatewayError.status,
                    KEY_ERROR to e.apiGatewayError.title,
                    KEY_REASON to e.apiGatewayError.reason,
                )
                // Only the PAYMENT_METHOD_NOT_FOUND and PAYMENT_METHOD_INVALID error types give
                // PaymentFailed.
                addEvent(if (e.apiGatewayError.type in PAYMENT_ERRORS) UiEvent.PaymentFailed else UiEvent.GenericError)
            } catch (e: Exception) {
                analyticsRepository.send(AnalyticsEvent.Preactivation_Activation_Failed, *params, KEY_ERROR to e.message)
                addEvent(UiEvent.GenericError)
            } finally {
                // Runs on success, failure and cancellation alike, so the buttons are enabled
                // again in every case.
                _isProcessing.value = false
            }
        }
    }

    /**
     * Kotlin's minus removes only the first equal entry, so an identical event queued later stays
     * in the list.
     */
    fun onEventHandled(event: UiEvent) = _events.update { events -> events - event }

    private fun addEvent(event: UiEvent) = _events.update { it + event }

    /**
     * The terms link follows the account's country and falls back to US when the account or its
     * country is missing.
     */
    private fun Preactivation.toUiState(account: UserAccount?, showSafeword: Boolean): UiState.Loaded {
        val location = monitoringLocation
        // While hidden, a safeword of four characters shows as four MASK characters; it counts as
        // valid only when it is not blank.
        val safeword = location.dispatcherInfo.safeword
        // card is null when no last four digits are known, and that also marks the payment
        // invalid.
        val card = billingInfo.paymentDetails?.toCardText()
        return UiState.Loaded(
            preactivationId = preactivationId,
            locationInfo = LocationInfoUi(location.name, location.address?.toLines().orEmpty()),
            primaryContacts = location.contacts?.primary.orEmpty().toContactUi(),
            secondaryContacts = location.contacts?.secondary.orEmpty().toContactUi(),
            safeword = SafewordUi(
                maskedSafeword = safeword?.let { if (showSafeword) it else MASK.repeat(it.length) },
                isValid = !safeword.isNullOrBlank(),
                isVisible = showSafeword,
            ),
            payment = PaymentUi(billingInfo.price, card, card != null),
            isValid = validationStatus?.complete == true,
            tosUri = RegionUtility.getTermsOfService(account?.profile?.country ?: SsCountry.US),
            capabilityPlanId = capabilityPlanId,
        )
    }

    /**
     * City, state and zip share one line, joined by single spaces with blank parts skipped. If all
     * three are absent or blank, that line is empty and is dropped with the other blank lines.
     */
    private fun Address.toLines(): List<String> = listOfNotNull(
        street1,
        street2,
        listOfNotNull(city, state, zip).filter { it.isNotBlank() }.joinToString(" "),
        country,
    ).filter { it.isNotBlank() }

    /**
     * Each contact becomes one line of name and phone joined by a comma. With no name only the
     * phone remains, and a contact with neither gives an empty line.
     */
    private fun List<PreactContact>.toContactUi() = AlarmContactUi(
        contacts = map { contact ->
            listOfNotNull(
                listOfNotNull(contact.firstName, contact.lastName).joinToString(" "),
                contact.phone,
            ).filter { it.isNotBlank() }.joinToString(", ")
        },
        isValid = isNotEmpty() && all { !it.phone.isNullOrBlank() },
    )

    /**
     * A single-digit month is zero-padded, so month 3 shows as 03. Without both month and year the
     * expiry part is left off, and without a brand the text starts at the dots.
     */
    private fun PaymentDetails.toCardText(): String? {
        val lastFour = lastFour ?: return null
        val expiry = if (expirationMonth != null && expirationYear != null) {
            ", %02d/%d".format(expirationMonth, expirationYear)
        } else {
            ""
        }
        return listOfNotNull(cardBrand, "•••• $lastFour").joinToString(" ") + expiry
    }

    /**
     * Holds the analytics parameter keys and values, the safeword mask character and the API error
     * types treated as payment failures.
     */
    private companion object {
        const val KEY_SOURCE = "source"
        const val SOURCE_MANUAL = "manual"
        const val KEY_PLAN_SKU = "plan_sku"
        const val KEY_CODE = "code"
        const val KEY_ERROR = "error"
        const val KEY_REASON = "reason"
        const val MASK = "•"
        val PAYMENT_ERRORS = setOf(ApiGatewayErrorType.PAYMENT_METHOD_NOT_FOUND, ApiGatewayErrorType.PAYMENT_METHOD_INVALID)
    }
}
