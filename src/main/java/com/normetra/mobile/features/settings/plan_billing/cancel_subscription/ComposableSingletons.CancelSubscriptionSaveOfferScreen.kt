/*
 * Keeps one composable lambda that draws the save-offer step of cancellation with every callback
 * stubbed out, as a fixed instance for previews.
 */
package com.normetra.mobile.features.settings.plan_billing.cancel_subscription

import androidx.compose.runtime.Composable

/** Shared composable content for previewing the cancel-subscription save offer screen. */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object `ComposableSingletons$CancelSubscriptionSaveOfferScreenKt` {
    /**
     * onLiveChat takes two arguments, so its empty stub names both as underscores.
     */
    val `lambda$419550828`: @Composable () -> Unit = {
        CancelSubscriptionSaveOfferScreen(
            onNavigateBack = { },
            onLiveChat = { _, _ -> },
            onAccept = { },
            onContinueCancellation = { },
        )
    }
}
