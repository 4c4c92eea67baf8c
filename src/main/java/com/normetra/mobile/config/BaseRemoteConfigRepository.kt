package com.normetra.mobile.config

import com.normetra.mobile.config.model.AlarmAlertsDialogRemoteValue
import com.normetra.mobile.config.model.CameraSettingsContentfulIds
import com.normetra.mobile.config.model.CancelLoyaltyPhone
import com.normetra.mobile.config.model.ContentfulCameraScreenIds
import com.normetra.mobile.config.model.ContentfulInstallationInstructionsScreenIds
import com.normetra.mobile.config.model.ContentfulProfileCreation
import com.normetra.mobile.config.model.Country
import com.normetra.mobile.config.model.DateTimeWindowValues
import com.normetra.mobile.config.model.DeviceSetupContentfulConfig
import com.normetra.mobile.config.model.FamiliarFacesFeedbackConfig
import com.normetra.mobile.config.model.IgnoredLockFirmwareVersions
import com.normetra.mobile.config.model.LivePlayerFPSBucketsBounds
import com.normetra.mobile.config.model.ManageSubscriptionEntryPoint
import com.normetra.mobile.config.model.ManageSubscriptionOptions
import com.normetra.mobile.config.model.OdmPlugInRequirement
import com.normetra.mobile.config.model.OdmQaAiTogglesNotEditableReasons
import com.normetra.mobile.config.model.OlympusSetupPrompt
import com.normetra.mobile.config.model.OverviewSurveyType
import com.normetra.mobile.config.model.PopupConstraints
import com.normetra.mobile.config.model.RecentAlarmSurveyEligibilityWindow
import com.normetra.mobile.config.model.RecommendedSchedulesConfig
import com.normetra.mobile.config.model.ReferralInfo
import com.normetra.mobile.config.model.UpsellContentfulScreenId

import kotlin.time.Duration
import kotlin.time.Instant

/**
 * Shared set of remote flags and values; country-keyed methods may differ per country.
 */
interface BaseRemoteConfigRepository {
    val manageSubscriptionOptions: ManageSubscriptionOptions
    val manageSubscriptionEntryPoints: Set<ManageSubscriptionEntryPoint>
    val cancelSaveOfferPresented: Boolean
    val cancelLoyaltyPhone: CancelLoyaltyPhone
    val enrollmentTestPlugDisclaimer: Boolean
    /**
     * Function rather than property, so each call may read the current remote value.
     */
    fun deletePushOnLogout(): Boolean
    /**
     * Raw Long with no unit stated here; callers must agree on the epoch scale.
     */
    val forceMfaSetupTimestamp: Long

    /**
     * Null when the given country has no referral info.
     */
    fun getReferralInfo(country: Country): ReferralInfo?

    fun isGreenAppleEnabled(country: Country): Boolean

    fun isOrangeEnabled(country: Country): Boolean

    fun isInAppChatEnabled(country: Country): Boolean

    /**
     * Get ratio to determine live player bucket
     */
    val livePlayerFPSBucketsBounds: LivePlayerFPSBucketsBounds

    /**
     * Interval at which streaming metrics are reported, as a kotlin Duration.
     */
    val streamingMetricsInterval: Duration

    /**
     * Size limit for remote logs; the unit is not fixed by this interface.
     */
    fun remoteLogSize(): Long

    fun useRemoteLogSubmission(): Boolean

    fun useRealtorAddressValidation(): Boolean

    fun shouldForceDebugLogging(): Boolean

    fun deleteCreditCard(): Boolean

    val isBrazeEnabled: Boolean

    val isScheduledArmingEnabled: Boolean

    /**
     * Used to determine if we alarm alerts screen should be shown to customers
     */
    val isAlarmAlertsEnabled: Boolean

    /**
     * Used to determine if we permit prompting users to disable alarm alerts.
     */
    val isAlarmAlertsDialogEnabled: AlarmAlertsDialogRemoteValue

    /**
     * Also exposed as a Flow by monitorAlarmScreenGeneralAccessEnabled in RemoteConfigRepository
     * for live updates.
     */
    val isAlarmScreenGeneralAccessEnabled: Boolean

    val isBaseStationBlueprintFWUpdateEnabled: Boolean

    /**
     * Used for base station firmware OTA (over the air) updates.
     */
    val isBaseStationOTAEnabled: Boolean

    /**
     * KillSwitch for new FW update UI on "base station reset" screen
     */
    val isBaseStationResetScreenKillSwitchEnabled: Boolean

