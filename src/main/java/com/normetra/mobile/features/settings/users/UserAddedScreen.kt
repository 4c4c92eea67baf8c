/*
 * Shows the confirmation after a user has been added. UserAddedRoute collects the view model's
 * uiState, wraps both navigation callbacks so each sends a button-click analytics event before
 * navigating, and passes them to the stateless UserAddedScreen; it also reports one screen view.
 * UserAddedScreen routes the toolbar back icon, close icon and Done button to the same callback. A
 * secondary button starts adding another user with the current role. MainContent draws the icon
 * and texts, including the grantee name.
 */
package com.normetra.mobile.features.settings.users

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.analytics.MultiUserAnalytics
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.HeadlineLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun UserAddedRoute(
    modifier: Modifier = Modifier,
    viewModel: UserAddedViewModel = koinViewModel(),
    analytics: MultiUserAnalytics = koinInject(),
    onUsersClick: () -> Unit,
    onAddUserClick: (AuthorizationRole) -> Unit,
) {
    // Each new uiState emission triggers recomposition; collection pauses while the lifecycle is
    // below STARTED.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // The remembered lambda keeps the same instance across recompositions and is rebuilt only when
    // analytics or onUsersClick change. The event is sent before navigation.
    val handleBackClick: () -> Unit = remember(analytics, onUsersClick) {
        {
            analytics.sendUsersUserAddedScreenButtonClicked("Add User")
            onUsersClick()
        }
    }

    // The key includes state because the lambda reads state.role; without it, the lambda would
    // keep the role captured at first composition. The role argument it receives is ignored, so
    // the role always comes from the latest state.
    val handleUsersClick: (AuthorizationRole) -> Unit = remember(analytics, onAddUserClick, state) {
        { _: AuthorizationRole ->
            analytics.sendUsersUserAddedScreenButtonClicked("Users")
            onAddUserClick(state.role)
        }
    }

    UserAddedScreen(
        modifier = modifier,
        uiState = state,
        onUsersClick = handleBackClick,
        onAddUserClick = handleUsersClick,
    )

    // The Unit key makes the view event fire once each time the route enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        analytics.sendUsersUserAddedScreenViewed()
    }
}

@Composable
private fun UserAddedScreen(
    uiState: UserAddedUiState,
    modifier: Modifier = Modifier,
    onUsersClick: () -> Unit,
    onAddUserClick: (AuthorizationRole) -> Unit,
) {
    // The navigation and close icons both call onUsersClick, the same action as the Done button,
    // so all three exits behave alike.
    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                title = uiState.screenTitle.getValue().toString(),
                hasNavigationIcon = true,
                onNavigationIconClick = onUsersClick,
                onCloseIconClick = onUsersClick,
            )
        },
        containerColor = SsTheme.colors.bgPageVar,
    ) { paddingValues ->
        Column(
            modifier = modifier.fillMaxSize().padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            MainContent(
                modifier = Modifier.padding(SsTheme.spacing.m),
                uiState = uiState,
            )
            // A weight of 1f takes all leftover height in the Column and pushes the two buttons to
            // the bottom of the page.
            Spacer(modifier = Modifier.weight(1f))
            Button(
                modifier = Modifier.padding(horizontal = SsTheme.spacing.m),
                text = stringResource(id = R.string.action_settings_done),
                onClick = onUsersClick,
            )
            // The Done button has only horizontal padding, so this button's full padding supplies
            // the gap between them and the bottom margin.
            Button(
                modifier = Modifier.padding(SsTheme.spacing.m),
                text = stringResource(id = R.string.user_added_button_add_again),
                onClick = { onAddUserClick(uiState.role) },
                hierarchy = Button.Hierarchy.Secondary,
            )
        }
    }
}

@Composable
private fun MainContent(
    modifier: Modifier = Modifier,
    uiState: UserAddedUiState,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription marks the image as decorative for accessibility. The xs
        // padding sits inside the 96dp size, so the drawn icon is smaller than 96dp.
        Image(
            modifier = Modifier.size(96.dp).padding(SsTheme.spacing.xs),
            painter = painterResource(id = com.normetra.mobile.compose_ui.R.drawable.ic_celebration),
            contentDescription = null,
        )

        HeadlineLargeText(
            text = stringResource(id = R.string.user_added_title),
        )
        // granteeName fills the format argument of user_added_warning.
        BodyLargeText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = SsTheme.spacing.s),
            text = stringResource(id = R.string.user_added_warning, uiState.granteeName),
            textAlign = TextAlign.Center,
        )
        BodyLargeText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = SsTheme.spacing.s),
            text = stringResource(id = R.string.user_added_body),
            textAlign = TextAlign.Center,
        )
    }
}

@Preview
@Composable
fun UserAddedScreenPreview() {
    // SsTheme wraps the preview so that SsTheme.colors and SsTheme.spacing resolve. Both callbacks
    // are no-ops.
    SsTheme {
        UserAddedScreen(
            uiState = UserAddedUiState(
                role = AuthorizationRole.MANAGER,
                granteeName = "Test Testington",
            ),
            onUsersClick = {},
            onAddUserClick = {},
        )
    }
}
