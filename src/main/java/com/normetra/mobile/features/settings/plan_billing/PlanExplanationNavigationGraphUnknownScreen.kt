package com.normetra.mobile.features.settings.plan_billing

/**
 * Fallback for a key that has no registered entry in the navigation graph.
 */
object PlanExplanationNavigationGraphUnknownScreen : (Any?) -> Nothing {
    override fun invoke(screen: Any?): Nothing {
        // Throws IllegalStateException, so an unregistered key fails loudly instead of rendering
        // nothing.
        error("Unknown screen $screen")
    }
}
