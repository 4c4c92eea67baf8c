/*
 * Decides whether the familiar faces panel may appear by combining location details, alarm state,
 * card interaction and camera presence with the view model's stored preference and feature
 * availability. The panel is allowed only when every check passes.
 */
package com.normetra.mobile.features.dashboard.timeline

import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmState
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import com.normetra.mobile.network.extensions.isTrue
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationDetails

internal class FamiliarFacesPanelEligibility(
    private val viewModel: TimelineViewModel
) {

    suspend operator fun invoke(
        locationDetails: LocationDetails,
        interactiveAlarmState: InteractiveAlarmState,
        hasInteractedWithCard: Boolean,
        hasCameras: Boolean
    ): Boolean {

        // An interactive alarm screen that is not inactive counts as an active alarm too
        val isAlarmActive = interactiveAlarmState !is InteractiveAlarmState.Inactive ||
                locationDetails.system?.isAlarming.isTrue()
        // With no address the comparison is false, so a missing address never blocks the panel.
        val isUnitedKingdom =
            locationDetails.location.address?.country == SsCountry.GB

        val isEligibleForOutdoorMonitoring =
            locationDetails.isLocationEligibleForOutDoorMonitoring()

        // The conditions short-circuit in order. The suspending preference lookup and the feature
        // check run only after the local checks have passed, so an active alarm returns false
        // without reading preferences.
        return if (
            isAlarmActive ||
            !isEligibleForOutdoorMonitoring ||
            isUnitedKingdom ||
            hasInteractedWithCard ||
            !viewModel.familiarFacesPreferences.shouldShowFamiliarFacePanel() ||
            !viewModel.appFeatures.isFeatureAvailable(AppFeature.FAMILIAR_FACES) ||
            !hasCameras
        ) {
            false
        } else {
            true
        }
    }

}
