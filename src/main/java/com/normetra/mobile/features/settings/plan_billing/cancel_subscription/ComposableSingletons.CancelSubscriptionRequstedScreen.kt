/*
 * Keeps a single composable lambda that draws the cancel-subscription requested screen with empty
 * close and done callbacks, giving one fixed instance for previews.
 */
package com.normetra.mobile.features.settings.plan_billing.cancel_subscription

import androidx.compose.runtime.Composable

/** Shared composable content for previewing the cancel-subscription requested screen. */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object `ComposableSingletons$CancelSubscriptionRequstedScreenKt` {
    /**
     * Both callbacks ignore clicks.
     */
    val `lambda$997710085`: @Composable () -> Unit = {
        CancelSubscriptionRequestedScreen(
            onCloseClicked = { },
            onDoneClicked = { },
        )
    }
}
