/*
 * Holds one composable lambda that draws UserAddedScreen for a fixed name, with onDone and
 * onRoleChanged doing nothing when called.
 */
package com.normetra.mobile.features.settings.users

import androidx.compose.runtime.Composable

// Preview content for the user-added screen
internal object `ComposableSingletons$UserAddedScreenKt` {
internal val `lambda$1770809349`: @Composable () -> Unit = @Composable {
UserAddedScreen(
UserAddedUiState(
name = "Frodo Baggins",
),
onDone = {},
onRoleChanged = {},
)
}
}
