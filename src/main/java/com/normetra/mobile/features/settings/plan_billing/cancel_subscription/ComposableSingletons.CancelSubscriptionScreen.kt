/*
 * Keeps three composable lambdas: a navigation RowAction, and two identical draws of the
 * cancel-subscription reason screen. Both draws get a fixed state built from all
 * CancelSubscriptionReason entries, an available live-chat link and a default CancelPhoneStatus.
 * All their callbacks are empty, so picking a reason or submitting changes nothing.
 */
package com.normetra.mobile.features.settings.plan_billing.cancel_subscription

import androidx.compose.runtime.Composable
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.data.usecase.CancelPhoneStatus
import com.normetra.mobile.data.usecase.LiveChatUri
import com.normetra.mobile.network.apphubservice.requests.CancelSubscriptionReason

/** Shared composable content for previewing the cancel-subscription reason screen. */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object `ComposableSingletons$CancelSubscriptionScreenKt` {
    /**
     * Only the icon is passed, so every other RowAction parameter takes its default.
     */
    val `lambda$951433778`: @Composable () -> Unit = {
        RowAction(
            icon = ActionIcon.NAVIGATION,
        )
    }

    /**
     * CancelSubscriptionReason.entries lists every enum constant in declaration order, so a newly
     * added reason appears here without edits.
     */
    val `lambda$1782809754`: @Composable () -> Unit = {
        CancelSubscriptionScreen(
            state = CancelSubscriptionUiState(
                CancelSubscriptionReason.entries,
                LiveChatUri.Available("https://livechat.example/"),
                cancelPhoneStatus = CancelPhoneStatus(),
            ),
            onReasonSelected = { },
            onLiveChat = { },
            onComplaint = { },
            onNavigateBack = { },
            onSubmit = { },
        )
    }

    /**
     * Same state and stubs as the lambda above, so the two draw alike; editing one does not update
     * the other.
     */
    val `lambda$_179135212`: @Composable () -> Unit = {
        CancelSubscriptionScreen(
            state = CancelSubscriptionUiState(
                CancelSubscriptionReason.entries,
                LiveChatUri.Available("https://livechat.example/"),
                cancelPhoneStatus = CancelPhoneStatus(),
            ),
            onReasonSelected = { },
            onLiveChat = { },
            onComplaint = { },
            onNavigateBack = { },
            onSubmit = { },
        )
    }
}
