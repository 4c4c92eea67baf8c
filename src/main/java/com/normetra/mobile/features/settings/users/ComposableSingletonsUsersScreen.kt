/*
 * Keeps composable lambdas for the users screen as vals of one object, so each is created once
 * when the object is first used. One is a list card header, one is a trailing row action and one
 * draws the full UsersScreen. The full screen is driven by a fixed state and empty callbacks.
 */
package com.normetra.mobile.features.settings.users

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.cards.list_card.ListCardHeaderScope
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole
import com.normetra.mobile.network.locationauthorization.common.AuthorizationStatus

internal object `ComposableSingletons$UsersScreenKt` {
/**
 * ListCardHeaderScope is the receiver, so this lambda can only run inside that scope; both title
 * and description come from string resources.
 */
internal val `lambda$1754833497`: @Composable ListCardHeaderScope.() -> Unit = @Composable {
Header(
title = stringResource(id = R.string.users_admin_title),
description = stringResource(id = R.string.users_admin_desc),
)
}

internal val `lambda$-915426873`: @Composable () -> Unit = @Composable {
// Only the navigation action icon is passed, so the row action shows the icon and nothing else.
RowAction(actionIcon = ActionIcon.NAVIGATION)
}

// Preview content for the users screen
internal val `lambda$339872695`: @Composable () -> Unit = @Composable {
// The three users between them cover the ACCEPTED, EXPIRED and PENDING statuses and the MANAGER,
// STAFF and UNKNOWN roles. Both showFootnote and showResendInvitation are true. Each
// StandardSectionUserProfile is built by position from an email string, a status, a label holder
// and a role.
UsersScreen(
state =
UsersUiState(
locationName = "Bag End",
showFootnote = true,
originalOwnerLabel = CharSequenceHolder.Value("alex.rivera@mail.example (Me)"),
showResendInvitation = true,
userList =
listOf(
StandardSectionUserProfile(
"jordan.lee@mail.example",
AuthorizationStatus.ACCEPTED,
CharSequenceHolder.Value("jordan.lee@mail.example"),
AuthorizationRole.MANAGER,
),
StandardSectionUserProfile(
"casey@mail.example",
AuthorizationStatus.EXPIRED,
CharSequenceHolder.Value("casey@mail.example"),
AuthorizationRole.STAFF,
),
StandardSectionUserProfile(
"morgan.hale@mail.example",
AuthorizationStatus.PENDING,
CharSequenceHolder.Value("morgan.hale@mail.example"),
AuthorizationRole.UNKNOWN,
)
)
),
back = {},
navigate = {},
addUser = {},
)
}
}
