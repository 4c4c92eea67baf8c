/*
 * Lists the two automation kinds; @Serializable lets kotlinx.serialization encode each constant by
 * its name.
 */
package com.normetra.mobile.features.automations.enums

import kotlinx.serialization.Serializable

@Serializable
enum class AutomationType {
    ScheduledArming,
    ArmingReminder
}
