/*
 * Backs the plan and billing screen by merging six sources into one UI state: loading, the current
 * payment profile, plan data, sid, the billing upsell and pending events. loadPlanDetails reads
 * the location, suspension state and billing details, refreshes payment profiles and then
 * publishes plan data. The upsell handlers read uiState.value, so they act only on the upsell that
 * the combined flow last produced. One-shot events stay in a list until the screen removes them
 * through eventHandled.
 */
package com.normetra.mobile.features.settings.plan_billing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.analytics.UpsellAnalytics
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.PaymentProfileRepository
import com.normetra.mobile.data.repositories.SubscriptionSuspendedRepository
import com.normetra.mobile.data.repositories.billing.BillingDetailsRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.features.upsell.UpsellSharedPrefUseCase
import com.normetra.mobile.features.upsell.isConditionValid
import com.normetra.mobile.network.apphubservice.enums.DeviceType
import com.normetra.mobile.network.apphubservice.enums.UpsellType
import com.normetra.mobile.network.apphubservice.responses.SsUpsell
import com.normetra.mobile.network.apphubservice.responses.SubscriptionSuspension
import com.normetra.mobile.network.apphubservice.toPb
import com.normetra.mobile.network.common.enums.PlanSku
import com.normetra.mobile.network.yodaservice.common.PaymentProfile
import com.normetra.mobile.utils.RegionUtility
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PlanAndBillingDetailsViewModel(
    private val locationDetailsRepository: LocationDetailsRepository,
    private val sidRepository: SidRepository,
    private val subscriptionSuspendedRepository: SubscriptionSuspendedRepository,
    private val billingDetailsRepository: BillingDetailsRepository,
    private val paymentProfileRepository: PaymentProfileRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val upsellSharedPrefUseCase: UpsellSharedPrefUseCase,
    private val upsellAnalytics: UpsellAnalytics,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val devicesRepository: DevicesRepository,
) : ViewModel() {

    //flow to model loading state of the screen.
    private val loadingState = MutableStateFlow(true)

    //flow for plan details.
    private val planDetailsFlow = MutableStateFlow(PlanAndBillingDetailsData())

    /**
     * Holds pending one-shot events. Failures and upsell clicks append to it, and only
     * eventHandled removes entries.
     */
    private val uiEvents = MutableStateFlow(listOf<PlanAndBillingDetailsUiEvent>())

    /**
     * With six flows, combine uses its array form, so each value below is cast by index and the
     * order of these arguments must match. Until the first emission, the value is the isLoading =
     * true default, and WhileSubscribed stops the upstream flows while nothing collects.
     */
    internal val uiState: StateFlow<PlanAndBillingDetailsUiState> = combine(
        loadingState,
        paymentProfileRepository.currentPaymentProfile,
        planDetailsFlow,
        sidRepository.sidFlow,
        upsellSharedPrefUseCase(UpsellType.BILLING),
        uiEvents
    ) { values ->
        val loading = values[0] as? Boolean ?: false
        // When this is null and loading is false, the row shows the add-card text.
        val paymentProfile = values[1] as? PaymentProfile
        val planDetailsData = values[2] as? PlanAndBillingDetailsData ?: PlanAndBillingDetailsData()
        val sid = values[3] as? String
        // Runs on every emission, so the camera-count check reflects the device list at that
        // moment.
        val upsell = checkForUpsellConditions(values[4] as? SsUpsell)
        @Suppress("UNCHECKED_CAST")
        val events = values[5] as? List<PlanAndBillingDetailsUiEvent> ?: emptyList()
        // Loading takes precedence: a known profile still shows blank text while loading. With
        // loading false and a profile present, the row is formatted from lastFour and expDate.
        val paymentInfoTxt = when {
            loading -> CharSequenceHolder.Value("")
            paymentProfile != null -> CharSequenceHolder.ParametrizedResource(
                R.string.credit_card_preview_format,
                paymentProfile.lastFour,
                paymentProfile.expDate
            )
            else -> CharSequenceHolder.Resource(R.string.add_card)
        }
        PlanAndBillingDetailsUiState(
            isLoading = loading,
            sid = sid,
            creditCardRowText = paymentInfoTxt,
            planAndBillingDetailsData = planDetailsData,
            upsell = upsell,
            uiEvents = events
        )
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), PlanAndBillingDetailsUiState(isLoading = true))

    /**
     * Only the first condition is checked, and only a CAMERA device filters. With no conditions or
     * any other device type, the upsell is returned unchanged. Example: if the condition names
     * model X and the user owns two X cameras, isConditionValid gets 2.
     */
    private fun checkForUpsellConditions(upsell: SsUpsell?): SsUpsell? {
        upsell?.conditions?.firstOrNull()?.let { condition ->
            when (condition.device) {
                DeviceType.CAMERA -> {
                    val userCamera = devicesRepository.cameras.count {
                        it.toPb().model.name == condition.model?.name
                    }
                    val isConditionValid = isConditionValid(condition.predicate, condition.value, userCamera)
                    // This returns from the whole function from inside let, so a failed check
                    // yields null.
                    return upsell.takeIf { isConditionValid }
                }
            }
        }
        return upsell
    }

    /**
     * Each call launches a new coroutine, so overlapping calls can race on loadingState and
     * planDetailsFlow. On any failure, the previous plan data stays in place and LoadFailed is
     * queued.
     */
    fun loadPlanDetails() {
        viewModelScope.launch {
            try {
                loadingState.update { true }

                // Takes only one value. A null or empty flow throws, and the catch below handles
                // it.
                val locationDetails = locationDetailsRepository.currentLocationFlow.firstOrNull() ?: error("Null LocationDetails")

                val subscriptionSuspension = subscriptionSuspendedRepository.getSuspensionState(locationDetails.location.locationId)

                // Billing details are fetched even when the plan is paused, so a failure here
                // fails the paused case as well.
                val billingDetails = billingDetailsRepository.getBillingDetails()

                val planAndBillingDetailsData: PlanAndBillingDetailsData =
                    if (subscriptionSuspension != null && subscriptionSuspension.state == SubscriptionSuspension.State.ACTIVE) {
                        PlanAndBillingDetailsData(
                            planName = PlanSku.fromJson(subscriptionSuspension.reactivationPlanSku).title(),
                            planPaused = true,
                            billingPeriod = null,
                            showMovingButton = remoteConfigRepository.isMovingFeatureEnabled
                        )
                    } else {
                        val priceInSelectedCurrency = RegionUtility.getPriceWithCurrencySymbol(billingDetails.price, billingDetails.currency)
                        PlanAndBillingDetailsData(
                            planName = locationDetails.location.capabilityPlanName,
                            planPrice = priceInSelectedCurrency,
                            planPaused = false,
                            billingPeriod = billingDetails.billingPeriod,
                            showMovingButton = remoteConfigRepository.isMovingFeatureEnabled
                        )
                    }

                // If the refresh throws, the plan data built above is never published.
                paymentProfileRepository.refreshPaymentProfiles()

                planDetailsFlow.update { planAndBillingDetailsData }
            } catch (e: Throwable) {
                // Cancellation is rethrown so the coroutine ends. In that case loadingState is not
                // reset below.
                if (e is CancellationException) throw e
                crashlyticsRepository.log(e)
                uiEvents.update { it + PlanAndBillingDetailsUiEvent.LoadFailed }
            }

            // Reached after success or a handled failure, but not after cancellation.
            loadingState.update { false }
        }
    }

    /**
     * uiState.value is the last combined state; while nothing collects, it may be stale or the
     * default with no upsell.
     */
    fun onUpsellViewed() {
        uiState.value.upsell?.let { upsell ->
            upsellAnalytics.upsellViewed(upsell)
        }
    }

    fun onUpsellClicked() {
        uiState.value.upsell?.let { upsell ->
            upsellAnalytics.upsellClicked(upsell)
            // LaunchUpsell stays queued until the screen passes it to eventHandled.
            uiEvents.update { it + PlanAndBillingDetailsUiEvent.LaunchUpsell }
        }
    }

    fun onUpsellDismissed() {
        viewModelScope.launch {
            // Without a sid, the dismissal is neither recorded nor sent to analytics.
            val sid = sidRepository.sidFlow.firstOrNull() ?: return@launch
            uiState.value.upsell?.let { upsell ->
                upsellAnalytics.upsellDismissed(upsell)
                upsellSharedPrefUseCase.dismissUpsell(UpsellType.BILLING, sid)
            }
        }
    }

    /**
     * Only sends an analytics event; no state changes.
     */
    fun onMovingScreenTapped() {
        viewModelScope.launch {
            analyticsRepository.send(AnalyticsEvent.Moving_Info_Viewed)
        }
    }

    internal fun eventHandled(handledEvent: PlanAndBillingDetailsUiEvent) {
        // filter drops every equal entry, so duplicate events, such as two LoadFailed entries, are
        // cleared together.
        uiEvents.update { events -> events.filter { it != handledEvent } }
    }
}
