/*
 * Maps each onboarding prompt type to the card name reported to analytics, or to null when the
 * type has none. The when is an expression with no else branch, so a new OnboardingPromptType will
 * not compile until it gets a branch here.
 */
@file:JvmName("OnboardingPromptViewModelKt")

package com.normetra.mobile.features.dashboard.onboarding

internal fun OnboardingPromptType.analyticsCardName(): String? = when (this) {
    // None and AppCommContentCard are the only types that yield null.
    OnboardingPromptType.None -> null
    is OnboardingPromptType.BrazeContentCard -> "braze_content_card"
    is OnboardingPromptType.AppCommContentCard -> null
    OnboardingPromptType.IncompleteProfile -> "incomplete_profile"
    OnboardingPromptType.FinishSystemSetup -> "finish_system_setup"
    // The BsOtaAvailable branch after this one picks between two names by its automaticOtaEnabled
    // flag.
    OnboardingPromptType.LockUpdateRequired -> "urgent_lock_update"
    is OnboardingPromptType.BsOtaAvailable ->
        if (automaticOtaEnabled) "bs_automatic_ota_available" else "bs_ota_available"
    OnboardingPromptType.ConnectToWiFi -> "connect_to_wifi"
    OnboardingPromptType.AlarmNotificationsDisabled -> "alarm_notifications_disabled"
    is OnboardingPromptType.Referrals -> "refer_a_friend"
    is OnboardingPromptType.VideoVerification -> "visual_verification_enable"
    OnboardingPromptType.SecondPrimaryContact -> "second_primary"
    OnboardingPromptType.SystemStateWidget -> "system_state_widget"
    OnboardingPromptType.LifeLockOffer -> "lifelock_offer"
    // This string matches the suffix of the dismiss-count key in Mfa.kt.
    OnboardingPromptType.MfaSetupRequest -> "setup_mfa_request"
    OnboardingPromptType.MfaSetupRequired -> "setup_mfa_required"
    // In the OutdoorCamerasUnplugged branch after this one, exactly one camera gives
    // Unplugged_Olympus, while zero or two or more give Multiple_Unplugged.
    OnboardingPromptType.Activate2G -> "2G_module"
    is OnboardingPromptType.FinishOutdoorCameraEnrollment -> "finish_camera_setup_enable_odmon"
    is OnboardingPromptType.OutdoorCamerasUnplugged ->
        if (cameras.size == 1) "Unplugged_Olympus" else "Multiple_Unplugged"
    OnboardingPromptType.NoOutdoorMonitoringProfile -> "no_familiar_faces"
    OnboardingPromptType.NoProfileFaces -> "empty_familiar_faces"
    is OnboardingPromptType.ScheduledArmingPrompt -> "scheduled_arming_prompt"
    OnboardingPromptType.AutomationsReminder -> "automations_reminder"
    OnboardingPromptType.OnboardingChecklist -> "readiness_checklist"
    OnboardingPromptType.OutdoorMonitoringChecklist -> "outdoor_monitoring_checklist"
    OnboardingPromptType.OutdoorMonitoringSetup -> "olympus_setup_prompt"
    is OnboardingPromptType.GeofencePermissions -> "geofence_permissions_disabled"
    OnboardingPromptType.LocationBasedReminders -> "location_based_reminders"
}
