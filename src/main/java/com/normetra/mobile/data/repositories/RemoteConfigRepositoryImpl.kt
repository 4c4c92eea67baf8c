package com.normetra.mobile.data.repositories

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.data.models.local.AlarmAlertsDialogRemoteValue
import com.normetra.mobile.data.models.local.AserPollingTimeoutValues
import com.normetra.mobile.data.models.local.DateTimeWindowValues
import com.normetra.mobile.data.models.local.IgnoredLockFirmwareVersions
import com.normetra.mobile.data.models.local.RecentAlarmSurveyEligibilityWindow
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.utils.feature_flags.RemoteConfigUtils
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Thin delegate over RemoteConfigUtils; each getter reads the current activated values at call
 * time, so results can change after an updateFlow emission.
 */
class RemoteConfigRepositoryImpl(
    private val userRepository: UserRepository,
    externalScope: CoroutineScope
) : RemoteConfigRepository {

    /**
     * MutableSharedFlow with no replay and no buffer: emit suspends until every current collector
     * takes the value, and a collector that subscribes later never sees earlier updates.
     */
    private val _updateFlow = MutableSharedFlow<Unit>()
    /**
     * Read-only view so only this class can emit; listeners should re-read the getters below after
     * each Unit.
     */
    override val updateFlow: Flow<Unit> = _updateFlow.asSharedFlow()

    init {
        // Refetch remote config for each user and notify listeners when new values were activated
        externalScope.launch {
            // Null users are skipped, so nothing is fetched until someone is present; each new
            // non-null user value triggers another fetch.
            userRepository.userFlow
                .filterNotNull()
                .collect { user ->
                    Analytics.setUserPropertiesForConditions(user)

                    // User properties are set first so condition-based config values can be
                    // evaluated for this user during the fetch.
                    FirebaseRemoteConfig.getInstance().fetchAndActivate()
                        .addOnSuccessListener {
                            // The success value is true only when fetched values were activated;
                            // false means nothing new was applied, so listeners are not notified.
                            if (it) {
                                // The listener is not a coroutine, so emit (a suspend call) runs
                                // in a new coroutine started in the collecting scope.
                                launch {
                                    _updateFlow.emit(Unit)
                                }
                            }
                        }
                }
        }
    }

    override fun isGreenAppleEnabled(country: SsCountry) =
        RemoteConfigUtils.isGreenAppleEnabled(country)

    override fun isBaseStationOTAEnabled() =
        RemoteConfigUtils.isBaseStationOTAEnabled()

    override fun getForceMfaSetupTimestamp() =
        RemoteConfigUtils.getForceMfaSetupTimestamp()

    override fun isOrangeEnabled(country: SsCountry) =
        RemoteConfigUtils.isOrangeEnabled(country)

    override fun isShieldMountAvailable() =
        RemoteConfigUtils.isShieldMountAvailable()

    override fun isInAppChatEnabled(country: SsCountry) =
        RemoteConfigUtils.isInAppChatEnabled(country)

    override fun isSystemStateWidgetSelfUpdatesAvailable() =
        RemoteConfigUtils.isSystemStateWidgetSelfUpdatesAvailable()

    /**
     * A null firmware version is passed through unchanged; RemoteConfigUtils decides its meaning.
     */
    override fun isSendingBlankWifiCredentials(firmwareVersion: String?) =
        RemoteConfigUtils.isSendingBlankWifiCredentials(firmwareVersion)

    override fun getBleWifiAserTimeoutValues(): AserPollingTimeoutValues =
        RemoteConfigUtils.getBleWifiAserTimeoutValues()

    override fun isShowHowMonitoringWorksInfoEnabled() =
        RemoteConfigUtils.isShowHowMonitoringWorksInfoEnabled()

    override fun isUiEventLoggingEnabled() =
        RemoteConfigUtils.isUiEventLoggingEnabled()

    override fun getInAppChatHoursOfOperationUS(): DateTimeWindowValues =
        RemoteConfigUtils.getInAppChatHoursOfOperationUS()

    override fun getReferralButtonTitle(userCountry: SsCountry?): String =
        RemoteConfigUtils.getReferralButtonTitle(userCountry)

    override fun isAlarmDisableSurveyEnabled() =
        RemoteConfigUtils.isAlarmDisableSurveyEnabled()

    override fun isRecentlyDisabledAlarmSurveyEnabled() =
        RemoteConfigUtils.isRecentlyDisabledAlarmSurveyEnabled()

    override fun getRecentAlarmSurveyWindow(): RecentAlarmSurveyEligibilityWindow =
        RemoteConfigUtils.getRecentAlarmSurveyWindow()

    override fun isAlarmAlertsDialogEnabled(): AlarmAlertsDialogRemoteValue =
        RemoteConfigUtils.isAlarmAlertsDialogEnabled()

    override fun isAlarmAlertsEnabled() =
        RemoteConfigUtils.isAlarmAlertsEnabled()

    override fun isBrazeEnabled() =
        RemoteConfigUtils.isBrazeEnabled()

    override fun isInteractiveAlarmScreenEnabled() =
        RemoteConfigUtils.isInteractiveAlarmScreenEnabled()

    override fun isLivePlayerPipEnabled() =
        RemoteConfigUtils.isLivePlayerPipEnabled()

    override fun isLivePlayerPipSurveyEnabled() =
        RemoteConfigUtils.isLivePlayerPipSurveyEnabled()

    override fun isLoginLastAccessVisible() =
        RemoteConfigUtils.isLoginLastAccessVisible()

    override fun areTCPCandidatesEnabled() =
        RemoteConfigUtils.areTCPCandidatesEnabled()

    override fun isEveBellBoxEnabled() =
        RemoteConfigUtils.isEveBellBoxEnabled()

    override fun getIgnoredLockVersions(): IgnoredLockFirmwareVersions =
        RemoteConfigUtils.getIgnoredLockVersions()

    override fun epoch2gSunsetDate(): Instant =
        RemoteConfigUtils.epoch2gSunsetDate()

    override fun isPracticeModeV1Enabled() =
        RemoteConfigUtils.isPracticeModeV1Enabled()

    override fun isBetaHubRetired() =
        RemoteConfigUtils.isBetaHubRetired()

    override fun isMovingFeatureEnabled() =
        RemoteConfigUtils.isMovingFeatureEnabled()

    override fun isScheduledArmingEnabled() =
        RemoteConfigUtils.isScheduledArmingEnabled()
}
