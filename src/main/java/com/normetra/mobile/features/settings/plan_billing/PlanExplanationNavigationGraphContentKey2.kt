package com.normetra.mobile.features.settings.plan_billing


object PlanExplanationNavigationGraphContentKey2 : (Any) -> Any {
    /**
     * Uses the string form (navigation3's default content key), so equal screens share one content key.
     */
    override fun invoke(screen: Any): Any = screen.toString()
}
