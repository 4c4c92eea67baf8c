/*
 * Holds two fixed composable lambdas that draw the cancel-subscription confirm screen with
 * do-nothing callbacks, the second placing the first inside ContentfulStringProvider as its
 * content.
 */
package com.normetra.mobile.features.settings.plan_billing.cancel_subscription

import androidx.compose.runtime.Composable
import com.normetra.mobile.contentful.ui.ContentfulStringProvider

/** Shared composable content for previewing the cancel-subscription confirm screen. */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object `ComposableSingletons$CancelSubscriptionConfirmScreenKt` {
    /**
     * Back, live chat and confirm are all empty lambdas, so taps on this screen change nothing.
     */
    val `lambda$635846040`: @Composable () -> Unit = {
        CancelSubscriptionConfirmScreen(
            onNavigateBack = { },
            onLiveChat = { },
            onConfirm = { },
        )
    }

    /**
     * Hands the confirm-screen lambda above to ContentfulStringProvider, so this is the one of the
     * two that draws the screen inside that provider.
     */
    val `lambda$1534800012`: @Composable () -> Unit = {
        ContentfulStringProvider(
            content = `lambda$635846040`,
        )
    }
}
