/*
 * Defines a closed set of onboarding prompt events as a sealed class, so a when over
 * OnboardingPromptEvent can be exhaustive without an else branch. Events without payload are
 * singleton objects, and events with payload are either data classes, compared by value, or plain
 * classes, compared by identity. Fields such as LocationDetails and GeofenceRequiredPermission are
 * nullable, so whoever reads them must handle their absence.
 */
package com.normetra.mobile.features.dashboard.onboarding

import com.normetra.contentful.ContentfulId
import com.normetra.mobile.data.models.local.Action
import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceRequiredPermission
import com.normetra.mobile.features.checklist.ChecklistType
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationDetails

sealed class OnboardingPromptEvent {
    object StartPreActivation : OnboardingPromptEvent()
    object StartFinishSystemSetup : OnboardingPromptEvent()
    object StartLockUpdate : OnboardingPromptEvent()
    object RestartPlan : OnboardingPromptEvent()
    object ShowConnectToWifiExplanation : OnboardingPromptEvent()
    object ShowMfaSetup : OnboardingPromptEvent()
    object ShowSystemStateWidget : OnboardingPromptEvent()
    object ShowLifeLockOffer : OnboardingPromptEvent()
    data class TakeAppCommAction(
        val action: Action,
        val locationDetails: LocationDetails?
    ) : OnboardingPromptEvent()

    data class ShowBrazeLinkScreen(
        val url: String,
        val isDeepLink: Boolean,
        val locationDetails: LocationDetails?
    ) : OnboardingPromptEvent()

    data class StartBsOta(
        val baseStationSerial: String,
        val isDisarmed: Boolean,
        val newVersion: String,
        val automaticOtaEnabled: Boolean
    ) : OnboardingPromptEvent()

    /**
     * This is a plain class, not a data class, so two instances with equal name, phoneNumber and
     * sid are still unequal and get no generated toString or copy.
     */
    class ShowSecondPrimaryContactExplanation(
        val name: String,
        val phoneNumber: String,
        val sid: String?
    ) : OnboardingPromptEvent()

    /**
     * This and the next two classes are also plain classes. Any comparison or deduplication of
     * these events therefore goes by instance, not by country or success.
     */
    class ShowVideoVerificationExplanation(val country: SsCountry) : OnboardingPromptEvent()

    class StartReferralFlow(val country: SsCountry) : OnboardingPromptEvent()

    class VideoVerificationResult(val success: Boolean) : OnboardingPromptEvent()

    /**
     * Declaring this as a data object only adds a readable toString. Equality is the same as for
     * the plain objects above, since each object has a single instance.
     */
    data object ScheduledArmingEvent : OnboardingPromptEvent()

    data object FinishOutdoorCameraEnrollmentEvent : OnboardingPromptEvent()

    data object NoProfileFacesEvent : OnboardingPromptEvent()

    class StartNotificationSettings(val type: Type) : OnboardingPromptEvent() {
        enum class Type {
            APP_SETTINGS, SYSTEM_SETTING
        }
    }

    data class GeofencePermissionsEvent(
        val missingPermission: GeofenceRequiredPermission?
    ) : OnboardingPromptEvent()

    data class LocationBasedRemindersEvent(
        val missingPermission: GeofenceRequiredPermission?,
        val shouldShowOverview: Boolean
    ) : OnboardingPromptEvent()

    data class AutomationsReminderEvent(val goToNotifications: Boolean) : OnboardingPromptEvent()

    /**
     * Inside this class, Action refers to the nested enum below, not the imported Action that
     * TakeAppCommAction carries.
     */
    class Activate2gResponse(val action: Action) : OnboardingPromptEvent() {
        enum class Action {
            CALL_SUPPORT,
            LEARN_MORE
        }
    }

    data object NoOutdoorProfileEvent : OnboardingPromptEvent()
    data class OutdoorCameraUnpluggedLearnMore(val id: ContentfulId) : OnboardingPromptEvent()
    data class Checklist(val type: ChecklistType) : OnboardingPromptEvent()
    data class OutdoorMonitoringSetup(val id: ContentfulId) : OnboardingPromptEvent()
}
