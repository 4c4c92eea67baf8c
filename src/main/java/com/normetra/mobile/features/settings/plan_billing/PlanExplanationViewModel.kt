/*
 * Builds the plan explanation screen's state and sends analytics for the help screen.
 * loadPlanDetails reads the first location snapshot and, if it can, the billing details, then
 * publishes one Loaded state through uiState. getFeatureList turns the location's subscription
 * features into an ordered list of benefit items. uiState starts as Loading and changes only when
 * loadPlanDetails runs, so the screen must call it to leave that state. The two analytics handlers
 * send events only when the click-to-cancel use case returns true for the injected entry point,
 * which is also the analytics Source value.
 */
package com.normetra.mobile.features.settings.plan_billing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.config.model.ManageSubscriptionEntryPoint
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.billing.BillingDetailsRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.click_to_cancel.ClickToCancelEligibilityUseCase
import com.normetra.mobile.features.click_to_cancel.toAnalyticsValue
import com.normetra.mobile.network.yodaservice.enums.DispatchTypes
import com.normetra.mobile.network.yodaservice.enums.RemoteControl
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.utils.RegionUtility

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class PlanExplanationViewModel(
    private val locationDetailsRepository: LocationDetailsRepository,
    private val billingDetailsRepository: BillingDetailsRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val clickToCancelUseCase: ClickToCancelEligibilityUseCase,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val entry: ManageSubscriptionEntryPoint,
) : ViewModel() {

    /**
     * Starts as Loading so collectors see a placeholder before loadPlanDetails has run; only this
     * class writes to it.
     */
    private val _uiState = MutableStateFlow<PlanExplanationUiState>(PlanExplanationUiState.Loading)
    val uiState: StateFlow<PlanExplanationUiState> = _uiState

    /**
     * Runs in viewModelScope, so the work stops when the ViewModel is cleared; each call resets to
     * Loading first, so a retry after Error shows the loading state again.
     */
    fun loadPlanDetails() {
        viewModelScope.launch {
            _uiState.value = PlanExplanationUiState.Loading

            // firstOrNull suspends until the flow emits once, then stops collecting; a null first
            // value and a flow that completes empty both lead to Error.
            val locationDetails = locationDetailsRepository.currentLocationFlow.firstOrNull()
                ?: run {
                    _uiState.value =
                        PlanExplanationUiState.Error(IllegalStateException("No location details available"))
                    return@launch
                }

            // Billing failures are logged; the plan is still shown without price and billing cycle
            val billingDetails = try {
                billingDetailsRepository.getBillingDetails()
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the coroutine, for example when the ViewModel is
                // cleared, is not logged and swallowed as a billing failure.
                throw e
            } catch (e: Exception) {
                crashlyticsRepository.log(e)
                null
            }

            val subscriptionFeatures = locationDetails.location.subscriptionFeatures
            val planName = locationDetails.location.capabilityPlanName
            // Null whenever billing failed, so the Loaded state carries no price in that case.
            val planPrice = billingDetails?.let {
                RegionUtility.getPriceWithCurrencySymbol(it.price, it.currency)
            }

            // Uses the lowercased constant name, so a period named MONTHLY gives "monthly"; null
            // if billing failed or had no period.
            val billingCycle = billingDetails?.billingPeriod?.name?.lowercase()

            val benefits = locationDetails.getFeatureList()

            // Derive boolean flags from location details
            val hasLiveGuard = subscriptionFeatures.cameraFeatures?.hasLiveGuardProtection() ?: false
            // contains on an empty set is false, so an unmonitored plan gets false for both
            // dispatch flags, which matches getFeatureList.
            val hasPoliceDispatch = subscriptionFeatures.dispatchTypes.contains(DispatchTypes.POLICE)
            val hasGuardDispatch = subscriptionFeatures.dispatchTypes.contains(DispatchTypes.GUARD)

            // Positional arguments must follow Loaded's parameter order; the click-to-cancel
            // result is computed here, after billing, on each load.
            _uiState.value = PlanExplanationUiState.Loaded(
                planName,
                planPrice,
                billingCycle,
                benefits,
                hasLiveGuard,
                hasPoliceDispatch,
                hasGuardDispatch,
                clickToCancelUseCase(entry),
            )
        }
    }

    /**
     * Builds benefit items in a fixed order; the result depends only on the subscription features,
     * not on billing.
     */
    private fun LocationDetails.getFeatureList(): List<FeatureItem> {
        val subscriptionFeatures = location.subscriptionFeatures

        // Derive boolean flags from location details
        val hasLiveGuard = subscriptionFeatures.cameraFeatures?.hasLiveGuardProtection() ?: false
        // An empty dispatch set means unmonitored; a MEDICAL-only set still counts as monitored
        // here, so VideoVerification can appear without a monitoring item.
        val isUnmonitored = subscriptionFeatures.dispatchTypes.isEmpty()
        val hasPoliceDispatch =
            subscriptionFeatures.dispatchTypes.contains(DispatchTypes.POLICE) && !isUnmonitored
        val hasGuardDispatch =
            subscriptionFeatures.dispatchTypes.contains(DispatchTypes.GUARD) && !isUnmonitored
        val hasSmartHomeIntegrations =
            hasAnySupportedIntegration(subscriptionFeatures.supportedIntegrations)
        val hasAnnualCareVisit =
            subscriptionFeatures.subscriptionSupport?.hasAnnualVisit() ?: false
        val hasProInstallIncluded =
            subscriptionFeatures.subscriptionSupport?.hasProfessionalInstall() ?: false
        val hasMedical = subscriptionFeatures.dispatchTypes.contains(DispatchTypes.MEDICAL)
        val hasRemoteControl = subscriptionFeatures.remoteControl.isNotEmpty()
        val hasRemoteArmDisarm =
            subscriptionFeatures.remoteControl.contains(RemoteControl.ARM_DISARM)
        // Zero or negative days become null, so neither camera recording item is added; 30 days
        // adds RecordStoreCameraEvents and then StorageAllowance(30).
        val recordingStorageDays =
            subscriptionFeatures.cameraFeatures?.recordingStorageDays?.takeIf { it > 0 }
        val hasVideoVerification =
            !isUnmonitored && (subscriptionFeatures.cameraFeatures?.recordingStorageDays ?: 0) > 0

        val rawFeatures = mutableListOf<FeatureItem>().apply {
            // Show Live Guard Protection if plan has live guard
            if (hasLiveGuard) {
                add(FeatureItem.LiveGuardProtection)
            }

            // Show either Police OR Guard Monitoring if plan is monitored at all
            if (!isUnmonitored) {
                // Police takes precedence when both types are present: {POLICE, GUARD} yields only
                // AlarmPoliceMonitoring.
                when {
                    hasPoliceDispatch -> add(FeatureItem.AlarmPoliceMonitoring)
                    hasGuardDispatch -> add(FeatureItem.AlarmGuardMonitoring)
                }
            }

            // Show Smartphone Controls if plan supports remote control
            if (hasRemoteControl) {
                add(FeatureItem.SmartphoneControls)
            }

            // Show Remote Arm Disarm if plan supports remote arm disarm
            if (hasRemoteArmDisarm) {
                // A set containing ARM_DISARM is non-empty, so this item always follows
                // SmartphoneControls.
                add(FeatureItem.RemoteArmDisarm)
            }

            // Show Record and Store Camera Events if plan has camera features
            // with recording storage greater than zero
            recordingStorageDays?.let { days ->
                add(FeatureItem.RecordStoreCameraEvents)
                add(FeatureItem.StorageAllowance(days))
            }

            // Show Video Verification if plan is monitored and has camera features
            // with recording storage greater than zero
            if (hasVideoVerification) {
                add(FeatureItem.VideoVerification)
            }

            // Show Smart Home Integrations if plan has supported integrations
            if (hasSmartHomeIntegrations) {
                add(FeatureItem.SmartHomeIntegrations)
            }

            // Show Free Pro Install if plan includes free pro install
            if (hasProInstallIncluded) {
                add(FeatureItem.FreeProInstall)
            }

            // Show Annual Care Visit if plan includes annual care visit
            if (hasAnnualCareVisit) {
                add(FeatureItem.AnnualCareVisit)
            }

            // Show Medical Alerts if plan has medical dispatch type
            if (hasMedical) {
                add(FeatureItem.MedicalAlerts)
            }
        }

        // Returned as built; each flag adds at most one item, except recording storage, which adds
        // two.
        return rawFeatures
    }

    /**
     * Sends the viewed event only for entry points where the use case returns true; otherwise it
     * does nothing.
     */
    fun onSubscriptionHelpedViewed() {
        viewModelScope.launch {
            val isClickToCancelState = clickToCancelUseCase(entry)

            if (isClickToCancelState) {
                analyticsRepository.send(
                    AnalyticsEvent.Subscription_Help_Plan_Viewed,
                    "Source" to entry.toAnalyticsValue()
                )
            }
        }
    }

    /**
     * done receives the entry point after the optional analytics send completes, whether or not
     * the user is eligible; it runs inside the launched coroutine, so it is skipped if the scope
     * is cancelled first.
     */
    fun onSubscriptionHelpClicked(done: (ManageSubscriptionEntryPoint) -> Unit) {
        viewModelScope.launch {
            val isClickToCancelState = clickToCancelUseCase(entry)

            if (isClickToCancelState) {
                analyticsRepository.send(
                    AnalyticsEvent.Plan_Explanation_Get_Help_Tapped,
                    "Source" to entry.toAnalyticsValue()
                )
            }

            done(entry)
        }
    }
}
