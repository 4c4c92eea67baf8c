/*
 * Defines every stored user preference in one object. Each entry pairs the key it is saved under
 * with a default value, and some also give per-platform legacy key formats used to find older
 * stored values. Global and PerLocation entries carry a single default. OnboardingCard entries
 * carry a minimum display interval, a dismiss limit and legacy counter keys. Checklist entries
 * take all constants of an item enum. LegacyPreferences and OnboardingCardPreferencesImpl read
 * these definitions to find and migrate old values.
 */
package com.normetra.mobile.preferences

import com.normetra.mobile.preferences.UserPreferenceType.Checklist
import com.normetra.mobile.preferences.UserPreferenceType.Global
import com.normetra.mobile.preferences.UserPreferenceType.OnboardingCard
import com.normetra.mobile.preferences.UserPreferenceType.PerLocation
import com.normetra.mobile.preferences.UserPreferenceType.TemporaryUI
import com.normetra.mobile.preferences.model.OutdoorMonitoringChecklistItem
import com.normetra.mobile.preferences.model.ReadinessChecklistItem
import kotlin.time.Duration.Companion.days
import kotlin.time.Instant

/**
 * Existing user preferences
 */
internal object UserPreferenceKey {
    /**
     * These five Global entries are the ones LegacyPreferences.get compares against and reads as
     * booleans, defaulting to false like defaultValue here. LegacyPreferences gets each legacy key
     * through getLegacyKey with a location id, and every format carries a {sid} placeholder.
     */
    @Suppress("DEPRECATION")
    val armingCalloutHomeDismissed = Global(
        key = "ARMED_IN_HOME_TIP_DISMISSED",
        legacyKeyFormatIOS = "armedInHomeTipDismissed_{sid}",
        legacyKeyFormatAndroid = "home_v1_arming_callout_displayed{sid}",
        defaultValue = false,
    )

    /**
     * The legacy formats differ between platforms in wording and separator: iOS puts an underscore
     * before {sid} and Android does not.
     */
    @Suppress("DEPRECATION")
    val armingCalloutCountdownDismissed = Global(
        key = "ARMING_COUNTDOWN_TIP_DISMISSED",
        legacyKeyFormatIOS = "armingCountdownTipDismissed_{sid}",
        legacyKeyFormatAndroid = "away_countdown_v1_arming_callout_displayed{sid}",
        defaultValue = false,
    )

    /**
     * Same shape as the other arming flags, read by LegacyPreferences as a boolean.
     */
    @Suppress("DEPRECATION")
    val armingCalloutAwayDismissed = Global(
        key = "ARMED_IN_AWAY_TIP_DISMISSED",
        legacyKeyFormatIOS = "armedInAwayTipDismissed_{sid}",
        legacyKeyFormatAndroid = "away_v1_arming_callout_displayed{sid}",
        defaultValue = false,
    )

    /**
     * Stored under USER_ARMED_FOR_FIRST_TIME although the entry is armingCalloutOffDismissed.
     * Changing the key string would stop values already saved under it from being read.
     */
    @Suppress("DEPRECATION")
    val armingCalloutOffDismissed = Global(
        key = "USER_ARMED_FOR_FIRST_TIME",
        legacyKeyFormatIOS = "userArmedForFirstTime_{sid}",
        legacyKeyFormatAndroid = "off_v1_arming_callout_displayed{sid}",
        defaultValue = false,
    )

    /**
     * A tutorial flag read through the same boolean path in LegacyPreferences as the arming
     * callouts.
     */
    @Suppress("DEPRECATION")
    val monitoringTutorialDismissed = Global(
        key = "MONITORING_TUTORIAL_VIEWED",
        legacyKeyFormatIOS = "userHasViewedMonitoringTutorialKey_{sid}",
        legacyKeyFormatAndroid = "tutorial_arming_callout_displayed{sid}",
        defaultValue = false,
    )

    /**
     * Gives no legacy format, so no older value exists to carry over.
     */
    val recommendedSchedulesDismissed = Global(
        key = "RECOMMENDED_SCHEDULES_VIEWED",
        defaultValue = false,
    )

    /**
     * The only legacy format is for iOS and has no {sid} placeholder, unlike the Global entries
     * above. The default is an empty list of strings.
     */
    @Suppress("DEPRECATION")
    val camerasReorderKey = PerLocation(
        key = "CAMERAS_REORDER_KEY",
        legacyKeyFormatIOS = "camera.list.order",
        defaultValue = emptyList<String>(),
    )

