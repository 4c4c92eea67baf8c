/*
 * Shows the status only when the remote config switch and the local feature check both allow it.
 */
package com.normetra.mobile.features.dashboard.overview.odm_status

import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures

class ShouldSeeOdmonStatusUseCaseImpl(
    val remoteConfigRepository: RemoteConfigRepository,
    val appFeatures: AppFeatures,
) : ShouldSeeOdmonStatusUseCase {
    override operator fun invoke(): Boolean {
        // With `&&`, a false remote flag skips the isFeatureAvailable call.
        return remoteConfigRepository.odmonOverviewEnabled && appFeatures.isFeatureAvailable(
            AppFeature.ODMON_OVERVIEW
        )
    }
}
