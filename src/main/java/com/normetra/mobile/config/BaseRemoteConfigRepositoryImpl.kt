/*
 * Exposes remote configuration values as typed flags, strings, numbers, durations and decoded
 * objects, each read from the injected PlatformRemoteConfig by a RemoteConfigKey. Construction
 * registers defaults for every key before any member can be read. Most members are a single read
 * on each access, with nothing cached. JSON-valued members decode through one shared lenient Json
 * instance. When decoding or a range check fails, they log a warning through logger and return a
 * fallback object instead of throwing. Some numeric values are clamped into Durations, and
 * per-country members choose a key, or a fixed answer, for each Country.
 */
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
import com.normetra.mobile.config.model.InteractiveAlarmPollingConfigJson
import com.normetra.mobile.config.model.InteractiveAlarmTimeoutConfigJson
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
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.Instant
import kotlin.time.toDuration

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Open, so subclasses can override any member. It holds no mutable state of its own: only the
 * injected remoteConfig source, the logger used by every fallback path, and the shared json
 * decoder.
 */
internal open class BaseRemoteConfigRepositoryImpl(
    private val remoteConfig: PlatformRemoteConfig,
    private val logger: Logger,
) : BaseRemoteConfigRepository {
    /**
     * The one decoder shared by every JSON-valued member. It is built once as a val, so all
     * parsing in this class uses the same settings.
     */
    private val json =
        Json {
            // Fields that appear in the stored JSON but not in a model class are skipped instead
            // of raising an error. Extra fields in a remote payload therefore do not push readers
            // onto their fallback values.
            ignoreUnknownKeys = true
        }

    /**
     * Runs at construction, so registerDefaults receives every RemoteConfigKey entry before any
     * getter on this instance can read a key. A constant newly added to RemoteConfigKey is
     * included automatically through entries.
     */
    init {
        remoteConfig.registerDefaults(RemoteConfigKey.entries)
    }

    /**
     * Reads the flag directly. Like every plain getter here, it caches nothing and queries
     * remoteConfig again on each call.
     */
    override fun deleteCreditCard(): Boolean =
        remoteConfig.getBoolean(
            RemoteConfigKey.DELETE_CREDIT_CARD,
        )

    /**
     * The when has no else branch, so it compiles only while it covers every Country. Adding a
     * Country constant forces each per-country member in this class to choose a key or answer for
     * it.
     */
    override fun isGreenAppleEnabled(country: Country): Boolean =
        when (country) {
            // GB maps to the key suffixed UK. The same pairing is used by all the per-country
            // members.
            Country.GB -> remoteConfig.getBoolean(RemoteConfigKey.IS_GREEN_APPLE_ENABLED_UK)
            Country.US -> remoteConfig.getBoolean(RemoteConfigKey.IS_GREEN_APPLE_ENABLED_US)
        }

    /**
     * Property getters like this one re-read the value on every access. Two reads may differ if
     * remoteConfig's stored values change in between.
     */
    override val isBaseStationOTAEnabled: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.IS_BS_OTA_ENABLED,
        )

    override val isBaseStationBlueprintFWUpdateEnabled: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.IS_BS_BLUEPRINT_FW_UPDATE_ENABLED,
        )

    /**
     * Returned as the raw Long from remoteConfig, with no unit conversion or bounds check applied
     * here.
     */
    override val forceMfaSetupTimestamp: Long
        get() =
        remoteConfig.getLong(
            RemoteConfigKey.FORCE_MFA_TIMESTAMP,
        )

    /**
     * Same per-country dispatch as isGreenAppleEnabled, with the US branch listed first. Branch
     * order does not change the result in a when over distinct constants.
     */
    override fun isOrangeEnabled(country: Country): Boolean =
        when (country) {
            Country.US -> remoteConfig.getBoolean(RemoteConfigKey.IS_ORANGE_ENABLED_US)
            Country.GB -> remoteConfig.getBoolean(RemoteConfigKey.IS_ORANGE_ENABLED_UK)
        }

    override val isShieldMountAvailable: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.SHOW_PERMANENT_MOUNT_SHOP_LINK,
        )

    override val isScheduledArmingEnabled: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.IS_SCHEDULED_ARMING_ENABLED,
        )

    /**
     * US and GB read differently suffixed keys (plain and _V2), so changing one market's key
     * leaves the other untouched.
     */
    override fun isInAppChatEnabled(country: Country): Boolean =
        when (country) {
            Country.US -> remoteConfig.getBoolean(RemoteConfigKey.SHOW_IN_APP_CHAT_US)
            Country.GB -> remoteConfig.getBoolean(RemoteConfigKey.SHOW_IN_APP_CHAT_UK_V2)
        }

    override val isSystemStateWidgetSelfUpdatesAvailable: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.SYSTEM_STATE_WIDGET_SELF_UPDATES,
        )

    /**
     * Decides using a comma-separated list of firmware versions stored as one string. Example:
     * stored "1.2, 1.3," with version "1.3" splits into "1.2", " 1.3" and "". The trailing empty
     * piece is dropped, trimming yields {"1.2", "1.3"}, and the result is true.
     */
    override fun isSendingBlankWifiCredentials(firmwareVersion: String?): Boolean {
        val blankWifiCredentialsVersions =
            remoteConfig.getString(
                RemoteConfigKey.IS_SENDING_BLANK_WIFI_CREDENTIALS,
            )
        // A "*" anywhere in the stored string, not only as a whole entry, matches every firmware
        // version. This includes a null one, because this check runs before the null check.
        if (blankWifiCredentialsVersions.contains("*")) {
            return true
        }

        // Without a wildcard, a null version cannot match any entry, so the answer is false.
        if (firmwareVersion == null) {
            return false
        }

        // Matching is exact and case-sensitive after trimming, so "1.3.0" does not match an entry
        // "1.3". dropLastWhile removes only trailing empty pieces. An empty piece between two
        // commas stays in the set, but it can only equal an empty firmwareVersion.
        return blankWifiCredentialsVersions
            .split(",".toRegex())
            .dropLastWhile { it.isEmpty() }
            .map { it.trim { c -> c <= ' ' } }
            .toSet()
            .contains(firmwareVersion)
    }

    override val isShowHowMonitoringWorksInfoEnabled: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.SHOW_HOW_MONITORING_WORKS_INFO,
        )

    /**
     * Picks the key for the country, decodes the chat opening window from JSON, and accepts it
     * only when every field lies within clock ranges.
     */
    override fun getInAppChatHoursOfOperation(country: Country): DateTimeWindowValues {
        val remoteKey =
            when (country) {
                Country.GB -> RemoteConfigKey.IN_APP_CHAT_HOURS_UK
                Country.US -> RemoteConfigKey.IN_APP_CHAT_HOURS_US_V2
            }

        // A decoding failure and a failed range check both end in the same catch, so callers never
        // see an exception from this method.
        return try {
            val rawString = remoteConfig.getString(remoteKey)
            val result = json.decodeFromString<DateTimeWindowValues>(rawString)

            // takeIf yields null when any check fails, and the elvis operator throws so that the
            // catch path handles it. Example: startHour 24, or a day value of 0, rejects the whole
            // object. Days must be 1 through 7, and an empty day list passes, because all on an
            // empty list is true.
            result.takeIf {
                it.daysOfTheWeek.all { d -> d in 1..7 } &&
                    it.startHour in 0..23 &&
                    it.startMinute in 0..59 &&
                    it.endHour in 0..23 &&
                    it.endMinute in 0..59
            } ?: throw Exception("Remote Config parameter $remoteKey has a data issue")
        } catch (e: Exception) {
            // The logged exception is built from the key name alone; the caught exception e is not
            // attached to it.
            logger.warn(IllegalArgumentException("Remote Config parameter $remoteKey has a data issue"))
            // Falls back to DateTimeWindowValues built from its constructor defaults, which the
            // model class defines.
            DateTimeWindowValues()
        }
    }

    override val isUiEventLoggingEnabled: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.IS_UI_EVENT_LOGGING_ENABLED,
        )

    /**
     * Reads the key ALARM_DISARMED and returns its value as stored.
     */
    override val isAlarmDisableSurveyEnabled: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.ALARM_DISARMED,
        )

    override val isRecentlyDisabledAlarmSurveyEnabled: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.ALARM_DISARMED_RECENTLY,
        )

    /**
     * Decodes the hour window and keeps it only when minHours is at least 0 and strictly below
     * maxHours. Example: min 2 and max 24 is kept. Min 5 with max 5, or min -1, falls back to the
     * default window after a warning.
     */
    override val recentAlarmSurveyWindow: RecentAlarmSurveyEligibilityWindow
        get() {
        val key = RemoteConfigKey.RECENT_ALARM_THRESHOLDS

        return try {
            val rawString = remoteConfig.getString(key)
            val result = json.decodeFromString<RecentAlarmSurveyEligibilityWindow>(rawString)

            result.takeIf {
                it.minHours >= 0 && it.minHours < it.maxHours
            } ?: throw Exception("Remote Config parameter $key has a data issue")
        } catch (e: Exception) {
            logger.warn(IllegalArgumentException("Remote Config parameter $key has a data issue"))
            RecentAlarmSurveyEligibilityWindow()
        }
    }

    /**
     * Decoded with no value checks; only a read or JSON error triggers the warning and the
     * default.
     */
    override val recommendedSchedulesConfig: RecommendedSchedulesConfig
        get() {
        val key = RemoteConfigKey.RECOMMENDED_SCHEDULES
        return try {
            val rawString = remoteConfig.getString(key)
            // The target type is inferred from the property's declared type, so changing that type
            // changes what is decoded.
            json.decodeFromString(rawString)
        } catch (e: Exception) {
            logger.warn(IllegalArgumentException("Remote Config parameter $key has a data issue"))
            RecommendedSchedulesConfig()
        }
    }

    /**
     * Returns the decoded dialog settings object, not a Boolean. defaultValue is built first so
     * that the same instance serves both the per-field repairs and the full fallback.
     */
    override val isAlarmAlertsDialogEnabled: AlarmAlertsDialogRemoteValue
        get() {
        val defaultValue = AlarmAlertsDialogRemoteValue()

        return try {
            val rawString = remoteConfig.getString(RemoteConfigKey.ALARM_ALERTS_DIALOG)
            val value = json.decodeFromString<AlarmAlertsDialogRemoteValue>(rawString)
            // Negative values fall back to the defaults field by field
            val withInterval =
                if (value.displayIntervalInDays < 0) {
                    value.copy(displayIntervalInDays = defaultValue.displayIntervalInDays)
                } else {
                    value
                }
            // The count check runs on withInterval, so both repairs can apply to one decoded
            // value. copy leaves every other field as decoded.
            if (withInterval.maxDisplayCount < 0) {
                withInterval.copy(maxDisplayCount = defaultValue.maxDisplayCount)
            } else {
                withInterval
            }
        } catch (e: Exception) {
            // Reached only when reading or decoding fails. Negative fields on their own never
            // cause this warning.
            logger.warn(IllegalArgumentException("Remote Config parameter ${RemoteConfigKey.ALARM_ALERTS_DIALOG} has a data issue"))
            defaultValue
        }
    }

    override val isAlarmAlertsEnabled: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.IS_ALARM_ALERTS_ENABLED,
        )

    override val isOdmonAlarmScreenEnabled: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.ODMON_ALARM_SCREEN_ENABLED,
        )

    override val isBrazeEnabled: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.BRAZE_ENABLED,
        )

    /**
     * Exposed as a function rather than a property, but it reads the flag in the same way, on
     * every call.
     */
    override fun isLivePlayerPipEnabled(): Boolean =
        remoteConfig.getBoolean(
            RemoteConfigKey.IS_LIVE_PLAYER_PIP_ENABLED,
        )

    override fun isScheduledStatusEnabled(): Boolean =
        remoteConfig.getBoolean(
            RemoteConfigKey.SCHEDULE_STATUS_DASHBOARD,
        )

    override val isSmbLaunched: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.SMB_LAUNCH,
        )

    /**
     * Plain flag read with no per-country split, unlike the chat and referral members.
     */
    override fun areStunServersEnabled(): Boolean =
        remoteConfig.getBoolean(
            RemoteConfigKey.ARE_STUN_SERVERS_ENABLED,
        )

    override val isRelaysTraversalEnforced: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.IS_RELAYS_TRAVERSAL_ENFORCED,
        )

    override val isSystemSetupSurveyEnabled: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.IS_SYSTEM_SETUP_SURVEY_ENABLED,
        )

    override val isLoginLastAccessVisible: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.LOGIN_LAST_ACCESS_VISIBLE,
        )

    override fun areTCPCandidatesEnabled(): Boolean =
        remoteConfig.getBoolean(
            RemoteConfigKey.TCP_CANDIDATES_ENABLED,
        )

    /**
     * Decoded with no checks. Any failure yields IgnoredLockFirmwareVersions built from its
     * defaults, after a warning.
     */
    override val ignoredLockVersions: IgnoredLockFirmwareVersions
        get() {
        val key = RemoteConfigKey.LOCK_IGNORED_VERSIONS

        return try {
            val rawString = remoteConfig.getString(key)
            json.decodeFromString<IgnoredLockFirmwareVersions>(rawString)
        } catch (e: Exception) {
            logger.warn(IllegalArgumentException("Remote Config parameter $key has a data issue"))
            IgnoredLockFirmwareVersions()
        }
    }

    /**
     * The stored Long is treated as seconds since the Unix epoch and converted to an Instant on
     * each call.
     */
    override fun epoch2gSunsetDate() = Instant.fromEpochSeconds(remoteConfig.getLong(RemoteConfigKey.SUNSET_DATE_2G))

    override val isBetaHubRetired: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.RETIRE_BETA_INTEREST_LIST,
        )

    override val isBetaHubV1Enabled: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.IS_BETA_HUB_V1_ENABLED,
        )

    override val isMovingFeatureEnabled: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.IS_MOVING_FEATURE_ENABLED,
        )

    /**
     * Same per-country key choice and fallback as getInAppChatHoursOfOperation, but the decoded
     * ReferralInfo is returned without range checks.
     */
    override fun getReferralInfo(country: Country): ReferralInfo {
        val remoteKey =
            when (country) {
                Country.GB -> RemoteConfigKey.REFERRAL_UK
                Country.US -> RemoteConfigKey.REFERRAL_US
            }
        return try {
            json.decodeFromString(remoteConfig.getString(remoteKey))
        } catch (e: Exception) {
            logger.warn(IllegalArgumentException("Remote Config parameter $remoteKey has a data issue"))
            ReferralInfo()
        }
    }

    override fun armingGuidanceTipsEnabled(): Boolean =
        remoteConfig.getBoolean(
            RemoteConfigKey.ARMING_GUIDANCE_TIPS_ENABLED,
        )

    override val isInvalidExtSerialBleSetupAllowed: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.INVALID_EXT_SERIAL_BLE_SETUP_ALLOWED,
        )

    /**
     * Not an override; internal, so only code in this module can call it. It accepts the decoded
     * config only when both timeout and completeTimeout are strictly positive. Example: timeout 30
     * with completeTimeout 0 is rejected, and the model's defaults are returned.
     */
    internal fun getInteractiveAlarmTimeoutConfigJson(): InteractiveAlarmTimeoutConfigJson {
        val key = RemoteConfigKey.INTERACTIVE_ALARM_TIMEOUTS
        return try {
            val rawString = remoteConfig.getString(key)
            val config = json.decodeFromString<InteractiveAlarmTimeoutConfigJson>(rawString)
            if (config.timeout > 0 && config.completeTimeout > 0) {
                config
            } else {
                // Thrown only to reach the shared catch, which logs the warning and returns the
                // default config.
                throw Exception("Remote Config parameter $key has a data issue")
            }
        } catch (e: Exception) {
            logger.warn(IllegalArgumentException("Remote Config parameter $key has a data issue"))
            InteractiveAlarmTimeoutConfigJson()
        }
    }

    /**
     * Unlike the timeout check, zero passes here: a pollRateSeconds of 0 is accepted, while -1
     * falls back to the defaults after a warning.
     */
    internal fun getAlarmScreenPollingConfigJson(): InteractiveAlarmPollingConfigJson {
        val key = RemoteConfigKey.INTERACTIVE_ALARM_POLLING_CONFIG
        return try {
            val rawString = remoteConfig.getString(key)
            val config = json.decodeFromString<InteractiveAlarmPollingConfigJson>(rawString)
            if (config.pollRateSeconds >= 0) {
                config
            } else {
                throw Exception("Remote Config parameter $key has a data issue")
            }
        } catch (e: Exception) {
            logger.warn(IllegalArgumentException("Remote Config parameter $key has a data issue"))
            InteractiveAlarmPollingConfigJson()
        }
    }

    override val isArmingConverterToScheduledEnable: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.ENABLE_ARMING_CONVERTER,
        )

    override val isDeleteAccountEnabled: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.ENABLE_DELETE_ACCOUNT,
        )

    /**
     * The decode type is inferred from the declared property type. A malformed string lands on
     * CancelLoyaltyPhone's defaults after a warning.
     */
    override val cancelLoyaltyPhone: CancelLoyaltyPhone
        get() =
        try {
            json.decodeFromString(
                remoteConfig.getString(
                    RemoteConfigKey.CANCEL_LOYALTY_PHONE,
                ),
            )
        } catch (e: Exception) {
            logger.warn(IllegalArgumentException("Remote Config parameter ${RemoteConfigKey.CANCEL_LOYALTY_PHONE} has a data issue"))
            CancelLoyaltyPhone()
        }

    /**
     * Returned as the raw string from remoteConfig, with no decoding or check.
     */
    override val contentfulBsPlacementScreenId: String
        get() =
        remoteConfig.getString(
            RemoteConfigKey.CONTENTFUL_BS_PLACEMENT,
        )

    override val contentfulPinLockedHelpScreenId: String
        get() =
        remoteConfig.getString(
            RemoteConfigKey.CONTENTFUL_PIN_LOCKED_HELP,
        )

    /**
     * Several members below decode ContentfulCameraScreenIds from different keys. Each has its own
     * try, so one malformed key resets only that member to the defaults.
     */
    override val contentfulPlacementTipsScreenIds: ContentfulCameraScreenIds
        get() =
        try {
            json.decodeFromString(
                remoteConfig.getString(
                    RemoteConfigKey.CONTENTFUL_PLACEMENT_TIPS,
                ),
            )
        } catch (e: Exception) {
            logger.warn(IllegalArgumentException("Remote Config parameter ${RemoteConfigKey.CONTENTFUL_PLACEMENT_TIPS} has a data issue"))
            ContentfulCameraScreenIds()
        }

    /**
     * Same decode-or-default pattern, using its own model type and key.
     */
    override val contentfulInstallationInstructionsScreenIds: ContentfulInstallationInstructionsScreenIds
        get() =
        try {
            json.decodeFromString(
                remoteConfig.getString(
                    RemoteConfigKey.CONTENTFUL_DEVICE_INSTALLATION_INSTRUCTIONS,
                ),
            )
        } catch (e: Exception) {
            logger.warn(
                IllegalArgumentException(
                    "Remote Config parameter ${RemoteConfigKey.CONTENTFUL_DEVICE_INSTALLATION_INSTRUCTIONS} has a data issue",
                ),
            )
            ContentfulInstallationInstructionsScreenIds()
        }

    override val contentfulChimeConnectorScreenId: String
        get() = remoteConfig.getString(RemoteConfigKey.CONTENTFUL_CHIME_CONNECTOR)

    /**
     * Shares the ContentfulCameraScreenIds model with the placement tips but reads the mounting
     * instructions key.
     */
    override val contentfulMountingInstructionsScreenIds: ContentfulCameraScreenIds
        get() =
        try {
            json.decodeFromString(
                remoteConfig.getString(
                    RemoteConfigKey.CONTENTFUL_MOUNTING_INSTRUCTIONS,
                ),
            )
        } catch (e: Exception) {
            logger.warn(
                IllegalArgumentException("Remote Config parameter ${RemoteConfigKey.CONTENTFUL_MOUNTING_INSTRUCTIONS} has a data issue"),
            )
            ContentfulCameraScreenIds()
        }

    override val contentfulCameraOTACarouselScreenIds: ContentfulCameraScreenIds
        get() =
        try {
            json.decodeFromString(
                remoteConfig.getString(
                    RemoteConfigKey.CONTENTFUL_CAMERA_OTA_CAROUSEL,
                ),
            )
        } catch (e: Exception) {
            logger.warn(
                IllegalArgumentException("Remote Config parameter ${RemoteConfigKey.CONTENTFUL_CAMERA_OTA_CAROUSEL} has a data issue"),
            )
            ContentfulCameraScreenIds()
        }

    override val contentfulCameraPowerSupplyScreenIds: ContentfulCameraScreenIds
        get() =
        try {
            json.decodeFromString(
                remoteConfig.getString(
                    RemoteConfigKey.CONTENTFUL_CAMERA_POWER_SUPPLY,
                ),
            )
        } catch (e: Exception) {
            logger.warn(
                IllegalArgumentException(
                    "Remote Config parameter ${RemoteConfigKey.CONTENTFUL_CAMERA_POWER_SUPPLY} has a data issue",
                ),
            )
            ContentfulCameraScreenIds()
        }

    override val contentfulCameraPreconnectionScreenIds: ContentfulCameraScreenIds
        get() =
        try {
            json.decodeFromString(
                remoteConfig.getString(
                    RemoteConfigKey.CONTENTFUL_CAMERA_PRECONNECTION,
                ),
            )
        } catch (e: Exception) {
            logger.warn(
                IllegalArgumentException(
                    "Remote Config parameter ${RemoteConfigKey.CONTENTFUL_CAMERA_PRECONNECTION} has a data issue",
                ),
            )
            ContentfulCameraScreenIds()
        }

    /**
     * GB returns false without reading any key, so only the US answer depends on remote
     * configuration.
     */
    override fun isDeviceSetupContentfulEnabled(country: Country): Boolean =
        when (country) {
            Country.US -> remoteConfig.getBoolean(RemoteConfigKey.USE_CONTENTFUL_DEVICE_SETUP)
            Country.GB -> false
        }

    /**
     * Reads the _V2 key. A decoding failure logs a warning and returns DeviceSetupContentfulConfig
     * built from its defaults.
     */
    override val deviceSetupContentfulConfig: DeviceSetupContentfulConfig
        get() =
        try {
            json.decodeFromString(
                remoteConfig.getString(RemoteConfigKey.CONTENTFUL_DEVICE_SETUP_CONTENTFUL_CONFIGURATION_V2),
            )
        } catch (e: Exception) {
            logger.warn(
                IllegalArgumentException(
                    "Remote Config parameter ${RemoteConfigKey.CONTENTFUL_DEVICE_SETUP_CONTENTFUL_CONFIGURATION_V2} has a data issue",
                ),
            )
            DeviceSetupContentfulConfig()
        }

    override val contentfulProfileCreation: ContentfulProfileCreation
        get() =
        try {
            json.decodeFromString(
                remoteConfig.getString(RemoteConfigKey.CONTENTFUL_PROFILE_CREATION),
            )
        } catch (e: Exception) {
            logger.warn(
                IllegalArgumentException("Remote Config parameter ${RemoteConfigKey.CONTENTFUL_PROFILE_CREATION} has a data issue"),
            )
            ContentfulProfileCreation()
        }

    override val enrollmentTestPlugDisclaimer: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.ENROLLMENT_TEST_PLUG_DISCLAIMER,
        )

    /**
     * Decode-or-default: any failure yields OdmQaAiTogglesNotEditableReasons built from its
     * defaults.
     */
    override val odmQaAiTogglesNotEditableReasons: OdmQaAiTogglesNotEditableReasons
        get() =
        try {
            json.decodeFromString(
                remoteConfig.getString(RemoteConfigKey.ODM_QA_AI_TOGGLES_NOT_EDITABLE_REASONS),
            )
        } catch (e: Exception) {
            logger.warn(
                IllegalArgumentException(
                    "Remote Config parameter ${RemoteConfigKey.ODM_QA_AI_TOGGLES_NOT_EDITABLE_REASONS} has a data issue",
                ),
            )
            OdmQaAiTogglesNotEditableReasons()
        }

    /**
     * A block-bodied getter that behaves like the expression-bodied ones: one read per access.
     */
    override val odmPnDirectlyLaunchesRecording: Boolean
        get() {
        return remoteConfig.getBoolean(
            RemoteConfigKey.ODM_PN_DIRECTLY_LAUNCHES_RECORDING,
        )
    }

    override val odmArmingCalloutContentfulId: String
        get() {
        return remoteConfig.getString(
            RemoteConfigKey.ODM_ARMING_CALLOUT_TUTORIAL_CONTENTFUL_ID,
        )
    }

    override val intrusionArmingCalloutContentfulId: String
        get() {
        return remoteConfig.getString(
            RemoteConfigKey.INTRUSION_ARMING_CALLOUT_TUTORIAL_CONTENTFUL_ID,
        )
    }

    override val selfMonitoredRecordingsArmingCalloutContentfulId: String
        get() {
        return remoteConfig.getString(
            RemoteConfigKey.SELF_MONITORING_RECORDINGS_ARMING_CALLOUT_TUTORIAL_CONTENTFUL_ID,
        )
    }

    override val contentfulOlympusPowerCableId: String
        get() = remoteConfig.getString(RemoteConfigKey.CONTENTFUL_OLYMPUS_POWER_CABLE_ID)

    /**
     * maxOf keeps the larger of the 5-second floor and the stored seconds. Example: stored 2 gives
     * 5 seconds and stored 30 gives 30 seconds. Zero and negative values also become 5 seconds.
     */
    override val streamingMetricsInterval: Duration
        get() =
        maxOf(
            5L,
            remoteConfig.getLong(RemoteConfigKey.STREAMING_METRICS_INTERVAL),
        ).toDuration(DurationUnit.SECONDS)

    /**
     * Four separate Long reads, each narrowed with toInt, which keeps only the low 32 bits. The
     * values are passed to bound1 through bound4 in key order.
     */
    override val livePlayerFPSBucketsBounds: LivePlayerFPSBucketsBounds
        get() =
        LivePlayerFPSBucketsBounds(
            bound1 = remoteConfig.getLong(RemoteConfigKey.LIVE_PLAYER_FPS_BOUND_1).toInt(),
            bound2 = remoteConfig.getLong(RemoteConfigKey.LIVE_PLAYER_FPS_BOUND_2).toInt(),
            bound3 = remoteConfig.getLong(RemoteConfigKey.LIVE_PLAYER_FPS_BOUND_3).toInt(),
            bound4 = remoteConfig.getLong(RemoteConfigKey.LIVE_PLAYER_FPS_BOUND_4).toInt(),
        )

    /**
     * US is always eligible without a read; only GB consults the key.
     */
    override fun isEligibleForOlympus(country: Country): Boolean =
        when (country) {
            Country.US -> true
            Country.GB -> remoteConfig.getBoolean(RemoteConfigKey.IS_ELIGIBLE_FOR_OLYMPUS_UK)
        }

    override val isEmbeddedNotificationPermsEnabled: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.IS_EMBEDDED_NOTIFICATION_PERMS_ENABLED,
        )

    override val isAlarmScreenGeneralAccessEnabled: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.ALARM_SCREEN_GENERAL_ACCESS_ENABLED,
        )

    /**
     * The return type is inferred from getString, so this returns the raw stored string.
     */
    override fun practiceModeAlarmScreenContentfulId() =
        remoteConfig.getString(
            RemoteConfigKey.ALARM_SCREEN_PRACTICE_MODE_CONTENTFUL_ID,
        )

    override fun showOdmonAgentVideoClip(): Boolean =
        remoteConfig.getBoolean(
            RemoteConfigKey.ODMON_AGENT_VIDEO_CLIP,
        )

    override fun showOdmonUnenrollSurvey(): Boolean =
        remoteConfig.getBoolean(
            RemoteConfigKey.SURVEY_ODMON_UNENROLL,
        )

    override fun showOdmonEnrollmentPromptTimeline(): Boolean =
        remoteConfig.getBoolean(
            RemoteConfigKey.ODMON_ENROLLMENT_PROMPT_TIMELINE,
        )

    override fun showOdmonEnrollmentPromptOverview(): Boolean =
        remoteConfig.getBoolean(
            RemoteConfigKey.ODMON_ENROLLMENT_PROMPT_OVERVIEW,
        )

    override fun showOdmonScheduledArmingPrompt(): Boolean =
        remoteConfig.getBoolean(
            RemoteConfigKey.SCHEDULED_ARMING_DASHBOARD_CARD,
        )

    override fun showPersonOnPropertySurvey(): Boolean =
        remoteConfig.getBoolean(
            RemoteConfigKey.SURVEY_PERSON_ON_PROPERTY,
        )

    override fun showTimelineOdmonEnrollmentPromptSurvey(): Boolean =
        remoteConfig.getBoolean(
            RemoteConfigKey.SURVEY_TIMELINE_ODMON_ENROLLMENT_PROMPT,
        )

    override fun showAgentClipOdmonEnrollmentPromptSurvey(): Boolean =
        remoteConfig.getBoolean(
            RemoteConfigKey.SURVEY_AGENT_CLIP_ODMON_ENROLLMENT_PROMPT,
        )

    override fun showIStatusOdmonEnrollmentPromptSurvey(): Boolean =
        remoteConfig.getBoolean(
            RemoteConfigKey.SURVEY_I_STATUS_ODMON_ENROLLMENT_PROMPT,
        )

    /**
     * The Long limit is narrowed to Int with toInt on each call.
     */
    override fun outdoorPhotoUploadLimit(): Int =
        remoteConfig
            .getLong(
                RemoteConfigKey.ODM_FAMILIAR_FACE_MAX_UPLOAD_LIMIT,
            ).toInt()

    override fun showFamiliarFaceInCameraSetup(): Boolean =
        remoteConfig.getBoolean(
            RemoteConfigKey.CAMERA_SETUP_FAMILIAR_FACE,
        )

    override fun showProfileSelfieFeature(): Boolean =
        remoteConfig.getBoolean(
            RemoteConfigKey.ODM_FAMILIAR_FACE_SELFIE,
        )

    override fun useRealtorAddressValidation(): Boolean =
        remoteConfig.getBoolean(
            RemoteConfigKey.USE_REALTOR_ADDRESS_VALIDATION,
        )

    override val isMultiUserEnabled: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.IS_MULTI_USER_ENABLED,
        )

    override fun deletePushOnLogout(): Boolean =
        remoteConfig.getBoolean(
            RemoteConfigKey.DELETE_PUSH_ON_LOGOUT,
        )

    override fun canShowPlayButtonInTimelineEvent(): Boolean =
        remoteConfig.getBoolean(
            RemoteConfigKey.TIMELINE_PLAY_BUTTON_AVAILABLE,
        )

    override val isNewUserWelcomeV2Enabled: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.IS_NEW_USER_WELCOME_V2_ENABLED,
        )

    /**
     * Decode-or-default: a failure logs a warning and yields UpsellContentfulScreenId built from
     * its defaults.
     */
    override val upsellContentfulScreenId: UpsellContentfulScreenId
        get() =
        try {
            json.decodeFromString(
                remoteConfig.getString(
                    RemoteConfigKey.UPSELL_CONTENTFUL_SCREEN_ID,
                ),
            )
        } catch (e: Exception) {
            logger.warn(IllegalArgumentException("Remote Config parameter ${RemoteConfigKey.UPSELL_CONTENTFUL_SCREEN_ID} has a data issue"))
            UpsellContentfulScreenId()
        }

    override val upsellPlanMatrixOverviewTest: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.UPSELL_PLAN_MATRIX_OVERVIEW_TEST,
        )

    override val upsellPlanMatrixScreenId: String
        get() =
        remoteConfig.getString(
            RemoteConfigKey.UPSELL_PLAN_MATRIX_SCREEN,
        )

    /**
     * Returned as the Double from remoteConfig, with no range enforced here.
     */
    override val faceConfidenceThreshold: Double
        get() =
        remoteConfig.getDouble(
            RemoteConfigKey.FACE_CONFIDENCE_THRESHOLD,
        )

    override val isBaseStationResetScreenKillSwitchEnabled: Boolean
        get() {
        return remoteConfig.getBoolean(
            RemoteConfigKey.BS_RESET_SCREEN_KILL_SWITCH,
        )
    }

    override fun useRemoteLogSubmission(): Boolean {
        return remoteConfig.getBoolean(
            RemoteConfigKey.USE_REMOTE_LOG_SUBMISSION,
        )
    }

    /**
     * Returns the raw Long; no unit is applied in this class.
     */
    override fun remoteLogSize(): Long {
        return remoteConfig.getLong(RemoteConfigKey.REMOTE_LOG_SIZE)
    }

    /**
     * The stored value is in seconds, with a floor of 1 second. Example: 0 or -3 gives 1 second,
     * and 10 gives 10 seconds.
     */
    override val baseStationBLEScan: Duration
        get() =
        maxOf(1L, remoteConfig.getLong(RemoteConfigKey.BS_BLE_SCAN_DURATION)).toDuration(DurationUnit.SECONDS)

    /**
     * Stored in milliseconds, not seconds as for the scan duration. Values below 0 become 0
     * milliseconds.
     */
    override val baseStationBLEScanReportDelay: Duration
        get() =
        maxOf(0L, remoteConfig.getLong(RemoteConfigKey.BS_BLE_SCAN_REPORT_DELAY)).toDuration(DurationUnit.MILLISECONDS)

    /**
     * The stored value is a count of days and is converted exactly as stored, with no floor
     * applied.
     */
    override val finishOutdoorMonitoringCameraEnrollmentSnooze: Duration
        get() =
        remoteConfig
            .getLong(
                RemoteConfigKey.FINISH_ODMON_CAMERA_ENROLLMENT_SNOOZE_DAYS,
            ).toDuration(DurationUnit.DAYS)

    override val isPreactV2BypassConfirmMonitoringEnabled: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.IS_PREACT_V2_BYPASS_CONFIRM_MONITORING,
        )

    /**
     * Decoded constraints are returned without checks. On failure, a fallback of dailyRate 30 and
     * maxDisplayCount 2 is built here rather than taken from model defaults.
     */
    override val criticalAlertPopupConstraints: PopupConstraints
        get() {
        val key = RemoteConfigKey.CRITICAL_ALERT_POPUP_CONSTRAINTS
        return try {
            val rawValue = remoteConfig.getString(key)
            val config = json.decodeFromString<PopupConstraints>(rawValue)
            config
        } catch (e: Exception) {
            logger.warn(IllegalArgumentException("Remote Config parameter $key has a data issue"))
            // This fallback lives in this file, so changing the default limits means editing it
            // here, not in PopupConstraints.
            PopupConstraints(
                dailyRate = 30,
                maxDisplayCount = 2,
            )
        }
    }

    override val notificationLevelPopupConstraints: PopupConstraints
        get() {
        // Same pattern as criticalAlertPopupConstraints, with its own key and its own hardcoded
        // fallback below.
        val key = RemoteConfigKey.NOTIFICATION_LEVEL_POPUP_CONSTRAINTS
        return try {
            val rawValue = remoteConfig.getString(key)
            val config = json.decodeFromString<PopupConstraints>(rawValue)
            config
        } catch (e: Exception) {
            logger.warn(IllegalArgumentException("Remote Config parameter $key has a data issue"))
            // This fallback uses 3 days with a maxDisplayCount of -1, which differs from the critical
            // alert limits.
            PopupConstraints(
                dailyRate = 3,
                maxDisplayCount = -1,
            )
        }
    }

    override val learningCenterAlarmsPath: String
        get() {
        return remoteConfig.getString(
            RemoteConfigKey.LEARNING_CENTER_ALARMS_PATH,
        )
    }

    override fun showCamerasFilter(): Boolean =
        remoteConfig.getBoolean(
            RemoteConfigKey.SHOW_CAMERAS_FILTER,
        )

    /**
     * Decode-or-default: a failure logs a warning and yields OdmPlugInRequirement built from its
     * defaults.
     */
    override val odmPlugInRequirement: OdmPlugInRequirement
        get() {
        return try {
            json.decodeFromString(
                remoteConfig.getString(
                    RemoteConfigKey.ODM_PLUG_IN_REQUIREMENT,
                ),
            )
        } catch (e: Exception) {
            logger.warn(
                IllegalArgumentException(
                    "Remote Config parameter ${RemoteConfigKey.ODM_PLUG_IN_REQUIREMENT} has a data issue",
                ),
            )
            OdmPlugInRequirement()
        }
    }

    /**
     * Decodes a JSON array into a set. Any decoding failure returns an empty set rather than a
     * partial one, and repeated elements collapse into one.
     */
    override val manageSubscriptionEntryPoints: Set<ManageSubscriptionEntryPoint>
        get() {
        return try {
            json.decodeFromString(
                remoteConfig.getString(RemoteConfigKey.MANAGE_SUBSCRIPTION_ENTRY_POINTS),
            )
        } catch (e: Exception) {
            logger.warn(
                IllegalArgumentException(
                    "Remote Config parameter ${RemoteConfigKey.MANAGE_SUBSCRIPTION_ENTRY_POINTS} has a data issue",
                ),
            )
            emptySet()
        }
    }

    /**
     * Decode-or-default: a failure logs a warning and yields ManageSubscriptionOptions built from
     * its defaults.
     */
    override val manageSubscriptionOptions: ManageSubscriptionOptions
        get() {
        return try {
            json.decodeFromString(
                remoteConfig.getString(RemoteConfigKey.MANAGE_SUBSCRIPTION_OPTIONS),
            )
        } catch (e: Exception) {
            logger.warn(
                IllegalArgumentException(
                    "Remote Config parameter ${RemoteConfigKey.MANAGE_SUBSCRIPTION_OPTIONS} has a data issue",
                ),
            )
            ManageSubscriptionOptions()
        }
    }

    override val cancelSaveOfferPresented: Boolean
        get() {
        return remoteConfig.getBoolean(
            RemoteConfigKey.CANCEL_SAVE_OFFER_PRESENTED,
        )
    }

    override val useDeviceSettingsV2: Boolean
        get() {
        return remoteConfig.getBoolean(
            RemoteConfigKey.USE_DEVICE_SETTINGS_V2,
        )
    }

    override val automationsReminderDashboardCard: Boolean
        get() {
        return remoteConfig.getBoolean(
            RemoteConfigKey.AUTOMATIOPS_REMINDER_DASHBOARD_CARD,
        )
    }

    override val useAppInboxSS2: Boolean
        get() {
        return remoteConfig.getBoolean(
            RemoteConfigKey.USE_APP_INBOX_SS2,
        )
    }

    override val useAppInboxSS3: Boolean
        get() {
        return remoteConfig.getBoolean(
            RemoteConfigKey.USE_APP_INBOX_SS3,
        )
    }

    override fun isCamerasReorderEnabled(): Boolean =
        remoteConfig.getBoolean(
            RemoteConfigKey.IS_CAMERAS_REORDER_ENABLED,
        )

    override val isNewPermittingExperienceEnabled: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.IS_NEW_PERMITTING_EXPERIENCE_ENABLED,
        )

    override val isSemanticSearchSurveyAfterEachSearch: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.IS_SEMANTIC_SEARCH_SURVEY_AFTER_EACH_SEARCH,
        )

    /**
     * Same set-or-empty pattern as manageSubscriptionEntryPoints, for OlympusSetupPrompt values.
     */
    override val olympusSetupPrompt: Set<OlympusSetupPrompt>
        get() =
        try {
            json.decodeFromString(
                remoteConfig.getString(RemoteConfigKey.OLYMPUS_SETUP_PROMPT),
            )
        } catch (e: Exception) {
            logger.warn(
                IllegalArgumentException(
                    "Remote Config parameter ${RemoteConfigKey.OLYMPUS_SETUP_PROMPT} has a data issue",
                ),
            )
            emptySet()
        }

    /**
     * The type argument is given explicitly here. The result matches what inference from the
     * property type would give.
     */
    override val cameraSettingsContentfulIds: CameraSettingsContentfulIds
        get() =
        try {
            json.decodeFromString<CameraSettingsContentfulIds>(
                remoteConfig.getString(
                    RemoteConfigKey.CAMERA_SETTINGS_CONTENTFUL_IDS,
                ),
            )
        } catch (e: Exception) {
            logger.warn(
                IllegalArgumentException("Remote Config parameter ${RemoteConfigKey.CAMERA_SETTINGS_CONTENTFUL_IDS} has a data issue"),
            )
            CameraSettingsContentfulIds()
        }

    override fun shouldForceDebugLogging(): Boolean {
        return remoteConfig.getBoolean(
            RemoteConfigKey.FORCE_DEBUG_LOGGING,
        )
    }

    override val surveyLocationBasedRemindersDisabled: Boolean
        get() {
        return remoteConfig.getBoolean(
            RemoteConfigKey.SURVEY_LOCATION_BASED_REMINDERS_DISABLED,
        )
    }

    override val surveyLocationBasedRemindersSat: Boolean
        get() {
        return remoteConfig.getBoolean(
            RemoteConfigKey.SURVEY_LOCATION_BASED_REMINDERS_SAT,
        )
    }
    override val surveyLocationBasedRemindersSetup: Boolean
        get() {
        return remoteConfig.getBoolean(
            RemoteConfigKey.SURVEY_LOCATION_BASED_REMINDERS_SETUP,
        )
    }

    /**
     * Returned as the raw string, like the other single-id members.
     */
    override val contentfulPreBsSetup: String
        get() {
        return remoteConfig.getString(
            RemoteConfigKey.CONTENTFUL_PRE_BS_SETUP,
        )
    }

    override fun getIsEnhancedSensorStateReportingEnabled(): Boolean {
        return remoteConfig.getBoolean(
            RemoteConfigKey.IS_ENHANCED_SENSOR_STATE_REPORTING_ENABLED,
        )
    }

    /**
     * Decode-or-default: a failure logs a warning and yields FamiliarFacesFeedbackConfig built
     * from its defaults.
     */
    override val familiarFacesFeedbackConfig: FamiliarFacesFeedbackConfig
        get() {
        return try {
            json.decodeFromString(
                remoteConfig.getString(RemoteConfigKey.FAMILIAR_FACES_FEEDBACK_CONFIG),
            )
        } catch (e: Exception) {
            logger.warn(
                IllegalArgumentException(
                    "Remote Config parameter ${RemoteConfigKey.FAMILIAR_FACES_FEEDBACK_CONFIG} has a data issue",
                ),
            )
            FamiliarFacesFeedbackConfig()
        }
    }

    override val agentResponseEducateEmptyState: Boolean
        get() {
        return remoteConfig.getBoolean(
            RemoteConfigKey.AGENT_RESPONSE_EDUCATE_EMPTY_STATE_V2,
        )
    }

    override val odmonOverviewEnabled: Boolean
        get() {
        return remoteConfig.getBoolean(
            RemoteConfigKey.ODMON_OVERVIEW_MODULE,
        )
    }

    override val olympusOtaShowOdmonWelcomeVideo: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.OLYMPUS_OTA_SHOW_ODMON_WELCOME_VIDEO,
        )

    /**
     * Read as a Double number of seconds, so fractional values work: 0.25 gives 250 milliseconds.
     * The comparison with 0.seconds turns negative values into a zero Duration.
     */
    override val baseStationBLEScanNonConnectableDelay: Duration
        get() = maxOf(0.seconds,
        remoteConfig.getDouble(
            RemoteConfigKey.BS_BLE_SCAN_NON_CONNECTABLE_DELAY,
        ).toDuration(DurationUnit.SECONDS))

    override val shouldDisplayEndOfGeofenceBetaSurvey: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.SURVEY_LOCATION_BASED_REMINDERS_BETA_END,
        )

    override val isOverviewV2BetaEnabled: Boolean
        get() =
        remoteConfig.getBoolean(
            RemoteConfigKey.OVERVIEW_V2_BETA,
        )

    /**
     * Parses the whole survey list on each call and checks membership. A parse failure makes every
     * type report false.
     */
    override fun isOverviewSurveyEnabled(type: OverviewSurveyType): Boolean = getOverviewPreferredSurveys().contains(type)

    /**
     * Decodes to strings first, then maps each string through OverviewSurveyType.fromValue. A
     * string that fromValue turns into null is dropped instead of failing the parse. Example: an
     * array holding one recognised and one unrecognised string yields a set with just the
     * recognised type.
     */
    internal fun getOverviewPreferredSurveys(): Set<OverviewSurveyType> =
        try {
            json
                .decodeFromString<Set<String>>(
                    remoteConfig.getString(RemoteConfigKey.OVERVIEW_PREFERRED_SURVEYS),
                ).mapNotNull { OverviewSurveyType.fromValue(it) }
                .toSet()
        } catch (e: Exception) {
            logger.warn(
                IllegalArgumentException(
                    "Remote Config parameter ${RemoteConfigKey.OVERVIEW_PREFERRED_SURVEYS} has a data issue",
                ),
            )
            // Reached only when reading or decoding the array of strings fails. In that case, no
            // overview survey type is enabled.
            emptySet()
        }
}