    /**
     * Per-location flag with no legacy source, defaulting to false.
     */
    val odmonOverviewSeenKey = PerLocation(
        key = "ODMON_OVERVIEW_SEEN_KEY",
        defaultValue = false,
    )

    /**
     * Per-location flag with no legacy source, defaulting to false.
     */
    val armSystemForFirstTime = PerLocation(
        key = "ARM_SYSTEM_FOR_FIRST_TIME",
        defaultValue = false,
    )

    /**
     * Global flag with no legacy source, defaulting to false.
     */
    val overviewV2Beta = Global(
        key = "OVERVIEW_V2_BETA",
        defaultValue = false,
    )

    // region OnboardingCardNudgeSharedPrefs

    /**
     * `onboarding_prompt_session_count_lifelock_offer`
     * `onboarding_prompt_dismiss_count_lifelock_offer`
     * `onboarding_prompt_dismiss_time_stamp_lifelock_offer`
     *
     * `onboarding_prompt_session_countlife_lock_offer`
     * `onboarding_prompt_dismiss_countlife_lock_offer`
     * `onboarding_prompt_dismiss_time_stamplife_lock_offer`
     */
    val lifelockOfferCard = OnboardingCard(
        key = "LIFELOCK_OFFER_CARD",
        minimumDisplayInterval = 45.days,
        5,
        maxDismissCount = 3,
        legacyKeysIOS = OnboardingCard.LegacyKeys(
            displayCountFormat = "onboarding_prompt_session_count_lifelock_offer",
            dismissCountFormat = "onboarding_prompt_dismiss_count_lifelock_offer",
            lastDismissFormat = "onboarding_prompt_dismiss_time_stamp_lifelock_offer",
        ),
        legacyKeysAndroid = OnboardingCard.LegacyKeys(
            displayCountFormat = "onboarding_prompt_session_countlife_lock_offer",
            dismissCountFormat = "onboarding_prompt_dismiss_countlife_lock_offer",
            lastDismissFormat = "onboarding_prompt_dismiss_time_stamplife_lock_offer",
        ),
    )

    /**
     * Passes only a key and a 90-day interval, so the dismiss limit and legacy keys come from
     * OnboardingCard's parameter defaults.
     */
    @Suppress("DEPRECATION")
    val onboardingChecklistCard = OnboardingCard(
        key = "ONBOARDING_CHECKLIST_CARD",
        minimumDisplayInterval = 90.days,
    )

    /**
     * Same settings as the onboarding checklist card: only a key and a 90-day interval.
     */
    @Suppress("DEPRECATION")
    val outdoorMonitoringChecklistCard = OnboardingCard(
        key = "OUTDOOR_MONITORING_CHECKLIST_CARD",
        minimumDisplayInterval = 90.days,
    )

    /**
     * A 14-day interval and at most 2 dismissals, against 45 days and 3 for the offer card above.
     * This card has no legacy keys.
     */
    val geofencePermissionsCard = OnboardingCard(
        key = "GEOFENCE_PERMISSIONS_CARD",
        minimumDisplayInterval = 14.days,
        maxDismissCount = 2, // Dismiss until temporary period
    )

    // New card is not reusing the older Shared Pref.
    val armingWidgetCard = OnboardingCard(
        key = "ARMING_WIDGET_CARD",
        minimumDisplayInterval = 30.days,
        maxDismissCount = 2, // Dismiss until temporary period
    )

    // endregion OnboardingCardNudgeSharedPrefs

    // region ChecklistSharedPrefs

    val readinessChecklist = Checklist(
        key = "READINESS_LIST",
        allListItems = ReadinessChecklistItem.entries,
    )

    /**
     * allListItems takes the enum's entries, so every constant added to
     * OutdoorMonitoringChecklistItem joins the list without changing this entry.
     */
    val outdoorMonitoringChecklist = Checklist(
        key = "OUTDOOR_MONITORING_LIST",
        allListItems = OutdoorMonitoringChecklistItem.entries,
    )

    // endregion ChecklistSharedPrefs

    val temporaryDebugNewPill = TemporaryUI("DEBUG_NEW_PILL", 15, true, Instant.DISTANT_FUTURE)
}
