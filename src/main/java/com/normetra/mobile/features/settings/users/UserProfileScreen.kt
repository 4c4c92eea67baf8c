/*
 * Shows one user's profile for a location and lets the viewer remove that user, cancel a pending
 * invitation, or resend an expired one. UserProfileRoute collects the view model's state and
 * passes button callbacks to view model methods. It handles queued events one at a time: an error
 * toast, navigation after a removal, or a callback after a resent invite, each then acknowledged
 * with eventHandled. UserProfileScreen shows or hides a confirmation bottom sheet from
 * uiState.showConfirmationDialog, with a local flag that keeps the sheet composed until its hide
 * animation finishes. The sheet's body is bulleted annotated text, chosen by whether users are
 * deleting themselves and whether the invitation is pending.
 */
package com.normetra.mobile.features.settings.users

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.analytics.MultiUserAnalytics
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanel
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanelContent
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.ThemePreviews
import com.normetra.mobile.compose_ui.utility.charSequenceResource
import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole
import com.normetra.mobile.network.locationauthorization.common.AuthorizationStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * Stateful entry point. The remove button goes to onRemove, which opens the confirmation, and the
 * sheet's confirm button goes to removeUser. Resend calls addUser. Results come back as events in
 * uiState.events rather than as return values.
 */
