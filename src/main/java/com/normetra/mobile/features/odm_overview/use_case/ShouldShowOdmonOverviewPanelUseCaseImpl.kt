/*
 * Combines the caller's seen flag and alarm state with a remote config switch and an app feature
 * check to decide whether the overview panel appears.
 */
package com.normetra.mobile.features.odm_overview.use_case

import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.network.yodaservice.enums.AlarmState

class ShouldShowOdmonOverviewPanelUseCaseImpl(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val appFeatures: AppFeatures,
) : ShouldShowOdmonOverviewPanelUseCase {

    override suspend operator fun invoke(
        locationId: String,
        alarmState: AlarmState,
        odmonOverviewSeen: Boolean
    ): Boolean {
        // All four conditions must hold, and the chain short-circuits, so the config and feature
        // lookups run only when the panel is unseen and the alarm is OFF.
        return !odmonOverviewSeen
                && alarmState == AlarmState.OFF
                && remoteConfigRepository.odmonOverviewEnabled
                && appFeatures.isFeatureAvailable(AppFeature.ODMON_OVERVIEW)
    }
}
