package com.normetra.mobile.features.settings.monitoring.navigation

/**
 * Screens that this flow can show, including a loading state.
 */
private enum class AiQaScreens {
    LegacyTransitionScreen,
    AiManagementScreen,
    Loading
}
