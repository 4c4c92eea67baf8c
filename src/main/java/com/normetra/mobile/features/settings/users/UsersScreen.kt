/*
 * Renders the list of users who hold access grants for a location, grouped into cards by role.
 * UsersRoute collects UsersUiState from the view model, sends a screen-viewed event and asks for a
 * grant refresh on entry, and wraps each navigation callback so that an analytics event fires
 * before it is forwarded. UsersScreen adds the scaffold and toolbar. UsersScreenContent builds the
 * location row, the owner card and up to three role cards, each filtered from the same state.users
 * list. UserListSection turns each profile into a row, with a status pill chosen by getPillInfo.
 */
package com.normetra.mobile.features.settings.users

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.analytics.MultiUserAnalytics
import com.normetra.mobile.compose_ui.blueprint.cards.list_card.ListCard
import com.normetra.mobile.compose_ui.blueprint.cards.list_card.ListCardButton
import com.normetra.mobile.compose_ui.blueprint.pill.Pill
import com.normetra.mobile.compose_ui.blueprint.pill.Use
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.theme.LabelMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole
import com.normetra.mobile.network.locationauthorization.common.AuthorizationStatus
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * Stateful entry point that gets the view model and analytics from Koin by default, so callers
 * usually pass only the navigation callbacks.
 */
@Composable
fun UsersRoute(
    modifier: Modifier = Modifier,
    model: UsersViewModel = koinViewModel(),
    analytics: MultiUserAnalytics = koinInject(),
    onUserClick: (granteeEmail: String, role: AuthorizationRole) -> Unit,
    onAddUserClick: (type: AuthorizationRole) -> Unit,
    onNavigateBack: () -> Unit,
) {
    // The flow is collected only while the lifecycle is at least STARTED, so no updates arrive
    // while the screen is in the background.
    val state by model.uiState.collectAsStateWithLifecycle()
    // Keyed on Unit, so it runs once each time this composable enters composition and not on
    // recomposition. The view event is sent before the refresh is requested.
    LaunchedEffect(Unit) {
        analytics.sendUsersUserListScreenViewed()
        model.refreshAuthorizationGrants()
    }
    UsersScreen(
        modifier = modifier,
        state = state,
        onUserClick = { user ->
            if (state.canAccessProfile) {
                // When canAccessProfile is false the tap is dropped entirely, and neither the
                // event nor the navigation happens. state is a delegated local, so the value is
                // read at tap time rather than when the lambda was created.
                analytics.sendUsersUserListScreenButtonClicked("User Profile")
                // Only the email and role leave this screen, and the destination must identify the
                // user from that pair.
                onUserClick(user.granteeEmail, user.role)
            }
        },
        onAddUserClick = { type ->
            analytics.sendUsersUserListScreenButtonClicked("Add User")
            onAddUserClick(type)
        },
        onNavigateBack = {
            analytics.sendUsersUserListScreenButtonClicked("Back")
            onNavigateBack()
        },
    )
}

/**
 * Stateless version that takes plain state and callbacks, so it can be driven directly without a
 * view model.
 */
@Composable
internal fun UsersScreen(
    state: UsersUiState,
    modifier: Modifier = Modifier,
    onUserClick: (StandardSectionUserProfile) -> Unit,
    onAddUserClick: (type: AuthorizationRole) -> Unit,
    onNavigateBack: () -> Unit,
) {
    // testTagsAsResourceId exposes the testTag values below as resource IDs to UI automation tools
    // outside Compose.
    Scaffold(
        modifier = modifier.semantics { testTagsAsResourceId = true },
        containerColor = SsTheme.colors.bgPageVar,
        topBar = {
            PageTemplateLayoutToolbar(
                onNavigationIconClick = onNavigateBack,
                title = stringResource(R.string.users_title),
                hasNavigationIcon = true,
            )
        },
    ) { scaffoldPadding ->
        UsersScreenContent(
            modifier = Modifier.padding(scaffoldPadding),
            state = state,
            onUserClick = onUserClick,
            onAddUserClick = onAddUserClick,
        )
    }
}

