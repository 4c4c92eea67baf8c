/*
 * Exposes remote-config feature flags and values to the app as a repository, and refreshes that
 * config whenever a non-null user is published. Every flag or value member delegates its read to
 * RemoteConfigUtils. On construction it starts a collector in the supplied scope. For each user,
 * that collector sets analytics user properties, calls Firebase fetchAndActivate, and signals the
 * update flow only when the call reports newly activated values. Callers should re-read the
 * properties after an update signal, because each getter queries RemoteConfigUtils on every access
 * instead of caching.
 */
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
 * externalScope owns the refetch collector, so the collector runs until that scope is cancelled;
 * the scope is not kept as a field.
 */
class RemoteConfigRepositoryImpl(
    private val userRepository: UserRepository,
    externalScope: CoroutineScope
) : RemoteConfigRepository {

    /**
     * With no replay and no buffer, emit suspends until every current subscriber has taken the
     * signal, and a subscriber that starts collecting later never sees earlier signals.
     */
    private val _updateFlow = MutableSharedFlow<Unit>()
    /**
     * Handing out a read-only view means only this class can emit update signals.
     */
    override fun getUpdateFlow(): Flow<Unit> = _updateFlow.asSharedFlow()

    init {
        // Refetch remote config for each user and notify listeners when new values were activated
        externalScope.launch {
            // Null users are dropped, so a cleared user triggers no fetch. Each new non-null
            // emission starts a fresh fetch without waiting for the previous one to finish.
            userRepository.userFlow
                .filterNotNull()
                .collect { user ->
                    Analytics.setUserPropertiesForConditions(user)

                    // User properties are set before the fetch so that they are already in place
                    // when it runs. A failed task has no listener attached here, so the failure is
                    // ignored and no update is emitted.
                    FirebaseRemoteConfig.getInstance().fetchAndActivate()
                        .addOnSuccessListener {
                            // The task result is true only when this call activated newly fetched
                            // values; false means the active config was already current, so
                            // listeners are not woken.
                            if (it) {
                                // The success callback is not a coroutine, so the suspending emit
                                // runs in a child coroutine of the outer launch inside
                                // externalScope.
                                launch {
                                    _updateFlow.emit(Unit)
                                }
                            }
                        }
                }
        }
    }

    /**
     * Each member here is recomputed on every access, so it reflects whichever values were last
     * activated.
     */
    override fun isGreenAppleEnabled(country: SsCountry) =
        RemoteConfigUtils.isGreenAppleEnabled(country)

    override val isBaseStationOTAEnabled get() =
        RemoteConfigUtils.isBaseStationOTAEnabled()

    override val forceMfaSetupTimestamp get() =
        RemoteConfigUtils.getForceMfaSetupTimestamp()

    override fun isOrangeEnabled(country: SsCountry) =
        RemoteConfigUtils.isOrangeEnabled(country)

    override val isShieldMountAvailable get() =
        RemoteConfigUtils.isShieldMountAvailable()

    override fun isInAppChatEnabled(country: SsCountry) =
        RemoteConfigUtils.isInAppChatEnabled(country)

    override val isSystemStateWidgetSelfUpdatesAvailable get() =
        RemoteConfigUtils.isSystemStateWidgetSelfUpdatesAvailable()

    override fun isSendingBlankWifiCredentials(firmwareVersion: String?) =
        RemoteConfigUtils.isSendingBlankWifiCredentials(firmwareVersion)

    override val bleWifiAserTimeoutValues: AserPollingTimeoutValues get() =
        RemoteConfigUtils.getBleWifiAserTimeoutValues()

    override val isShowHowMonitoringWorksInfoEnabled get() =
        RemoteConfigUtils.isShowHowMonitoringWorksInfoEnabled()

    override val isUiEventLoggingEnabled get() =
        RemoteConfigUtils.isUiEventLoggingEnabled()

    override val inAppChatHoursOfOperationUS: DateTimeWindowValues get() =
        RemoteConfigUtils.getInAppChatHoursOfOperationUS()

    override fun getReferralButtonTitle(userCountry: SsCountry?): String =
        RemoteConfigUtils.getReferralButtonTitle(userCountry)

    override val isAlarmDisableSurveyEnabled get() =
        RemoteConfigUtils.isAlarmDisableSurveyEnabled()

    override val isRecentlyDisabledAlarmSurveyEnabled get() =
        RemoteConfigUtils.isRecentlyDisabledAlarmSurveyEnabled()

    override val recentAlarmSurveyWindow: RecentAlarmSurveyEligibilityWindow get() =
        RemoteConfigUtils.getRecentAlarmSurveyWindow()

    override fun isAlarmAlertsDialogEnabled(): AlarmAlertsDialogRemoteValue =
        RemoteConfigUtils.isAlarmAlertsDialogEnabled()

    override val isAlarmAlertsEnabled get() =
        RemoteConfigUtils.isAlarmAlertsEnabled()

    override val isBrazeEnabled get() =
        RemoteConfigUtils.isBrazeEnabled()

    override val isInteractiveAlarmScreenEnabled get() =
        RemoteConfigUtils.isInteractiveAlarmScreenEnabled()

    override val isLivePlayerPipEnabled get() =
        RemoteConfigUtils.isLivePlayerPipEnabled()

    override val isLivePlayerPipSurveyEnabled get() =
        RemoteConfigUtils.isLivePlayerPipSurveyEnabled()

    override val isLoginLastAccessVisible get() =
        RemoteConfigUtils.isLoginLastAccessVisible()

    override fun areTCPCandidatesEnabled() =
        RemoteConfigUtils.areTCPCandidatesEnabled()

    override val isEveBellBoxEnabled get() =
        RemoteConfigUtils.isEveBellBoxEnabled()

    override val ignoredLockVersions: IgnoredLockFirmwareVersions get() =
        RemoteConfigUtils.getIgnoredLockVersions()

    override fun epoch2gSunsetDate(): Instant =
        RemoteConfigUtils.epoch2gSunsetDate()

    override val isPracticeModeV1Enabled get() =
        RemoteConfigUtils.isPracticeModeV1Enabled()

    override val isBetaHubRetired get() =
        RemoteConfigUtils.isBetaHubRetired()

    override val isMovingFeatureEnabled get() =
        RemoteConfigUtils.isMovingFeatureEnabled()

    override val isScheduledArmingEnabled get() =
        RemoteConfigUtils.isScheduledArmingEnabled()
}
