/*
 * Supplies the text for the firmware install steps shown during onboarding by turning each
 * OTAState into a string resource wrapped in CharSequenceHolder. Until completion the label counts
 * progress as a step out of three. The bodies match the on-demand flow except for the completed
 * text, and the completed button offers to continue rather than finish.
 */
package com.normetra.mobile.features.base_station_ota.resources

import com.normetra.mobile.R
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.base_station_ota.OTAInstallResources
import com.normetra.mobile.features.base_station_ota.OTAState
import com.normetra.mobile.features.base_station_ota.R as OtaR

class OnboardingOTAResources : OTAInstallResources {

    override fun getLabel(state: OTAState): CharSequenceHolder {
        // Example: Initializing gives step 1 of 3, Downloading gives 2 of 3, and Installing passes
        // totalSteps twice to get 3 of 3.
        val totalSteps = 3
        return if (state == OTAState.Initializing) {
            CharSequenceHolder.ParametrizedResource(
                R.string.step_of,
                1,
                totalSteps
            )
        } else if (state is OTAState.Downloading) {
            CharSequenceHolder.ParametrizedResource(
                R.string.step_of,
                2,
                totalSteps
            )
        } else if (state == OTAState.Installing) {
            CharSequenceHolder.ParametrizedResource(
                R.string.step_of,
                totalSteps,
                totalSteps
            )
        } else if (state == OTAState.Completed) {
            // Once the install is complete, the step counter gives way to the plain install label.
            CharSequenceHolder.Resource(R.string.base_station_ota_label)
        } else if (state is OTAState.Failed) {
            // A Failed state has no label, so reaching this branch throws.
            throw IllegalArgumentException()
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    override fun getBody(state: OTAState): CharSequenceHolder {
        return if (state == OTAState.Initializing) {
            CharSequenceHolder.Resource(OtaR.string.base_station_ota_fake_progress_body)
        } else if (state is OTAState.Downloading) {
            CharSequenceHolder.Resource(OtaR.string.base_station_ota_real_progress_body)
        } else if (state == OTAState.Installing) {
            CharSequenceHolder.Resource(OtaR.string.base_station_ota_fake_progress_body)
        } else if (state == OTAState.Completed) {
            // This completed body is the only one that differs from the on-demand bodies.
            CharSequenceHolder.Resource(OtaR.string.base_station_onboarding_ota_complete_body)
        } else if (state is OTAState.Failed) {
            throw IllegalArgumentException()
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    override val completedButton: CharSequenceHolder get() {
        return CharSequenceHolder.Resource(R.string.base_station_ota_continue_install)
    }
}
