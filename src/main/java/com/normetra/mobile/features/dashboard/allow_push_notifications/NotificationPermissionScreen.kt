/*
 * Asks the user to allow notifications. The public composable adds view-model logging around each
 * callback and hands them to a private composable that runs the flow. That flow shows
 * content-driven screens, a runtime permission request, a rationale dialog and a fallback to this
 * app's notification settings. Navigation events from the content call the prompt logic, and the
 * permission result then chooses between granting, showing the rationale, opening settings or
 * denying. Whether the rationale was shown is read through wasRationaleDisplayed, and
 * showRationale records it, so the routing of later prompts depends on that order.
 */
package com.normetra.mobile.features.dashboard.allow_push_notifications

import android.Manifest
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.contentful.ui.ContentfulComposableScreen
import com.normetra.mobile.contentful.ui.ContentfulNavigation
import com.normetra.mobile.utils.canShowNotificationPermissionRationale
import com.normetra.mobile.utils.notificationPermissionEnabled
import com.normetra.mobile.utils.requiresPermissionForPushNotifications
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun NotificationPermissionScreen(
    viewModel: NotificationPermissionViewmodel = koinViewModel(),
    onPermissionGranted: () -> Unit = {},
    onPermissionDenied: () -> Unit = {},
    onCloseIconClick: () -> Unit = {},
    onNavigationIconClick: () -> Unit = {},
) {
    // Grant and deny log through the view model before the caller's callback runs, and the
    // rationale flag is read and written through the view model rather than held here.
    NotificationPermissionScreen(
        onPermissionGranted = {
            viewModel.logPermissionGranted()
            onPermissionGranted()
        },
        onPermissionDenied = {
            viewModel.logPermissionDenied()
            onPermissionDenied()
        },
        wasRationaleDisplayed = viewModel::wasRationaleDisplayed,
        rationaleDisplayed = viewModel::rationaleDisplayed,
        onClose = onCloseIconClick,
        onBack = onNavigationIconClick,
        onExplanationViewed = viewModel::logExplanationViewed,
        onExplanationAccepted = viewModel::logExplanationAccepted,
        onExplanationDeclined = viewModel::logExplanationDeclined
    )
}

@Composable
private fun NotificationPermissionScreen(
    onPermissionGranted: () -> Unit = {},
    onPermissionDenied: () -> Unit = {},
    wasRationaleDisplayed: () -> Boolean = { false },
    rationaleDisplayed: () -> Unit = {},
    onClose: () -> Unit = {},
    onBack: () -> Unit = {},
    onExplanationViewed: () -> Unit = {},
    onExplanationAccepted: () -> Unit = {},
    onExplanationDeclined: () -> Unit = {},
) {
    val context = LocalContext.current

    // Remembered, so it survives recomposition. Only the dialog's primary button sets it back to
    // false.
    var rationaleVisible by remember { mutableStateOf(false) }
    fun showRationale() {
        // Recorded before the dialog opens, so wasRationaleDisplayed() is already true when the
        // user answers it.
        rationaleDisplayed()
        rationaleVisible = true
    }

    val launchSettings = { launcher: ManagedActivityResultLauncher<Intent, ActivityResult> ->
        val intent = Intent().apply {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            // Targets this app's own notification settings page by passing its package name.
            putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        }

        launcher.launch(intent)
    }

    val settingsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The settings result code is ignored and the permission is checked again. If it is still
        // off, nothing is called and the user stays on this screen.
        if (context.notificationPermissionEnabled()) {
            onPermissionGranted()
        }
    }

    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        when {
            // Trace of a denial: if the system still allows a rationale, the dialog opens. If it
            // doesn't and no rationale was recorded, settings open. If it doesn't and one was
            // recorded, the denial is reported.
            granted -> onPermissionGranted()
            context.canShowNotificationPermissionRationale() -> showRationale()
            !wasRationaleDisplayed() -> launchSettings(settingsLauncher)
            else -> onPermissionDenied()
        }
    }

    // Falls back to the system settings when the permission prompt can no longer be shown or isn't needed
    fun onPromptPermission() {
        when {
            // Once the rationale was shown and the system no longer allows one, the request would
            // not show a prompt, so settings are the only route.
            wasRationaleDisplayed() && !context.canShowNotificationPermissionRationale() -> {
                launchSettings(settingsLauncher)
            }

            // When requiresPermissionForPushNotifications() returns false, no runtime request is
            // made and settings are opened instead.
            !requiresPermissionForPushNotifications() -> {
                launchSettings(settingsLauncher)
            }

            else -> {
                launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    PermissionContentfulScreen(
        onBack = onBack,
        onClose = onClose,
        onPromptPermission = ::onPromptPermission,
        showRationaleDialog = ::showRationale
    )

    if (rationaleVisible) {
        // Accepting hides the dialog before prompting again. Declining reports a denial but leaves
        // rationaleVisible unchanged.
        RationaleDialog(
            onPrimaryClicked = {
                rationaleVisible = false
                onPromptPermission()
                onExplanationAccepted()
            },
            onTertiaryClicked = {
                onPermissionDenied()
                onExplanationDeclined()
            },
            onExplanationViewed = onExplanationViewed
        )
    }
}

@Composable
private fun PermissionContentfulScreen(
    onBack: () -> Unit = {},
    onClose: () -> Unit = {},
    onPromptPermission: () -> Unit = {},
    showRationaleDialog: () -> Unit = {}
) {
    ContentfulComposableScreen(
            startingId = "2RnjK3NzHjR5JYHZ1TfQrQ",
            onNavigationAction = { navEvent ->
                when (navEvent) {
                    ContentfulNavigation.Back -> onBack()
                    is ContentfulNavigation.Close -> onClose()
                    is ContentfulNavigation.Finish -> when (navEvent.source) {
                        // A finish from the primary button prompts for the permission. A finish
                        // from any other source opens the rationale first, and any other
                        // navigation event also prompts.
                        ContentfulNavigation.Finish.Source.PrimaryButton -> onPromptPermission()
                        else -> showRationaleDialog()
                    }

                    else -> onPromptPermission()
                }
            }
    )
}

@Composable
private fun RationaleDialog(
    onPrimaryClicked: () -> Unit = {},
    onTertiaryClicked: () -> Unit = {},
    onExplanationViewed: () -> Unit = {}
) {
    // Keyed on Unit, so the view is logged once each time the dialog enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { onExplanationViewed() }

    InfoDialog(
        headline = stringResource(R.string.notification_permission_rationale_title),
        body = stringResource(R.string.notification_permission_rationale_body),
        buttons = {
            Button(
                text = stringResource(R.string.button_text_allow),
                onClick = onPrimaryClicked
            )
            Button(
                text = stringResource(R.string.notification_permission_rationale_skip_button),
                onClick = onTertiaryClicked,
                hierarchy = Button.Hierarchy.Tertiary)
        }
    )
}
