/*
 * Builds the state of the no-system dashboard card from the current location and the signed-in
 * account. Remote config flags for the account's country pick one of two branches. One branch is a
 * setup state that follows whether any devices exist. The other is a no-base-station state with a
 * chosen setup target. The ViewModel also collects its own state to send an onboarding analytics
 * event.
 */
package com.normetra.mobile.features.dashboard.overview.no_system

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.models.extensions.hasOnlyOneInactiveLocationWithBaseStation
import com.normetra.mobile.data.models.extensions.isPendingBSAppSetup
import com.normetra.mobile.data.models.extensions.toCommon
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class NoSystemViewModel(
    locationDetailsRepository: LocationDetailsRepository,
    userAccountRepository: UserAccountRepository,
    private val devicesRepository: DevicesRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val analyticsRepository: AnalyticsRepository,
) : ViewModel() {

    /**
     * Null accounts are filtered out, so the initial NoBaseStation value stays until an account
     * exists. flatMapLatest cancels the device-count flow whenever the location or account
     * changes. Eager sharing computes state before any screen collects it.
     */
    val uiState: StateFlow<NoSystemUiState> =
        combine(
            locationDetailsRepository.currentLocationFlow,
            userAccountRepository.userAccountFlow.filterNotNull(),
        ) { location, account -> Pair(location, account) }
            .flatMapLatest { (location, account) ->
                val country = account.profile.country
                // Flags are read again only when the location or account emits, so a config change
                // on its own does not update the state.
                val isGreenAppleEnabled = remoteConfigRepository.isGreenAppleEnabled(country.toCommon())
                // A null location always falls through to the NoBaseStation branch.
                if (isGreenAppleEnabled && location != null && location.isPendingBSAppSetup()) {
                    // With 0 cameras and 2 sensors the sum is 2 > 0, giving NotActivatedSetup;
                    // with no devices it gives ResumeSetup.
                    hasDevices().map {
                        if (it) {
                            NoSystemUiState.NotActivatedSetup
                        } else {
                            NoSystemUiState.ResumeSetup
                        }
                    }
                } else {
                    val isOrangeEnabled = remoteConfigRepository.isOrangeEnabled(country.toCommon())
                    // The cameras card shows only when neither Green Apple nor Orange is enabled
                    // for the account's country.
                    val isUsingSsApp = !isGreenAppleEnabled && !isOrangeEnabled
                    flowOf(
                        NoSystemUiState.NoBaseStation(
                            showCameras = isUsingSsApp,
                            launchTarget = when {
                                // The reactivation check comes first, so it wins even when Green
                                // Apple is enabled.
                                account.hasOnlyOneInactiveLocationWithBaseStation() -> SystemSetupTarget.Reactivation
                                isGreenAppleEnabled -> SystemSetupTarget.BSSetup
                                else -> SystemSetupTarget.WebActivation
                            },
                        ),
                    )
                }
            }.stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = NoSystemUiState.NoBaseStation(),
            )

    init {
        // The collection never completes and runs until viewModelScope is cancelled.
        viewModelScope.launch {
            monitorStateForAnalytics()
        }
    }

    private suspend fun monitorStateForAnalytics(): Nothing =
        uiState.collect {
            // StateFlow skips equal consecutive values, so the event fires once per transition
            // into NotActivatedSetup, not on every upstream emission.
            if (it == NoSystemUiState.NotActivatedSetup) {
                analyticsRepository.send(AnalyticsEvent.Onboarding_Viewed, "Onboarding_Name" to "select_monitoring_plan")
            }
        }

    /**
     * Re-emits whenever either list changes and is true if there is at least one camera or SS3
     * sensor.
     */
    private fun hasDevices(): Flow<Boolean> =
        combine(
            devicesRepository.camerasFlow.map { it.size },
            devicesRepository.ss3SensorsFlow.map { it.size },
        ) { camerasCount, allSensorsCount -> camerasCount + allSensorsCount > 0 }
}