@Composable
fun UserProfileRoute(
    modifier: Modifier = Modifier,
    viewModel: UserProfileViewModel = koinViewModel(),
    analytics: MultiUserAnalytics = koinInject(),
    onNavigateBack: () -> Unit,
    goToDashboard: () -> Unit,
    onInviteResent: (userName: String, userRole: AuthorizationRole) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so events
    // are only consumed while the screen is visible.
    val uiState: UserProfileUiState by viewModel.uiState.collectAsStateWithLifecycle()
    UserProfileScreen(
        uiState = uiState,
        modifier = modifier,
        onButtonClicked = viewModel::onRemove,
        onConfirmed = viewModel::removeUser,
        onResend = viewModel::addUser,
        onConfirmationDismissed = viewModel::confirmationDismissed,
        onNavigateBack = {
            analytics.sendUsersUserProfileScreenButtonClicked("Back")
            onNavigateBack()
        },
    )
    // Only the head of the queue is handled. A later event is reached only after eventHandled
    // changes the state and the new head recomposes.
    uiState.events.firstOrNull()?.let { event ->

        val confirmationToastText =
            (event as? UserProfileUiEvent.UserRemoved)?.let {
                // Users removing themselves get a location-only message. Any other removal also
                // names the removed user.
                if(uiState.isUserDeletingThemselves) {
                    stringResource(
                        R.string.self_profile_deletion_confirm_toast,
                        it.location
                    )
                } else {
                    stringResource(
                        if (it.status == AuthorizationStatus.PENDING) {
                            R.string.user_profile_cancel_invite_confirm_toast
                        } else {
                            R.string.user_profile_confirm_toast
                        },
                        it.userToRemove,
                        it.location
                    )
                }

            }

        // Keyed on the event, so each distinct head event runs this block once. Recomposition with
        // the same event does not repeat the toast or navigation.
        LaunchedEffect(event) {
            when (event) {
                is UserProfileUiEvent.UserRemoveError,
                is UserProfileUiEvent.ResendInviteError,
                -> {
                    Toast.makeText(
                        context,
                        R.string.something_went_wrong,
                        Toast.LENGTH_LONG,
                    ).show()
                }

                is UserProfileUiEvent.UserRemoved -> {
                    // Navigation uses the remembered composition scope, not the effect's own
                    // scope. That scope is not tied to this effect's key, so when eventHandled
                    // changes the head event and restarts the effect, the navigation keeps
                    // running.
                    scope.launch {
                        userProfileRouteNavigate(
                            context = context,
                            confirmTitle = confirmationToastText.orEmpty(),
                            analytics = analytics,
                            onNavigateBack = onNavigateBack,
                            goToDashboard = goToDashboard,
                            uiState = uiState
                        )
                    }
                }

                is UserProfileUiEvent.InviteResent -> {
                    analytics.sendUsersUserAdded()
                    onInviteResent(
                        event.name,
                        event.role,
                    )
                }
            }
            // Runs after every branch, so errors, removals and resends are all acknowledged
            // exactly once per effect run.
            viewModel.eventHandled(event)
        }
    }

    // The Unit key fires the screen-view analytics once each time the route enters composition,
    // not on recomposition.
    LaunchedEffect(Unit) {
        analytics.sendUsersUserProfileScreenViewed()
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun UserProfileScreen(
    uiState: UserProfileUiState,
    modifier: Modifier = Modifier,
    onButtonClicked: () -> Unit,
    onConfirmed: () -> Unit,
    onResend: () -> Unit,
    onConfirmationDismissed: () -> Unit,
    onNavigateBack: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // confirmValueChange can veto sheet transitions. Returning false keeps the sheet in its
    // current state.
    val modalSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,

        confirmValueChange = {
            when (it) {
                SheetValue.Hidden -> {
                    // While the view model still wants the dialog, a user-driven hide is refused
                    // and reported as a dismissal. The sheet then closes through the effect below
                    // once showConfirmationDialog turns false.
                    if (uiState.showConfirmationDialog) {
                        onConfirmationDismissed()
                        return@rememberModalBottomSheetState false
                    } else {
                        // With the dialog flag already false, the hide started by hideBottomSheet
                        // is allowed to proceed.
                        return@rememberModalBottomSheetState true
                    }
                }

                SheetValue.Expanded -> true
                // The half-open state is refused, matching skipPartiallyExpanded, so the sheet is
                // only fully open or hidden.
                SheetValue.PartiallyExpanded -> false
            }
        }
    )
    // Local flag that decides whether BottomPanel is composed at all. It stays true during the
    // hide animation and is cleared only when hideBottomSheet finds the sheet invisible.
    val showBottomSheet = remember { mutableStateOf(false) }
    // Follows the view model flag. True composes the panel, which opens it; false animates it
    // closed before removing it.
    LaunchedEffect(uiState.showConfirmationDialog) {
        if (uiState.showConfirmationDialog) {
            showBottomSheet.value = true
        } else {
            hideBottomSheet(scope, modalSheetState, showBottomSheet)
        }
    }

    // The pending-invite title includes the invitee's name; the removal title is fixed text.
    val confirmTitle = if (uiState.userProfileStatus == AuthorizationStatus.PENDING) {
        stringResource(R.string.user_profile_cancel_invite_confirm_title, uiState.userProfileName)
    } else {
        stringResource(R.string.user_profile_confirm_title)
    }

    Scaffold(
        modifier = modifier,
        topBar = {
            PageTemplateLayoutToolbar(
                title = stringResource(R.string.user_profile_title),
                hasNavigationIcon = true,
                onNavigationIconClick = { onNavigateBack() },
            )
        },
        containerColor = SsTheme.colors.bgPageVar,
    ) { innerPadding ->
        UserProfileContent(
            state = uiState,
            modifier = Modifier.padding(innerPadding),
            onButtonClicked = onButtonClicked,
            onResend = onResend,
        )

        if (showBottomSheet.value) {
                BottomPanel(
                    sheetState = modalSheetState,
                    onDismissRequest = {
                        hideBottomSheet(scope, modalSheetState, showBottomSheet)
                    },
                ) {
                    // The content's own dismiss both tells the view model and starts the hide,
                    // unlike the outer onDismissRequest, which only hides.
                    BottomPanelContent(
                        onDismissRequest = {
                            onConfirmationDismissed()
                            hideBottomSheet(scope, modalSheetState, showBottomSheet)
                        },
                        title = uiState.deleteProfileBottomSheetTitle?.getValue() ?: "",
                        text = confirmationBodyText(
                            status = uiState.userProfileStatus,
                            email = uiState.userProfileEmail,
                            isUserDeletingThemselves = uiState.isUserDeletingThemselves
                        ),
                        secondaryButton = {
                            Button(
                                text = stringResource(R.string.user_profile_confirm_button_dismiss),
                                hierarchy = Button.Hierarchy.Tertiary,
                                modifier = Modifier.padding(vertical = SsTheme.spacing.s),
                                onClick = onConfirmationDismissed,
                            )
                        },
                        primaryButton = {
                            val buttonText = if (uiState.userProfileStatus == AuthorizationStatus.PENDING) {
                                R.string.user_profile_button_cancel_invitation
                            } else {
                                R.string.user_profile_confirm_button_confirmed
                            }
                            Button(
                                text = stringResource(buttonText),
                                use = Button.Use.Destructive,
                                modifier = Modifier.padding(top = SsTheme.spacing.s),
                                onClick = {
                                    onConfirmed()
                                }
                            )
                        },
                    )
                }
        }
    }
}

/**
 * Starts the hide animation in the given scope. invokeOnCompletion also runs on cancellation, so
 * the flag is cleared only if the sheet really ended up invisible; an interrupted hide keeps the
 * panel composed.
 */
internal fun hideBottomSheet(scope: CoroutineScope, modalSheetState: SheetState, showBottomSheet: MutableState<Boolean>) {
    scope.launch { modalSheetState.hide() }
        .invokeOnCompletion { if (!modalSheetState.isVisible) showBottomSheet.value = false }
}

@Composable
private fun UserProfileContent(
    state: UserProfileUiState,
    modifier: Modifier = Modifier,
    onButtonClicked: () -> Unit,
    onResend: () -> Unit
) {

    // The weighted Spacer takes the leftover height and pushes the action buttons to the bottom of
    // the page.
    Column(
        modifier = modifier.fillMaxSize(),
    ) {

        LocationRow(
            locationName = state.locationName,
            modifier = Modifier
                .padding(
                    horizontal = SsTheme.spacing.m,
                    vertical = SsTheme.spacing.s,
                ),
        )

        UserProfileSection(state)

        Spacer(modifier = Modifier.weight(1f))

        // Resend appears only for EXPIRED invitations. Those users also get the remove button
        // below, so an expired profile shows two buttons.
        if (state.userProfileStatus == AuthorizationStatus.EXPIRED) {
            Button(
                text = stringResource(R.string.user_profile_button_resend_invitation),
                hierarchy = Button.Hierarchy.Secondary,
                modifier = Modifier.padding(horizontal = SsTheme.spacing.m),
                onClick = onResend,
            )
        }
        // PENDING gets the cancel-invitation label; every other status, including EXPIRED, gets
        // the remove-user label.
        val buttonText = if (state.userProfileStatus == AuthorizationStatus.PENDING) {
            R.string.user_profile_button_cancel_invitation
        } else {
            R.string.user_profile_button_remove_user
        }
        Button(
            text = stringResource(buttonText),
            hierarchy = Button.Hierarchy.Tertiary,
            use = Button.Use.Destructive,
            modifier = Modifier.padding(
                start = SsTheme.spacing.m,
                top = SsTheme.spacing.s,
                end = SsTheme.spacing.m,
                bottom = SsTheme.spacing.m,
            ),
            onClick = onButtonClicked,
        )
    }
}

@Composable
private fun UserProfileSection(state: UserProfileUiState) {
    SectionViewGroup {
        // The name row is optional. The email row below is always shown.
        if (state.showUserName) {
            RowComponent(
                title = { Text(text = stringResource(R.string.user_profile_name)) },
                rightDetail = {
                    RowAction(
                        text = state.userProfileName,
                    )
                },
            )
        }

        RowComponent(
            title = { Text(text = stringResource(R.string.user_profile_email)) },
            rightDetail = {
                RowAction(
                    text = state.userProfileEmail,
                )
            },
        )
    }
}

@Composable
private fun confirmationBodyText(
    status: AuthorizationStatus,
    email: String,
    isUserDeletingThemselves: Boolean,
): CharSequence {
    // Self-deletion gets the secondary-user bullets regardless of status; otherwise the owner
    // wording depends on status and email.
    return if (isUserDeletingThemselves){
        getSecondaryUserConfirmationBody()
    } else {
        getOwnerConfirmationBody(status, email)
    }
}

@Composable
fun getOwnerConfirmationBody(
    status: AuthorizationStatus,
    email: String,
): CharSequence {
    // Each item is a bullet followed by two tabs. The paragraph style's restLine indent of 12.sp
    // shifts wrapped lines of an item away from the left edge.
    val tabbedBullet = "\u2022" + "\t\t"
    val tabbedBulletParagraphStyle = ParagraphStyle(
        textIndent = TextIndent(restLine = 12.sp)
    )
    val bulletList:List<CharSequence> = listOf(
        charSequenceResource(id = R.string.user_profile_cancel_invite_confirm_body_item_1),
        charSequenceResource(id = R.string.user_profile_cancel_invite_confirm_body_item_2),
    )

    // Only PENDING builds the two-bullet list, and the email is not used there. Any other status
    // returns the plain body with the email filled in.
    val text:CharSequence = if (status == AuthorizationStatus.PENDING) {
        buildAnnotatedString {
                bulletList.forEach {
                    // withStyle with a ParagraphStyle makes each item its own paragraph, so the
                    // bullets land on separate lines without explicit newlines.
                    withStyle(style = tabbedBulletParagraphStyle) {
                        append(tabbedBullet)
                        append(it) }
                }
            }

    } else {
        stringResource(R.string.user_profile_confirm_body, email)
    }
    return text
}

@Composable
private fun getSecondaryUserConfirmationBody():AnnotatedString {
    val tabbedBullet = "\u2022" + "\t\t"
    val tabbedBulletParagraphStyle = ParagraphStyle(
        textIndent = TextIndent(restLine = 12.sp)
    )
    val bulletList:List<CharSequence> = listOf(
        charSequenceResource(id = R.string.secondary_user_confirm_deletion_body_bullet1),
        charSequenceResource(id = R.string.secondary_user_confirm_deletion_body_bullet2),
    )
    // Built the same way as the owner bullets, with each item its own indented paragraph.
    val bulletText = buildAnnotatedString {
        bulletList.forEach {
            withStyle(style = tabbedBulletParagraphStyle) {
                append(tabbedBullet)
                append(it) }
        }
    }

    // Result is the intro line, then the bullet paragraphs, then a newline and the footer, so the
    // footer sits on its own line after the last bullet.
    return buildAnnotatedString {

        append(stringResource(R.string.secondary_user_confirm_deletion_body_line1))
        append(bulletText)
        append("\n")
        append(stringResource(R.string.secondary_user_confirm_deletion_body_footer))
    }
}


@ThemePreviews
@Composable
private fun PreviewUsersScreen() {
    SsTheme {

    }
}
