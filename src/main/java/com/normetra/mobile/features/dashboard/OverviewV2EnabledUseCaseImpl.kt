/*
 * Reports overview V2 as enabled when any one source says so: a debug flag, remote config, a
 * stored user preference, or an Active "overview_v2" beta program. Preferences and the debug flag
 * come as lambdas, so they are read again on each call.
 */
package com.normetra.mobile.features.dashboard

import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.repositories.betahub.BetaHubRepository
import com.normetra.mobile.data.repositories.betahub.BetaVerifiedStatus
import com.normetra.mobile.data.repositories.betahub.verifyBetaProgramStatus
import com.normetra.mobile.preferences.AndroidUserPreferences

class OverviewV2EnabledUseCaseImpl(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val betaHubRepository: BetaHubRepository,
    private val userPreferences: () -> AndroidUserPreferences,
    private val isOverviewV2DebugFlagEnabled: () -> Boolean,
) : OverviewV2EnabledUseCase {
    /**
     * Short-circuit OR, so the beta program lookup runs only when the first three checks are all
     * false.
     */
    override operator fun invoke() =
        isOverviewV2DebugFlagEnabled() ||
        remoteConfigRepository.isOverviewV2BetaEnabled ||
        userPreferences().getOverviewV2Beta() ||
            betaHubRepository.getBetaPrograms().value.verifyBetaProgramStatus("overview_v2") ==
                BetaVerifiedStatus.Active
}
