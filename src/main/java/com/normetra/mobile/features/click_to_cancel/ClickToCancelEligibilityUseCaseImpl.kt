/*
 * Decides click-to-cancel eligibility for an entry point by combining a feature entitlement,
 * remote config, an Amplitude experiment variant, and the current location and user account. The
 * config, variant and entitlement values are all read first. The checks then run in order and
 * return false at the first one that fails. Each flow is read once through firstOrNull, so a flow
 * that never emits keeps the call suspended.
 */
package com.normetra.mobile.features.click_to_cancel

import com.normetra.mobile.analytics.amplitude.AmplitudeManager
import com.normetra.mobile.analytics.amplitude.AmplitudeVariant
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.config.model.ManageSubscriptionEntryPoint
import com.normetra.mobile.data.models.extensions.isOwnerOfLocation
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import kotlinx.coroutines.flow.firstOrNull

class ClickToCancelEligibilityUseCaseImpl(
    private val locationDetailsRepository: LocationDetailsRepository,
    private val userAccountRepository: UserAccountRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val amplitudeManager: AmplitudeManager,
    private val appFeatures: AppFeatures
) : ClickToCancelEligibilityUseCase {

    override suspend operator fun invoke(
        entry: ManageSubscriptionEntryPoint
    ): Boolean {
        val entryInConfig = entry in remoteConfigRepository.manageSubscriptionEntryPoints
        val amplitudeValue = amplitudeManager.variant("click_to_cancel_attrition_test")
        // A null variant gives null here, and comparing it with true turns that into false.
        val eligibleByAmplitude = amplitudeValue?.amplitudeEligibilityForClickToCancel(entry) == true
        val hasPlanBillingEntitlement = appFeatures.isFeatureAvailable(AppFeature.PLAN_AND_BILLING)

        if (!hasPlanBillingEntitlement) return false
        // Either source is enough: with HELP_AND_SUPPORT absent from config but a variant value of
        // "help_and_support", the case-insensitive match lets the check pass.
        if (!entryInConfig && !eligibleByAmplitude) return false

        // A flow that completes without emitting yields false here rather than throwing.
        val location = locationDetailsRepository.currentLocationFlow.firstOrNull() ?: return false
        // A null address counts as non-US and fails.
        if (location.location.address?.country != SsCountry.US) return false
        if (!location.location.isPaidPlan) return false

        val userAccount = userAccountRepository.userAccountFlow.firstOrNull() ?: return false
        return userAccount.isOwnerOfLocation(location)
    }

    /**
     * Compares the variant value, ignoring case, with the name of the matching enum constant.
     */
    private fun AmplitudeVariant.amplitudeEligibilityForClickToCancel(
        entry: ManageSubscriptionEntryPoint
    ): Boolean = when (entry) {
        ManageSubscriptionEntryPoint.LOCATION_SETTINGS -> value.equals("LOCATION_SETTINGS", true)
        ManageSubscriptionEntryPoint.HELP_AND_SUPPORT -> value.equals("HELP_AND_SUPPORT", true)
        ManageSubscriptionEntryPoint.PLAN_AND_BILLING -> value.equals("PLAN_AND_BILLING", true)
    }
}
