/*
 * Wraps a screen's content in a modal navigation drawer and a scaffold whose top bar is one of two
 * toolbars, chosen by a flag. One remembered drawer state is shared by the drawer sheet, the
 * toolbar's menu button and an analytics effect, and every open or close runs in a
 * composition-bound coroutine scope. Drawer item clicks go to the dashboard navigator or the app
 * navigator by the destination's type, and the drawer then closes.
 */
package com.normetra.mobile.features.dashboard

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.fragment.app.FragmentActivity
import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.navigation.Navigator
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.features.dashboard.inbox.InboxRoute
import com.normetra.mobile.features.dashboard.overview.DashboardToolbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * Fragment tag under which the share-logs dialog is shown, so the fragment manager can identify
 * it.
 */
private const val TAG_SHARE_LOGS_DIALOG: String = "tag_share_logs_dialog"

/**
 * Dependencies default to Koin injection, and the content lambda receives the scaffold's padding
 * so it can stay clear of the top bar.
 */
@Composable
fun DashboardNavigationDrawer(
    modifier: Modifier = Modifier,
    dashboardNavigator: DashboardNavigator = koinInject(),
    navigator: Navigator = koinInject(),
    analyticsRepository: AnalyticsRepository = koinInject(),
    useLegacyLocationPicker: Boolean = true,
    content: @Composable (PaddingValues) -> Unit,
) {
    val drawerState: DrawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    // Opening and closing the drawer are suspend calls, so they are launched here, and the scope
    // is cancelled when this composable leaves composition.
    val scope: CoroutineScope = rememberCoroutineScope()
    // Can be null when no activity hosts the composition; the share-logs handlers then do nothing.
    val activity: Activity? = LocalActivity.current
    // Keyed on the target value, so the effect restarts at the start of each drawer transition:
    // Closed to Open sends one event, and Open to Closed restarts the effect but sends nothing.
    LaunchedEffect(drawerState.targetValue) {
        if (drawerState.targetValue == DrawerValue.Open) {
            analyticsRepository.send(AnalyticsEvent.Dashboard_Hamburger_Menu_Opened)
        }
    }
    ModalNavigationDrawer(
        drawerContent = {
            ModalDrawerSheet(
                modifier =
                    Modifier
                        .testTag("navigation")
                        .semantics {
                            // Exposes the "navigation" test tag as a resource id to UI automation
                            // tools.
                            testTagsAsResourceId = true
                        },
                drawerContainerColor = SsTheme.colors.bgSurface,
            ) {
                DashboardDrawer(
                    onDashboardDrawerItemClicked = { destination ->
                        if (destination is DashboardDestination) {
                            // The dashboard type is checked first, so a destination that is also a
                            // NavKey goes to the dashboard navigator; one that is neither
                            // navigates nowhere, but the drawer still closes.
                            dashboardNavigator.navigateTo(destination)
                        } else if (destination is NavKey) {
                            navigator.navigateTo(destination)
                        }
                        scope.launch { drawerState.close() }
                    },
                    onCloseDrawerClicked = {
                        scope.launch { drawerState.close() }
                    },
                )
            }
        },
        drawerState = drawerState,
        content = {
            Scaffold(
                modifier = modifier,
                topBar = {
                    if (useLegacyLocationPicker) {
                        DashboardToolbar(
                            onMenuClick = {
                                scope.launch {
                                    // Toggles the drawer: a closed drawer opens, and any other
                                    // state, including mid-animation, closes it.
                                    if (drawerState.isClosed) drawerState.open() else drawerState.close()
                                }
                            },
                            onInboxClick = { hasNewMessages: Boolean -> navigator.navigateTo(InboxRoute) },
                            onShareLogs = {
                                (activity as? FragmentActivity)?.let { activity ->
                                    activity.supportFragmentManager?.let {
                                        // Shown only when the host is a FragmentActivity;
                                        // otherwise the click is ignored.
                                        ShareLogFileDialog().show(it, TAG_SHARE_LOGS_DIALOG)
                                    }
                                }
                            },
                        )
                    } else {
                        // Fully qualified because it shares its simple name with the imported
                        // legacy toolbar.
                        com.normetra.mobile.features.dashboard.overview2.DashboardToolbar(
                            onMenuClick = {
                                scope.launch {
                                    if (drawerState.isClosed) drawerState.open() else drawerState.close()
                                }
                            },
                            onInboxClick = { navigator.navigateTo(InboxRoute) },
                            onShareLogs = {
                                (activity as? FragmentActivity)?.let { activity ->
                                    activity.supportFragmentManager?.let {
                                        ShareLogFileDialog().show(it, TAG_SHARE_LOGS_DIALOG)
                                    }
                                }
                            },
                        )
                    }
                },
                containerColor = SsTheme.colors.bgPageVar,
                content = content,
            )
        },
    )
}
