/*
 * Names the two screens an automation notification can lead to.
 */
package com.normetra.mobile.features.automations.viewmodels

enum class AutomationNotificationDestination {
    AutomationsList,
    CreateAutomation
}
