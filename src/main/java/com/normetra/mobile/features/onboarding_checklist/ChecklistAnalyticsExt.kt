/*
 * Maps each checklist type to the key of its matching user preference, which then serves as that
 * checklist's analytics type.
 */
package com.normetra.mobile.features.onboarding_checklist

import com.normetra.mobile.features.checklist.ChecklistType
import com.normetra.mobile.preferences.UserPreferenceKey

fun ChecklistType.analyticType(): String = when (this) {
    ChecklistType.Onboarding -> UserPreferenceKey.readinessChecklist.key
    ChecklistType.OutdoorMonitoring -> UserPreferenceKey.outdoorMonitoringChecklist.key
}
