package com.normetra.mobile.features.dashboard.overview2

/**
 * Abstraction of cards shown in overview with defined order
 */
enum class OverviewCardOrder {
    /**
     * Declaration order is the defined card order, so moving an entry here reorders cards.
     */
    SystemState,
    OnboardingPrompts,
    SystemHealth,
    Lock,
    Temperature,
    RecentEvent,
    Upsell
}
