/*
 * Enumerates the five launch origins recorded for automation updates.
 */
package com.normetra.mobile.features.automations.viewmodels

enum class UpdateAutomationsLaunchedFrom {
    MainScreen,
    ListScreen,
    NotificationScreen,
    DeepLink,
    Onboarding
}
