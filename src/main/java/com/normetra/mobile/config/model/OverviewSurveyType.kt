package com.normetra.mobile.config.model

/** Enum class representing supported survey types on the overview page. */
enum class OverviewSurveyType(val value: String?) {
  /**
   * Values must stay lowercase without surrounding spaces, or fromValue can never match them.
   */
  OVERALL_SATISFACTION(value = "overall_satisfaction"),
  INFO_SATISFACTION(value = "info_satisfaction"),
  ARM_DISARM(value = "arm_disarm"),
  SMART_LOCK(value = "smart_lock"),
  RECENT_EVENT(value = "recent_event"),
  SYSTEM_STATUS(value = "system_status");

  companion object {

    /**
     * Gets the [OverviewSurveyType] that matches the provided string value. If none matches, `null`
     * will be returned instead.
     */
    fun fromValue(value: String): OverviewSurveyType? {
      // Input like " Arm_Disarm " is trimmed and lowercased, so it matches ARM_DISARM.
      val finalValue = value.trim().lowercase()
      return entries.firstOrNull { it.value == finalValue }
    }
  }
}
