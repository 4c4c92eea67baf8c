/*
 * Renders one row action showing the navigation icon, passing RowAction no other arguments.
 */
package com.normetra.mobile.features.settings.plan_billing.subscription_help

import androidx.compose.runtime.Composable

import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction

@Composable
private fun SubscriptionHelpRowAction() {

    RowAction(
        icon = ActionIcon.NAVIGATION
    )
}
