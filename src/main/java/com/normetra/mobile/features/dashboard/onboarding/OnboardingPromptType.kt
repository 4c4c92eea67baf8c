/*
 * Models the dashboard onboarding prompt kinds as one sealed hierarchy, so a `when` over it can be
 * exhaustive. Each subtype passes an integer priority up to the base constructor. The two
 * card-backed subtypes take that priority from their card and fall back to a constant. Subtypes
 * that need data to render carry it as data class properties, while subtypes with no payload are
 * data objects. All priority numbers sit in the companion, so their relative order can be read and
 * changed in one place.
 */
package com.normetra.mobile.features.dashboard.onboarding

import com.normetra.mobile.config.model.ReferralInfo
import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceRequiredPermission
import com.normetra.mobile.network.apphubservice.responses.Version
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.yodaservice.common.MonitoringWindow
import com.normetra.mobile.network.yodaservice.enums.SsCountry

/**
 * The priority is fixed when an instance is built. It is not part of any subtype's data-class
 * equality, because no subtype declares it in its own constructor. So two BrazeContentCard values
 * with equal cards are equal whatever priority they report.
 */
sealed class OnboardingPromptType(open val priority: Int) {
    /**
     * Int.MAX_VALUE is the largest Int, so no other case can report a higher number. Under an
     * ascending comparison it comes last, and it can tie only with a card whose own priority is
     * that same value.
     */
    data object None : OnboardingPromptType(Int.MAX_VALUE)

    // Falls back to the default priority when the card doesn't carry its own
    data class BrazeContentCard(val card: com.normetra.mobile.features.braze.repository.BrazeContentCard) : OnboardingPromptType(card.priority ?: PRIORITY_BRAZE_CONTENT_CARD)

    /**
     * This works the same as BrazeContentCard. A null card priority gives 2, while a card priority
     * of 5 gives 5 and ties with FinishSystemSetup. Card-supplied values can therefore interleave
     * with, or equal, any fixed constant.
     */
    data class AppCommContentCard(val card: com.normetra.mobile.data.models.local.AppCommContentCard) : OnboardingPromptType(card.priority ?: PRIORITY_APP_COMM_CONTENT_CARD)

    data object IncompleteProfile : OnboardingPromptType(PRIORITY_INCOMPLETE_PROFILE)

    data object ConnectToWiFi : OnboardingPromptType(PRIORITY_CONNECT_TO_WIFI)

    data object FinishSystemSetup : OnboardingPromptType(PRIORITY_FINISH_SYSTEM_SETUP)

    data object FinishOutdoorCameraEnrollment : OnboardingPromptType(PRIORITY_FINISH_OUTDOOR_CAMERA_ENROLLMENT)

    data object Activate2G : OnboardingPromptType(PRIORITY_ACTIVATE_2G)

    data object LockUpdateRequired : OnboardingPromptType(PRIORITY_LOCK_UPDATE_REQUIRED)

    data object OnboardingChecklist : OnboardingPromptType(PRIORITY_ONBOARDING_CHECKLIST)

    data object OutdoorMonitoringChecklist : OnboardingPromptType(PRIORITY_OUTDOOR_MONITORING_CHECKLIST)

    data object OutdoorMonitoringSetup : OnboardingPromptType(PRIORITY_OUTDOOR_MONITORING_SETUP)

    data class OutdoorCamerasUnplugged(val cameras: List<PbCamera>) : OnboardingPromptType(PRIORITY_OUTDOOR_CAMERAS_UNPLUGGED)

    /**
     * automaticOtaEnabled defaults to false, so callers may pass only newVersion.
     */
    data class BsOtaAvailable(val automaticOtaEnabled: Boolean = false, val newVersion: Version) : OnboardingPromptType(PRIORITY_BS_OTA_AVAILABLE)

    data object AutomationsReminder : OnboardingPromptType(PRIORITY_AUTOMATIONS_REMINDER)

    data class ScheduledArmingPrompt(val monitoringWindow: MonitoringWindow?, val hasOvernightODM: Boolean) : OnboardingPromptType(PRIORITY_SCHEDULED_ARMING_PROMPT)