    /**
     * Flag for Disable survey UI
     */
    val isAlarmDisableSurveyEnabled: Boolean

    val isShieldMountAvailable: Boolean

    val isNewPermittingExperienceEnabled : Boolean

    /**
     * This kill switch guards the ability to track UI elements.
     */
    val isUiEventLoggingEnabled: Boolean

    val isLoginLastAccessVisible: Boolean

    fun isCamerasReorderEnabled(): Boolean

    val isNewUserWelcomeV2Enabled: Boolean

    val surveyLocationBasedRemindersSetup: Boolean

    val surveyLocationBasedRemindersDisabled: Boolean

    val surveyLocationBasedRemindersSat: Boolean

    /**
     * used to determine if we show the recentlyDisabledAlarmSurvey
     */
    val isRecentlyDisabledAlarmSurveyEnabled: Boolean

    /**
     * Read once per access; no Flow variant exists for this survey flag.
     */
    val shouldDisplayEndOfGeofenceBetaSurvey: Boolean

    /**
     * used to determine if we show the Smart Family Faces feature to user
     */
    fun showFamiliarFaceInCameraSetup(): Boolean

    fun showProfileSelfieFeature(): Boolean

    /**
     * used to determine eligibility threshold (values between 0.0-1.0)
     * Higher value = more strict, fewer enrollments approved
     * Lower value = more lenient, more enrollments approved
     */
    val faceConfidenceThreshold: Double

    /**
     * A Flow variant exists as monitorOutdoorPhotoUploadLimit in RemoteConfigRepository.
     */
    fun outdoorPhotoUploadLimit(): Int

    fun isScheduledStatusEnabled(): Boolean

    fun isLivePlayerPipEnabled(): Boolean

    /**
     * Fixed instant the 2G sunset is measured against; compare with the current time.
     */
    fun epoch2gSunsetDate(): Instant

    /**
     * Check if playing button can be displayed on timeline event
     */
    fun canShowPlayButtonInTimelineEvent(): Boolean

    /**
     * Date time window values for in app chat hours of operation
     *
     * @return [DateTimeWindowValues]
     */
    fun getInAppChatHoursOfOperation(country: Country): DateTimeWindowValues

    /**
     * used to toggle arming guidance tips configuration
     */
    fun armingGuidanceTipsEnabled(): Boolean

    /**
     * Multi-user show/hide kill switch
     */
    val isMultiUserEnabled: Boolean

    /**
     * Boolean switch between device settings implementations.
     */
    val useDeviceSettingsV2: Boolean

    val useAppInboxSS3: Boolean

    val useAppInboxSS2: Boolean

    /**
     * Beta Hub V1 Callout Enabled
     */
    val isBetaHubV1Enabled: Boolean

    /**
     * Retired Beta Hub V1 Callout
     */
    val isBetaHubRetired: Boolean

    /**
     * Function rather than property, so each call may read the current value.
     */
    fun getIsEnhancedSensorStateReportingEnabled(): Boolean

    /**
     * Used to determine configuration for BaseStation scanning in BLE
     * Wifi
     *
     * How long should the base station scan take
     */
    val baseStationBLEScan: Duration

    /**
     * Used to determine configuration for BaseStation scanning in BLE
     * Wifi
     *
     * How long should the base station wait if we receive a non connectable
     * advertisement after a scan
     */
    val baseStationBLEScanNonConnectableDelay: Duration

    /**
     * Used to determine configuration for BaseStation scanning in BLE
     * Wifi
     *
     * How long should the base station wait between reported scan results
     */
    val baseStationBLEScanReportDelay: Duration

    val isOverviewV2BetaEnabled: Boolean

    val isSmbLaunched: Boolean

    val isOdmonAlarmScreenEnabled: Boolean

    /**
     * Eligibility depends on the passed country.
     */
    fun isEligibleForOlympus(country: Country): Boolean

    val contentfulPreBsSetup: String

    /**
     * Content ID of Arming CallOut when a customer pays for Self Monitored Recordings only
     */
    val selfMonitoredRecordingsArmingCalloutContentfulId: String

    /**
     * Decided per firmware version string passed in.
     */
    fun isSendingBlankWifiCredentials(firmwareVersion: String?): Boolean

    fun showPersonOnPropertySurvey(): Boolean

    val isDeleteAccountEnabled: Boolean

    fun showAgentClipOdmonEnrollmentPromptSurvey(): Boolean

    fun showTimelineOdmonEnrollmentPromptSurvey(): Boolean

    fun showIStatusOdmonEnrollmentPromptSurvey(): Boolean

