package com.normetra.mobile.data.repositories

import com.normetra.mobile.data.models.local.AlarmAlertsDialogRemoteValue
import com.normetra.mobile.data.models.local.AserPollingTimeoutValues
import com.normetra.mobile.data.models.local.DateTimeWindowValues
import com.normetra.mobile.data.models.local.IgnoredLockFirmwareVersions
import com.normetra.mobile.data.models.local.RecentAlarmSurveyEligibilityWindow
import com.normetra.mobile.network.yodaservice.enums.SsCountry

import java.time.Instant

import kotlinx.coroutines.flow.Flow

/**
 * Remote-config values exposed to the app. Nullable members have no usable value when null, so
 * callers must handle that case.
 */
public interface RemoteConfigRepository {
    /**
     * Boolean value to decide whether blank WiFi credentials are sent for the given firmware version
     */
    public fun isSendingBlankWifiCredentials(firmwareVersion: String): Boolean

    /**
     * Boolean value to decide whether to enable Green Apple initiatiaves.
     */
    public fun isGreenAppleEnabled(country: SsCountry): Boolean

    /**
     * Defines if Orange is enabled for a country.
     */
    public fun isOrangeEnabled(country: SsCountry): Boolean

    /**
     * Boolean value to enable moving flow with predictive monitoring
     */
    public val isMovingFeatureEnabled: Boolean

    /**
     * Boolean value to decide whether we should display the recently disabled alarm survey or not
     */
    public val isRecentlyDisabledAlarmSurveyEnabled: Boolean

    /**
     * Null when no eligibility window is available, so callers need a fallback.
     */
    public val recentAlarmSurveyWindow: RecentAlarmSurveyEligibilityWindow?

    /**
     * Boolean value to decide whether we should use the TCP candidates on local STUN
     */
    public fun areTCPCandidatesEnabled(): Boolean

    /**
     * Defines if base station OTA updates are enabled.
     */
    public val isBaseStationOTAEnabled: Boolean

    /**
     * Boolean value to decide whether we should enable using the Beta setting in the app (UI side)
     */
    public val isBetaHubRetired: Boolean

    /**
     * Defines if the enhanced widget, that automatically updates the system status if the app is open,
     * is available for use.
     */
    public val isSystemStateWidgetSelfUpdatesAvailable: Boolean

    /**
     * Defines if the disable alarm survey should be visible while disabling an alarm.
     * */
    public val isAlarmDisableSurveyEnabled: Boolean

    /**
     * Defines if the disclaimer text about how a monitoring works should be displayed or not.
     */
    public val isShowHowMonitoringWorksInfoEnabled: Boolean

    /**
     * Boolean value to enable alarm alerts. Entire feature will be disabled if this is false.
     */
    public val isAlarmAlertsEnabled: Boolean

    /**
     * Boolean value to enable loading information on when user last accessed an account
     * before the current login
     */
    public val isLoginLastAccessVisible: Boolean

    /**
     * Boolean value to enable mount enforcement on Assured Protect Reminders.
     */
    public val isShieldMountAvailable: Boolean

    /**
     * Defines if the Force MFA setup date timestamp
     */
    public val forceMfaSetupTimestamp: Long

    /**
     * Ignored lock firmware versions
     * e.g {"lock_versions_ignore": ["1.2.3", "3.2.1"]}
     */
    public val ignoredLockVersions: IgnoredLockFirmwareVersions?

    public val bleWifiAserTimeoutValues: AserPollingTimeoutValues?

    /**
     * Defines if the chat feature is enabled for a country.
     */
    public fun isInAppChatEnabled(country: SsCountry): Boolean

    /**
     * Null when no hours-of-operation window is available. Only the US window is exposed here.
     */
    public val inAppChatHoursOfOperationUS: DateTimeWindowValues?

    /**
     * Get the cached [Instant] for EPOCH 2G sunset.
     */
    public fun epoch2gSunsetDate(): Instant

    /**
     * userCountry may be null, so implementations must return a title even without a country.
     */
    public fun getReferralButtonTitle(userCountry: SsCountry?): String

    /**
     * Returns the updates as flow when they are fetched from the backend.
     */
    public fun getUpdateFlow(): Flow<Unit>

    /**
     * Returns alarm dialog config for filtering if it should be shown or not
     */
    public fun isAlarmAlertsDialogEnabled(): AlarmAlertsDialogRemoteValue?

    /**
     * Defines if the Eve bell box is enabled.
     */
    public val isEveBellBoxEnabled: Boolean

    /**
     * Defines if the global feature flag for Practice Mode v1 is on or off
     */
    public val isPracticeModeV1Enabled: Boolean

    /**
     * Defines if this option (Logging/reporting user events) is active
     */
    public val isUiEventLoggingEnabled: Boolean

    /**
     * Defines if Braze is active
     */
    public val isBrazeEnabled: Boolean

    /**
     * Defines if the interactive alarm screen was enabled or not
     */
    public val isInteractiveAlarmScreenEnabled: Boolean

    /**
     * Defines if the LiveView PIP was enabled or not
     */
    public val isLivePlayerPipEnabled: Boolean

    /**
     * Defines if the LiveView PIP survey was enabled or not
     */
    public val isLivePlayerPipSurveyEnabled: Boolean

    /**
     * Defines if the enabling of scheduled arming was enabled or not
     */
    public val isScheduledArmingEnabled: Boolean
}
