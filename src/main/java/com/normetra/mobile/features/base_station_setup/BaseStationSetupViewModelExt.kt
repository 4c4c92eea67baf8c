/*
 * Extension functions on the base station setup view model that preload a contentful screen and
 * decide, from the current location and experiment variants read through mAmplitudeManager,
 * whether the onboarding checklist or the plan carousel is shown and which navigation action comes
 * before activation.
 */
package com.normetra.mobile.features.base_station_setup

import androidx.annotation.IdRes
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.R
import com.normetra.mobile.contentful.SSContentfulService
import com.normetra.mobile.data.models.extensions.isPlanCarouselEligibleByCountry
import com.normetra.mobile.data.models.extensions.isUnpaidSubscription
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Runs in viewModelScope, so the preload is cancelled along with the view model; a null
 * placementScreenId() skips it, and any failure other than cancellation is only logged.
 */
fun BaseStationSetupViewModel.preload(service: SSContentfulService) {
    viewModelScope.launch {
        try {
            placementScreenId()
                ?.let {
                    Timber.d("Preload contentful screens")
                    service.preloadScreen(it)
                }
        } catch (ex: CancellationException) {
            // Pass cancellation up, don't mask it
            throw ex
        } catch (ex: Exception) {
            Timber.w(ex, "Could not preload contentful screens")
        }
    }
}

/**
 * Throws IllegalStateException when no current location is loaded, unlike
 * shouldDisplayPlanCarousel, which returns false; true only for an unpaid subscription in the
 * checklist variant.
 */
fun BaseStationSetupViewModel.shouldDisplayOnboardingChecklist(): Boolean =
    checkNotNull(
        mLocationDetailsRepository.currentLocation,
    ).let {
        it.isUnpaidSubscription() && isUserInOnboardingChecklistTestVariation()
    }

fun BaseStationSetupViewModel.shouldDisplayPlanCarousel(): Boolean {
    val currentLocation = mLocationDetailsRepository.currentLocation ?: return false
    return if (!currentLocation.isPlanCarouselEligibleByCountry()) {
        false
    } else {
        // A missing manager or variant counts as not in treatment, so country eligibility alone
        // never shows the carousel.
        mAmplitudeManager?.let {
            "treatment" == it.variant("plan_feature_carousel_v1")?.value
        } ?: false
    }
}

/**
 * Returns the carousel action when shouldDisplayPlanCarousel() is true, otherwise web activation.
 */
@IdRes
fun BaseStationSetupViewModel.actionPreActivationExperiment(): Int {
    return if (shouldDisplayPlanCarousel()) {
        R.id.action_to_contentfulPlanCarouselFragment
    } else {
        R.id.action_to_webActivationActivity
    }
}

/**
 * A null manager or variant compares unequal to "variant", giving false.
 */
private fun BaseStationSetupViewModel.isUserInOnboardingChecklistTestVariation(): Boolean =
    (
        mAmplitudeManager?.variant("basic_onboarding_checklist_arming")
            ?.value == "variant"
    )
