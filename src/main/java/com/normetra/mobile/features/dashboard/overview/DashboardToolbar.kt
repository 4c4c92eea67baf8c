/*
 * Draws the dashboard's top app bar and opens the property selector dialog from it. The public
 * overload gets DashboardToolbarViewModel from Koin, collects its UI state while the lifecycle
 * allows, and builds the selector click handler. That handler tells the view model, then shows a
 * tablet or phone selector fragment on the host FragmentActivity. The internal overload is
 * stateless: flags in DashboardToolbarUiState decide which title, menu, inbox and location
 * controls appear, and refreshInProgress disables them. Holding the title row for five seconds
 * calls onShareLogs through a custom interaction source.
 */
package com.normetra.mobile.features.dashboard.overview

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.BodySmallBoldText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleLargeText
import com.normetra.mobile.features.dashboard.overview2.DashboardToolbarInboxUiState
import com.normetra.mobile.features.dashboard.overview2.DashboardToolbarUiState
import com.normetra.mobile.features.dashboard.overview2.DashboardToolbarViewModel
import com.normetra.mobile.ui_library.custom.property_selector.PhonePropertySelectorFragment
import com.normetra.mobile.ui_library.custom.property_selector.TabletPropertySelectorFragment
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import org.koin.compose.viewmodel.koinViewModel

/**
 * Fragment tag that both the duplicate check and the show call use, so the two must match.
 */
private const val TAG_PROPERTY_SELECTOR = "tag_property_selector"

@Composable
fun DashboardToolbar(
    modifier: Modifier = Modifier,
    viewmodel: DashboardToolbarViewModel = koinViewModel(),
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
    onMenuClick: () -> Unit,
    onInboxClick: (showMessageCount: Boolean) -> Unit,
    onShareLogs: () -> Unit,
) {
    // This may be null or not a FragmentActivity; the is-check below then skips showing any
    // dialog.
    val activity = LocalActivity.current
    // The boolean resource picks the fragment type: true gives the tablet selector, false the
    // phone selector.
    val isTablet = booleanResource(id = R.bool.showPropertySelectorBubble)
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // toolbar may show the last value it received.
    val state by viewmodel.uiState.collectAsStateWithLifecycle()
    // onPropertySelectorShown runs on every click, before the duplicate check, so the view model
    // hears about clicks that show no new dialog.
    DashboardToolbar(
        uiState = state,
        modifier = modifier,
        windowInsets = windowInsets,
        onMenuClick = onMenuClick,
        onPropertySelectorClick = {
            viewmodel.onPropertySelectorShown()
            if (activity is FragmentActivity &&
                activity.supportFragmentManager.findFragmentByTag(TAG_PROPERTY_SELECTOR) == null
            ) {
                val propertySelectorFragment =
                    if (isTablet) TabletPropertySelectorFragment() else PhonePropertySelectorFragment()
                // A new dialog is shown only when none is already present under this tag; the
                // pending transaction runs at once so a quick second click sees it.
                propertySelectorFragment.show(
                    activity.supportFragmentManager,
                    TAG_PROPERTY_SELECTOR
                )
                activity.supportFragmentManager.executePendingTransactions()
            }
        },
        onInboxClick = onInboxClick,
        onShareLogs = onShareLogs,
    )
}

