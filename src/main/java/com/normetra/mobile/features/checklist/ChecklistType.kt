/*
 * Enumerates the two kinds of checklist that a checklist route can name.
 */
package com.normetra.mobile.features.checklist

enum class ChecklistType {
    Onboarding,
    OutdoorMonitoring,
}
