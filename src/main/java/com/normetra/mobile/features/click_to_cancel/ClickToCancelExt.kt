/*
 * Maps each entry point to a lowercase snake_case string used as an analytics value.
 */
package com.normetra.mobile.features.click_to_cancel

import androidx.annotation.VisibleForTesting
import com.normetra.mobile.config.model.ManageSubscriptionEntryPoint

@VisibleForTesting
internal fun ManageSubscriptionEntryPoint.toAnalyticsValue() = when (this) {
    ManageSubscriptionEntryPoint.LOCATION_SETTINGS -> "location_settings"
    ManageSubscriptionEntryPoint.HELP_AND_SUPPORT -> "help_and_support"
    ManageSubscriptionEntryPoint.PLAN_AND_BILLING -> "plan_and_billing"
}
