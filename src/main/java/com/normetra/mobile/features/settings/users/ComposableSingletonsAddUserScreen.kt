/*
 * Holds one composable lambda that draws AddUserScreen from a fixed state, with every callback
 * empty so no input changes anything.
 */
package com.normetra.mobile.features.settings.users

import androidx.compose.runtime.Composable
import com.normetra.mobile.R

// Preview content for the add-user screen
internal object `ComposableSingletons$AddUserScreenKt` {
internal val `lambda$-1268940041`: @Composable () -> Unit = @Composable {
// The state has a disabled button and the invalid-email error, while emailInputValue holds text
// with no at sign.
AddUserScreen(
state =
AddUserUiState(
locationName = "Bag End",
buttonEnabled = false,
emailError = R.string.add_user_error_invalid_email,
),
emailInputText = "",
emailInputValue = "morgan.hmail.example",
namingInputText = "",
onEmailChanged = {},
onNamingChanged = {},
onRoleChanged = {},
onAddUser = {},
onSelectAllChanged = {},
onSelectionChanged = {},
back = {},
)
}
}
