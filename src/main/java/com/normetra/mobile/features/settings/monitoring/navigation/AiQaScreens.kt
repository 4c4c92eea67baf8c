/*
 * Lists the screens reachable in the AI QA navigation flow.
 */
package com.normetra.mobile.features.settings.monitoring.navigation

internal enum class AiQaScreens {
    LegacyTransitionScreen,
    AiManagementScreen,
    Loading
}
