package com.normetra.mobile.features.settings.plan_billing

import androidx.navigation3.runtime.defaultContentKey

object PlanExplanationGraphContentKey : (Any) -> Any {
    /**
     * Delegates to defaultContentKey, so equal screens share one content key.
     */
    override fun invoke(screen: Any): Any = defaultContentKey(screen)
}
