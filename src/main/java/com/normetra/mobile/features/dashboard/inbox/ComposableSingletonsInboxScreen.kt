package com.normetra.mobile.features.dashboard.inbox

import androidx.compose.runtime.Composable

// Shared composable content for the inbox screen's empty and error states.
internal object ComposableSingletonsInboxScreen {

    /**
     * Built once and reused, so recomposition sees the same lambda instance each time.
     */
    val emptyInboxContent: @Composable () -> Unit = {
        EmptyInboxScreen()
    }

    val errorInboxContent: @Composable () -> Unit = {
        ErrorInboxScreen()
    }
}