    fun showOdmonEnrollmentPromptOverview(): Boolean

    fun showOdmonEnrollmentPromptTimeline(): Boolean

    fun showOdmonAgentVideoClip(): Boolean

    fun showOdmonUnenrollSurvey(): Boolean

    fun showOdmonScheduledArmingPrompt(): Boolean

    fun showCamerasFilter(): Boolean

    fun practiceModeAlarmScreenContentfulId(): String

    val isEmbeddedNotificationPermsEnabled: Boolean

    /**
     * Lock firmware versions listed here are ignored.
     */
    val ignoredLockVersions: IgnoredLockFirmwareVersions

    val familiarFacesFeedbackConfig: FamiliarFacesFeedbackConfig

    val isMovingFeatureEnabled: Boolean

    val isRelaysTraversalEnforced: Boolean

    val contentfulBsPlacementScreenId: String

    /**
     * Contentful Id for Mounting Instructions screen
     */
    val contentfulMountingInstructionsScreenIds: ContentfulCameraScreenIds

    /**
     * Contentful ID for chime adapter setup step
     */
    val contentfulChimeConnectorScreenId: String

    val isSemanticSearchSurveyAfterEachSearch: Boolean

    val isPreactV2BypassConfirmMonitoringEnabled: Boolean

    val isInvalidExtSerialBleSetupAllowed: Boolean

    val odmPlugInRequirement: OdmPlugInRequirement

    /**
     * Camera power supply check setup step content ids
     */
    val contentfulCameraPowerSupplyScreenIds: ContentfulCameraScreenIds

    /**
     * Check if ODMON notication deeplinks into missed incidents or agent video clip screen
     */
    val odmPnDirectlyLaunchesRecording: Boolean

    val odmQaAiTogglesNotEditableReasons: OdmQaAiTogglesNotEditableReasons

    val agentResponseEducateEmptyState: Boolean

    val odmonOverviewEnabled: Boolean

    /**
     * Country is nullable here, unlike the other country checks, so callers may ask before a
     * country is known.
     */
    fun isDeviceSetupContentfulEnabled(country: Country): Boolean

    val isShowHowMonitoringWorksInfoEnabled: Boolean

    val deviceSetupContentfulConfig: DeviceSetupContentfulConfig

    /**
     * One flag per OverviewSurveyType value.
     */
    fun isOverviewSurveyEnabled(type: OverviewSurveyType): Boolean

    val intrusionArmingCalloutContentfulId: String

    val odmArmingCalloutContentfulId: String

    val upsellContentfulScreenId: UpsellContentfulScreenId

    val contentfulProfileCreation: ContentfulProfileCreation

    val automationsReminderDashboardCard: Boolean

    /**
     * Controls schedule syncing recommended schedule card
     */
    val recommendedSchedulesConfig: RecommendedSchedulesConfig

    val upsellPlanMatrixScreenId: String

    val upsellPlanMatrixOverviewTest: Boolean

    val isArmingConverterToScheduledEnable: Boolean

    /**
     * Gets contentful screen id for the camera pre-connection flow
     */
    val contentfulCameraPreconnectionScreenIds: ContentfulCameraScreenIds

    fun areStunServersEnabled(): Boolean

    fun areTCPCandidatesEnabled(): Boolean

    val cameraSettingsContentfulIds: CameraSettingsContentfulIds

    val contentfulCameraOTACarouselScreenIds: ContentfulCameraScreenIds

    val contentfulInstallationInstructionsScreenIds: ContentfulInstallationInstructionsScreenIds

    val contentfulOlympusPowerCableId: String

    val contentfulPinLockedHelpScreenId: String

    val contentfulPlacementTipsScreenIds: ContentfulCameraScreenIds

    /**
     * Same PopupConstraints type as notificationLevelPopupConstraints, configured separately.
     */
    val criticalAlertPopupConstraints: PopupConstraints

    val notificationLevelPopupConstraints: PopupConstraints

    /**
     * How long the enrollment prompt stays snoozed.
     */
    val finishOutdoorMonitoringCameraEnrollmentSnooze: Duration

    val learningCenterAlarmsPath: String

    val olympusOtaShowOdmonWelcomeVideo: Boolean

    /**
     * Empty set means no setup prompt is listed.
     */
    val olympusSetupPrompt: Set<OlympusSetupPrompt>

    val recentAlarmSurveyWindow: RecentAlarmSurveyEligibilityWindow

    val isSystemSetupSurveyEnabled: Boolean

    val isSystemStateWidgetSelfUpdatesAvailable: Boolean
}