    data object LocationBasedReminders : OnboardingPromptType(PRIORITY_LOCATION_BASED_REMINDERS)

    data class GeofencePermissions(val missingPermission: GeofenceRequiredPermission?) : OnboardingPromptType(PRIORITY_GEOFENCE_PERMISSIONS)

    data class Referrals(val referralInfo: ReferralInfo) : OnboardingPromptType(PRIORITY_REFERRALS)

    data object NoOutdoorMonitoringProfile : OnboardingPromptType(PRIORITY_NO_FAMILIAR_FACES)

    data object NoProfileFaces : OnboardingPromptType(PRIORITY_EMPTY_FAMILIAR_FACES)

    data class VideoVerification(val country: SsCountry) : OnboardingPromptType(PRIORITY_VIDEO_VERIFICATION)

    data object AlarmNotificationsDisabled : OnboardingPromptType(PRIORITY_ALARM_NOTIFICATIONS_DISABLED)

    data object MfaSetupRequired : OnboardingPromptType(PRIORITY_MFA_SETUP_REQUIRED)

    data object SecondPrimaryContact : OnboardingPromptType(PRIORITY_SECOND_PRIMARY_CONTACT)

    data object MfaSetupRequest : OnboardingPromptType(PRIORITY_MFA_SETUP_REQUEST)

    data object LifeLockOffer : OnboardingPromptType(PRIORITY_LIFELOCK_OFFER)

    data object SystemStateWidget : OnboardingPromptType(PRIORITY_SYSTEM_STATE_WIDGET)

    /**
     * These are const vals, so the compiler inlines them where they are used. The ranking comes
     * only from the numeric values, not from their order here. For example,
     * PRIORITY_MFA_SETUP_REQUEST is 27 and sits below PRIORITY_SECOND_PRIMARY_CONTACT at 28,
     * although it is declared after it. The numbers 22, 24 and 26 are not assigned.
     */
    companion object {
        const val PRIORITY_BRAZE_CONTENT_CARD = 1
        const val PRIORITY_APP_COMM_CONTENT_CARD = 2
        const val PRIORITY_INCOMPLETE_PROFILE = 3
        const val PRIORITY_CONNECT_TO_WIFI = 4
        const val PRIORITY_FINISH_SYSTEM_SETUP = 5
        const val PRIORITY_FINISH_OUTDOOR_CAMERA_ENROLLMENT = 6
        const val PRIORITY_ACTIVATE_2G = 7
        const val PRIORITY_LOCK_UPDATE_REQUIRED = 8
        const val PRIORITY_ONBOARDING_CHECKLIST = 9
        const val PRIORITY_OUTDOOR_MONITORING_CHECKLIST = 10
        const val PRIORITY_OUTDOOR_MONITORING_SETUP = 11
        const val PRIORITY_OUTDOOR_CAMERAS_UNPLUGGED = 12
        const val PRIORITY_BS_OTA_AVAILABLE = 13
        const val PRIORITY_AUTOMATIONS_REMINDER = 14
        const val PRIORITY_SCHEDULED_ARMING_PROMPT = 15
        const val PRIORITY_LOCATION_BASED_REMINDERS = 16
        const val PRIORITY_GEOFENCE_PERMISSIONS = 17
        const val PRIORITY_REFERRALS = 18
        const val PRIORITY_NO_FAMILIAR_FACES = 19
        const val PRIORITY_EMPTY_FAMILIAR_FACES = 20
        const val PRIORITY_VIDEO_VERIFICATION = 21
        const val PRIORITY_ALARM_NOTIFICATIONS_DISABLED = 23
        const val PRIORITY_MFA_SETUP_REQUIRED = 25
        const val PRIORITY_SECOND_PRIMARY_CONTACT = 28
        const val PRIORITY_MFA_SETUP_REQUEST = 27
        const val PRIORITY_LIFELOCK_OFFER = 29
        const val PRIORITY_SYSTEM_STATE_WIDGET = 30
    }
}
