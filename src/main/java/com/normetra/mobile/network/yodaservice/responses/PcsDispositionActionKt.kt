/*
 * Holds the snake_case wire strings for PcsDispositionAction, one per entry except Unknown. They
 * are internal, so they stay within this module, and const, so they are compile-time constants.
 */
package com.normetra.mobile.network.yodaservice.responses

/**
 * Each value here is passed to exactly one PcsDispositionAction entry as its rawString.
 */
internal const val CanceledDisarmRaw = "canceled_disarm"

internal const val CanceledRepRaw = "canceled_rep"

internal const val CanceledAiRaw = "canceled_ai"

internal const val CanceledAlarmStateRaw = "canceled_alarm_state"

internal const val CanceledUserAppRaw = "canceled_user_app"

internal const val CanceledSafeWordRaw = "canceled_safe_word"

internal const val CanceledServiceTimeRaw = "canceled_service_time"

internal const val CanceledPracticeModeRaw = "canceled_practice_mode"

internal const val CanceledIntrusionHandledRaw = "canceled_intrusion_handled"

internal const val AgentHandledRaw = "agent_handled"

internal const val DispatchedPoliceRaw = "dispatched_police"

internal const val DispatchedFireRaw = "dispatched_fire"

internal const val DispatchedPotentialFireRaw = "dispatched_potential_fire"

internal const val DispatchedMedicalRaw = "dispatched_medical"

internal const val DispatchedSuspiciousActivityRaw = "dispatched_suspicious_activity"

internal const val CanceledByCustomerRaw = "canceled_by_customer"

internal const val CanceledLogOnlyRaw = "canceled_log_only"

/**
 * The raw text runs noaction together with no underscore, unlike the constant name. Changing it
 * changes the string CanceledTempNoAction carries.
 */
internal const val CanceledTempNoActionRaw = "canceled_temp_noaction"

internal const val PausedMonitoringRaw = "paused_monitoring"

internal const val NoVideoRaw = "no_video"

internal const val CanceledObsoleteRaw = "canceled_obsolete"
