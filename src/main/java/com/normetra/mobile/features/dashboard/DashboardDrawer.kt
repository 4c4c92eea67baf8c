/*
 * Renders the dashboard drawer from the view model's UI state. A header shows the location name
 * and email, followed by one entry for each non-null menu item in a fixed order, and then log out.
 * Every click passes either a DashboardDestination or a TheActivityRoute to a single callback
 * typed Any, so the receiver has to branch on the type. Support is the only entry that starts an
 * activity itself. The state is collected with the lifecycle, so entries appear and disappear as
 * the view model's items change.
 */
package com.normetra.mobile.features.dashboard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.extension.value
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.TheActivityRoute
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.features.support.HelpSupportActivity
import org.koin.compose.viewmodel.koinViewModel

/**
 * The dashboard's navigation drawer: the signed-in account and location, then one entry for each
 * item that [DashboardDrawerViewModel] offers. A click hands on a [DashboardDestination] or a
 * [TheActivityRoute] to [onDashboardDrawerItemClicked].
 */
@Composable
fun DashboardDrawer(
    onDashboardDrawerItemClicked: (Any) -> Unit,
    onCloseDrawerClicked: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: DashboardDrawerViewModel = koinViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The column scrolls, so every entry stays reachable on short screens.
    Column(modifier = modifier.verticalScroll(rememberScrollState())) {
        // The header only closes the drawer. If both the location name and the email are null, its
        // label is empty.
        NavigationDrawerItem(
            label = {
                Column {
                    state.locationName?.let { Text(it, style = SsTheme.typography.titleMedium) }
                    state.email?.let { Text(it, style = SsTheme.typography.bodyMedium) }
                }
            },
            selected = false,
            onClick = onCloseDrawerClicked,
        )
        HorizontalDivider()
        val open = onDashboardDrawerItemClicked
        // Each DrawerItem is shown only when its state field is non-null. The lambda passed with
        // it runs only on click.
        DrawerItem(state.accountSettings) { open(DashboardDestination.AccountSettings) }
        DrawerItem(state.appSettings) {
            open(TheActivityRoute(TheActivityStartDestination.AppSettings()))
        }
        DrawerItem(state.planAndBilling) {
            open(TheActivityRoute(TheActivityStartDestination.PlanAndBilling()))
        }
        // Both setUpSystem and, further down, setUpNewSystem open the same SetupSystem
        // destination.
        DrawerItem(state.setUpSystem) { open(DashboardDestination.SetupSystem) }
        DrawerItem(state.addDeviceOrCamera) {
            // Reads the item again at click time, so the destination reflects the current state.
            // For example, isSs3 true and canAddMoreSensors false give AddDevice(ss3 = true,
            // canAddMore = false).
            state.addDeviceOrCamera?.let { item ->
                open(DashboardDestination.AddDevice(ss3 = item.isSs3, canAddMore = item.canAddMoreSensors))
            }
        }
        DrawerItem(state.addCamera) { open(DashboardDestination.AddCamera) }
        DrawerItem(state.shopSensors) {
            // The destination carries the URL held by the current shopSensors item.
            state.shopSensors?.let { item -> open(DashboardDestination.ShopSensors(item.url)) }
        }
        DrawerItem(state.setUpNewSystem) { open(DashboardDestination.SetupSystem) }
        DrawerItem(state.moving) { open(DashboardDestination.MoversJourney) }
        DrawerItem(state.learningCenter) {
            open(TheActivityRoute(TheActivityStartDestination.LearningCenter()))
        }
        DrawerItem(state.promotions) { open(TheActivityRoute(TheActivityStartDestination.Promotions)) }
        DrawerItem(state.betaHub) { open(TheActivityRoute(TheActivityStartDestination.BetaHub)) }
        DrawerItem(state.referral) { open(DashboardDestination.Referrals) }
        DrawerItem(state.support) {
            // Support is an activity of its own, with no destination; the drawer closes as well.
            context.startActivity(HelpSupportActivity.create(context))
            // Closed here because no destination goes through the callback that would otherwise
            // handle it.
            onCloseDrawerClicked()
        }
        DrawerItem(state.debugMenu) { open(TheActivityRoute(TheActivityStartDestination.DebugMenu)) }
        DrawerItem(state.demoDownloadAssets) { open(DashboardDestination.DemoDownloadAssets) }
        DrawerItem(state.demoClearAssets) { open(DashboardDestination.DemoClearAssets) }
        HorizontalDivider()
        // Log out has no state field and is always shown, below the second divider.
        NavigationDrawerItem(
            label = { Text(stringResource(R.string.nav_item_log_out)) },
            selected = false,
            onClick = { open(DashboardDestination.LogOut) },
        )
    }
}

/** One drawer entry; a null item is not shown. */
@Composable
private fun DrawerItem(item: HamburgerMenuItem?, onClick: () -> Unit) {
    // A null item composes nothing, not even padding.
    if (item == null) return
    NavigationDrawerItem(
        label = { Text(item.title.value.toString()) },
        badge = if (item.isNew) {
            { Text("•", color = SsTheme.colors.textError) }
        } else {
            null
        },
        selected = false,
        onClick = onClick,
        modifier = Modifier.padding(horizontal = 12.dp),
    )
}
