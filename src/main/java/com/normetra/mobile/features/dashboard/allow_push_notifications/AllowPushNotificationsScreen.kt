/*
 * Shows an explanation screen for push notifications and then asks the system for the
 * notification-posting permission. The screen composable watches the view model's UI state,
 * showing a loading dialog while it is Loading and the explanation content once it is Loaded.
 * Accepting tells the view model and launches the system permission request, whose result is
 * passed back to the view model before the screen closes. Declining tells the view model and
 * closes the screen at once. The view model is also told when the screen is first shown.
 */
package com.normetra.mobile.features.dashboard.allow_push_notifications

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.lists.BulletIconText
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayout
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.BodyMediumText

@Composable
fun AllowPushNotificationsScreen(
    viewModel: AllowPushNotificationsViewModel = koinViewModel(),
    onCloseClick: () -> Unit
) {

    // The launcher is registered during composition so it exists before the allow button can call
    // launch. Its result handler closes the screen whether the permission was granted or denied.
    val requestPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { isGranted ->
            viewModel.handlePermissionResult(isGranted)
            onCloseClick()
        }
    )

    // Collection follows the lifecycle, so state updates are not collected while the screen is
    // below STARTED.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    // Each new state triggers recomposition. Only the Loaded branch carries the details that the
    // content needs.
    when (val state = uiState.value) {
        is AllowPushNotificationsUiState.Loading -> LoadingDialog()
        is AllowPushNotificationsUiState.Loaded -> AllowPushNotificationsContent(
            details = state.details,
            onAllowPushNotificationsClick = {
                viewModel.notificationExplanationAccepted()
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            },
            onCloseClick = {
                viewModel.notificationExplanationDeclined()
                onCloseClick()
            }
        )
    }
    // Keying on Unit runs this once each time the screen enters composition, not on every
    // recomposition. If the screen leaves composition and comes back, it runs again.
    LaunchedEffect(key1 = Unit) {
        viewModel.handlePushNotificationsPermissionsShown()
    }
}

@Composable
internal fun AllowPushNotificationsContent(
    details: AllowPushNotificationsDetails,
    onAllowPushNotificationsClick: () -> Unit,
    onCloseClick: () -> Unit
) {
    // The Scaffold padding is passed to the page layout so its content starts below the close-icon
    // toolbar.
    Scaffold(topBar = {
        PageTemplateLayoutToolbar(
            hasCloseIcon = true,
            onCloseIconClick = onCloseClick,
        )
    }, containerColor = SsTheme.colors.bgPageVar, content = { paddingValues ->
        PageTemplateLayout(
            modifier = Modifier.padding(paddingValues),
            topSection = {
                Headline(text = stringResource(id = R.string.notifications_alerts_title), topIcon = null)
            },
            content = {
                Icon(
                    painter = painterResource(id = details.notificationsIllustration),
                    contentDescription = "",
                    tint = Color.Unspecified,
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                )
                Spacer(modifier = Modifier.height(SsTheme.spacing.s))
                details.notificationsAlarmList.forEach {
                    // Each string resource id in notificationsAlarmList gives one check-bulleted
                    // row. The preview's three ids give three rows, and an empty list gives none
                    // while both spacers and the closing text still appear.
                    BulletIconText(
                        icon = {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_bullet_check),
                                contentDescription = null
                            )
                        },
                        text = stringResource(id = it)
                    )
                }
                Spacer(modifier = Modifier.height(SsTheme.spacing.s))
                BodyMediumText(text = stringResource(id = R.string.adjust_notification_preferences_text))
            },
            anchoredContent = {
                Button(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    text = stringResource(id = R.string.allow_push_notifications),
                    onClick = onAllowPushNotificationsClick,
                )
                Button(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    text = stringResource(id = R.string.skip_for_now),
                    onClick = onCloseClick,
                    hierarchy = Button.Hierarchy.Tertiary,
                )
            },
        )
    })
}

/**
 * Previews the content alone with fixed resource ids, so it needs no view model or permission
 * launcher.
 */
@Preview
@Composable
private fun PushNotificationScreenPreview() {
    SsTheme {
        // Both callbacks do nothing here, so the buttons can be seen in the preview but have no
        // effect when tapped.
        AllowPushNotificationsContent(
            details = AllowPushNotificationsDetails(
                notificationsIllustration = R.drawable.notifications_us,
                notificationsAlarmList = listOf(
                    R.string.alarm, R.string.medical_smoke_co_environmental_alarms,
                    R.string.fault_alerts_that_can_affect_your_system
                )
            ),
            onAllowPushNotificationsClick = {},
            onCloseClick = {})
    }
}