@Composable
private fun UsersScreenContent(
    state: UsersUiState,
    modifier: Modifier,
    onUserClick: (StandardSectionUserProfile) -> Unit,
    onAddUserClick: (type: AuthorizationRole) -> Unit,
) {
    // Horizontal padding is applied before verticalScroll, so it stays fixed around the scrolling
    // area instead of scrolling with it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = SsTheme.spacing.m)
            .verticalScroll(rememberScrollState())
            .testTag("users_screen_column"),
    ) {
        LocationRow(
            modifier = Modifier.padding(top = SsTheme.spacing.m),
            locationName = state.locationName,
        )
        OwnerSection(
            modifier = Modifier.padding(top = SsTheme.spacing.s).testTag("owner_card"),
            titleText = state.adminSectionTitle,
        )
        // Each role card filters the full list on every recomposition. A MANAGER goes to the admin
        // card, a STAFF user goes to the staff card and an UNKNOWN user goes to the custom card. A
        // user whose role matches none of the three filters appears in no card.
        if (state.showAdminUsersSection) {
            UserListSection(
                modifier = Modifier.padding(top = SsTheme.spacing.s).testTag("admin_card"),
                list = state.users.filter { it.role == AuthorizationRole.MANAGER },
                titleRes = R.string.contentful_1E44fDsfJUZnRFFO6wymdc,
                descRes = R.string.contentful_7JRaZBq6GKhkmOP7a0D93B,
                onUserClick = onUserClick,
                onAddUserClick = if (state.canAddGrants) {
                    { onAddUserClick(AuthorizationRole.MANAGER) }
                } else {
                    // A null callback makes UserListSection omit the add button, so users without
                    // canAddGrants see the list but cannot invite.
                    null
                },
            )
        }
        if (state.showStaffUsersSection) {
            UserListSection(
                modifier = Modifier.padding(top = SsTheme.spacing.s).testTag("staff_card"),
                list = state.users.filter { it.role == AuthorizationRole.STAFF },
                titleRes = R.string.contentful_4WsnCM2VjzLDaiCWLQ4lSy,
                descRes = R.string.contentful_2kAu6cyQgjPK0jHbwKsmp3,
                onUserClick = onUserClick,
                onAddUserClick = if (state.canAddGrants) {
                    { onAddUserClick(AuthorizationRole.STAFF) }
                } else {
                    null
                },
            )
        }
        // Unlike the other two cards, this one never offers an add button and carries no test tag.
        if (state.showCustomUsersSection) {
            UserListSection(
                modifier = Modifier.padding(top = SsTheme.spacing.s),
                list = state.users.filter { it.role == AuthorizationRole.UNKNOWN },
                titleRes = R.string.contentful_48CwDlv1QqIXarGNZdfdRW,
                descRes = R.string.contentful_XsuW96WVutF0nXLJrPxeH,
                onUserClick = onUserClick,
                onAddUserClick = null,
            )
        }
    }
}

@Composable
fun LocationRow(
    locationName: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Decorative icon: with a null contentDescription, accessibility services skip it, and the
        // location name alone is announced.
        Image(
            painter = painterResource(com.normetra.mobile.compose_ui.R.drawable.ic_location),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(SsTheme.colors.shape),
        )
        LabelMediumText(
            modifier = Modifier.padding(start = SsTheme.spacing.s),
            text = locationName,
        )
    }
}

/**
 * Shows a single untappable row with the admin section title. If titleText is null, the row title
 * becomes an empty string rather than failing.
 */
@Composable
private fun OwnerSection(
    modifier: Modifier,
    titleText: CharSequenceHolder?,
) {
    ListCard(
        modifier = modifier,
        header = {},
        content = {
            Section {
                // Section row showing only the title text
                Row(titleText?.getValue()?.toString().orEmpty(), null, null, false, null, null, null)
            }
        },
    )
}

/**
 * Shared card for one role group. The header text comes from the two string resource IDs, and the
 * rows follow the order of list.
 */
@Composable
private fun UserListSection(
    modifier: Modifier = Modifier,
    list: List<StandardSectionUserProfile>,
    titleRes: Int,
    descRes: Int,
    onUserClick: (StandardSectionUserProfile) -> Unit,
    onAddUserClick: (() -> Unit)? = null,
) {
    ListCard(
        modifier = modifier,
        header = {
            Header(
                headline = stringResource(id = titleRes),
                description = stringResource(id = descRes),
            )
        },
        content = {
            Section {
                // An empty list still draws the card with its header and its optional add button,
                // but no rows.
                list.forEach { profile ->
                    val (pillText, pillUse) = getPillInfo(profile.status)

                    // Every row is clickable regardless of status. Whether the tap does anything
                    // is decided by the onUserClick passed down from UsersRoute.
                    RowComponent(
                        title = {
                            RowTitle(
                                title = profile.title.getValue().toString(),
                                pill = {
                                    if (pillText != null && pillUse != null) {
                                        Pill(
                                            text = pillText,
                                            use = pillUse,
                                        )
                                    }
                                },
                            )
                        },
                        onClick = {
                            onUserClick(profile)
                        },
                        rightDetail = {},
                    )
                }
            }
        },
        button = if (onAddUserClick == null) {
            // A null button tells ListCard to render no button area for this card.
            null
        } else {
            ListCardButton(
                label = stringResource(id = R.string.users_add),
                iconRes = R.drawable.ic_add_blue_24dp,
                onClick = {
                    onAddUserClick()
                },
            )
        },
    )
}

@Composable
private fun getPillInfo(
    status: AuthorizationStatus,
): Pair<String?, Use?> {
    return when (status) {
        AuthorizationStatus.PENDING ->
            stringResource(R.string.users_status_pending) to Use.Standard
        AuthorizationStatus.EXPIRED ->
            stringResource(R.string.users_status_invite_expired) to Use.Alert
        else ->
            null to null
    }
}

@Preview
@Composable
private fun PreviewUsersScreen() {
    SsTheme {
    }
}