@Composable
internal fun DashboardToolbar(
    uiState: DashboardToolbarUiState,
    modifier: Modifier = Modifier,
    windowInsets: WindowInsets,
    onMenuClick: () -> Unit,
    onPropertySelectorClick: () -> Unit,
    onInboxClick: (showMessageCount: Boolean) -> Unit,
    onShareLogs: () -> Unit,
) {
    // Pressing and holding the title row for five seconds calls onShareLogs, and the row still has
    // its normal click.
    val propertySelectorInteractionSource =
        rememberLongPressInteractionSource(longPressDelay = 5.seconds) {
            onShareLogs()
        }
    val currentLocation = uiState.currentLocation
    TopAppBar(
        title = {
            Row(
                Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = propertySelectorInteractionSource,
                        indication = null
                    ) {
                        // A click on the title does nothing while locationSelectorEnabled is
                        // false, but the long press for sharing logs still works.
                        if (uiState.locationSelectorEnabled) {
                            onPropertySelectorClick()
                        }
                    },
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This relies on currentLocation being non-null whenever showLocationTitle is
                // true; otherwise the !! throws during composition.
                if (uiState.showLocationTitle) {
                    TitleLargeText(
                        text = currentLocation!!.locationName,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        },
        modifier = modifier,
        navigationIcon = {
            if (!uiState.noActiveLocations) {
                // The menu button is hidden when there are no active locations and is disabled
                // while a refresh is running.
                IconButton(
                    onClick = onMenuClick,
                    enabled = !uiState.refreshInProgress
                ) {
                    MenuIconOutline()
                }
            }
        },
        actions = {
            uiState.inboxUiState?.let {
                // The inbox button appears only when inboxUiState is present, and it passes
                // showMessageCount on to the click callback.
                InboxIcon(
                    state = it,
                    enabled = !uiState.refreshInProgress,
                    onClick = { onInboxClick(it.showMessageCount) })
            }
            if (uiState.showLocationSelector) {
                // This button calls the same handler as the title row but does not check
                // locationSelectorEnabled; only refreshInProgress disables it.
                LocationChooserButton(
                    modifier = Modifier.padding(end = SsTheme.spacing.xs),
                    enabled = !uiState.refreshInProgress,
                    onClick = onPropertySelectorClick
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
        windowInsets = windowInsets
    )
}

@Composable
private fun LocationChooserButton(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onClick: () -> Unit
) {
    IconButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled
    ) {
        // The gray tint marks the button as disabled, so it looks different while a refresh runs.
        Icon(
            painter = painterResource(R.drawable.ic_house_outline_gray),
            contentDescription = null,
            tint = if (enabled) {
                SsTheme.colors.shape
            } else {
                SsTheme.colors.buttonDisabled
            }
        )
    }
}

@Composable
private fun InboxIcon(
    state: DashboardToolbarInboxUiState,
    enabled: Boolean,
    onClick: () -> Unit
) {
    OutlinedButton(
        onClick = onClick,
        enabled = enabled,
        shape = RectangleShape,
        contentPadding = if (state.messageCount < 1000) {
            PaddingValues(horizontal = 0.dp)
        } else {
            ButtonDefaults.ContentPadding
        },
        border = null,
    ) {
        BadgedBox(
            badge = {
                if (state.messageCount > 0) {
                    // A badge appears only for a positive count. When showMessageCount is false,
                    // the badge has no content, which Material 3 draws as a small dot.
                    Badge(
                        containerColor = SsTheme.colors.bgSurfaceError,
                        contentColor = SsTheme.colors.textWhiteFixed
                    ) {
                        if (state.showMessageCount) {
                            BodySmallBoldText(
                                state.messageCount.toString(),
                                color = LocalContentColor.current
                            )
                        }
                    }
                }
            }
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_envelope),
                contentDescription = null,
                modifier = Modifier.size(16.dp, 14.dp),
                tint = SsTheme.colors.shape,
            )
        }
    }
}

@Composable
private fun rememberLongPressInteractionSource(
    longPressDelay: Duration,
    onLongPress: () -> Unit,
): MutableInteractionSource {
    // Remembering the source keeps the same instance across recompositions, so the clickable and
    // the collector below watch the same stream.
    val interactionSource = remember { MutableInteractionSource() }
    LaunchedEffect(interactionSource) {
        // collectLatest cancels the running block when the next interaction arrives, so a Release
        // or Cancel during the delay stops the callback. Only a press held for the full delay with
        // no other interaction calls onLongPress.
        interactionSource.interactions.collectLatest {
            if (it is PressInteraction.Press) {
                delay(longPressDelay)
                //we don't check release here, hence if user does not release finger
                //we still send the event
                onLongPress()
            }
        }
    }
    return interactionSource
}

@Composable
@PreviewLightDark
private fun PreviewDashboardToolbar() {
    SsTheme {
        Surface {
            // Preview with five messages and the count shown. Other state fields keep their
            // defaults, which this preview assumes leave the location title hidden.
            DashboardToolbar(
                uiState = DashboardToolbarUiState(
                    inboxUiState = DashboardToolbarInboxUiState(
                        messageCount = 5,
                        showMessageCount = true
                    )
                ),
                windowInsets = TopAppBarDefaults.windowInsets,
                onMenuClick = {},
                onPropertySelectorClick = {},
                onInboxClick = {},
                onShareLogs = {}
            )
        }
    }
}

/**
 * Menu icon. The content description is a fixed string, so accessibility services announce it as
 * written.
 */
@Composable
private fun MenuIconOutline() {
    Icon(
        painter = painterResource(R.drawable.ic_hamburger_menu),
        contentDescription = "hamburger_menu",
        tint = SsTheme.colors.shape,
    )
}
