/*
 * Stores a preview lambda that shows LegacyQaOptInScreen with no-op update and disable callbacks.
 */
package com.normetra.mobile.features.settings.monitoring

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$LegacyQaOptInScreenKt` {
    internal val `lambda$1497714933`: @Composable () -> Unit = {
        LegacyQaOptInScreen(updateSettings = {  }, disableSettings = {  })
    }
}
