package com.normetra.mobile.network.yodaservice.responses

/**
 * Each value must match the server string exactly, including case and underscores.
 */
private const val CanceledDisarmRaw = "canceled_disarm"

private const val CanceledRepRaw = "canceled_rep"

private const val CanceledAiRaw = "canceled_ai"

private const val CanceledAlarmStateRaw = "canceled_alarm_state"

private const val CanceledUserAppRaw = "canceled_user_app"

private const val CanceledSafeWordRaw = "canceled_safe_word"

private const val CanceledServiceTimeRaw = "canceled_service_time"

private const val CanceledPracticeModeRaw = "canceled_practice_mode"

private const val CanceledIntrusionHandledRaw = "canceled_intrusion_handled"

private const val AgentHandledRaw = "agent_handled"

private const val DispatchedPoliceRaw = "dispatched_police"

private const val DispatchedFireRaw = "dispatched_fire"

private const val DispatchedPotentialFireRaw = "dispatched_potential_fire"

private const val DispatchedMedicalRaw = "dispatched_medical"

private const val DispatchedSuspiciousActivityRaw = "dispatched_suspicious_activity"

private const val CanceledByCustomerRaw = "canceled_by_customer"

private const val CanceledLogOnlyRaw = "canceled_log_only"

/**
 * The "noaction" part has no underscore between its two words, unlike the enum name's split; keep
 * it as written.
 */
private const val CanceledTempNoActionRaw = "canceled_temp_noaction"

private const val PausedMonitoringRaw = "paused_monitoring"

private const val NoVideoRaw = "no_video"

private const val CanceledObsoleteRaw = "canceled_obsolete"
