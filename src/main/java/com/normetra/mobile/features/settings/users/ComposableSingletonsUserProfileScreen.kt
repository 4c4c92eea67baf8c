/*
 * Keeps composable lambdas as vals of one object, so each is created once when the object is first
 * used. Two draw RowTitle headings from string resources. The third draws the whole
 * UserProfileScreen from a fixed state.
 */
package com.normetra.mobile.features.settings.users

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole
import com.normetra.mobile.network.locationauthorization.common.AuthorizationStatus

internal object `ComposableSingletons$UserProfileScreenKt` {
internal val `lambda$929580642`: @Composable () -> Unit = @Composable {
// stringResource reads the text during composition, so the heading follows the current resources.
RowTitle(
text = stringResource(id = R.string.user_profile_name_title),
)
}

internal val `lambda$42402461`: @Composable () -> Unit = @Composable {
RowTitle(
text = stringResource(id = R.string.user_profile_email_title),
)
}

// Preview content for the user profile screen
internal val `lambda$-1805649887`: @Composable () -> Unit = @Composable {
// Pairs the MANAGER role with EXPIRED status; all five callbacks are empty, so resend, submit,
// delete and reset do nothing.
UserProfileScreen(
state =
UserProfileUiState(
locationName = "Bag End",
userName = "Frodo",
userEmail = "alex.rivera@mail.example",
role = AuthorizationRole.MANAGER,
status = AuthorizationStatus.EXPIRED,
),
back = {},
onResendInvitation = {},
onSubmit = {},
onDeleteUser = {},
onResetPassword = {},
)
}
}
