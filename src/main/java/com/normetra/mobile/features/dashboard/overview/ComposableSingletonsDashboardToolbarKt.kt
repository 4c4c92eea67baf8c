/*
 * Holds three composable values for the dashboard toolbar: two icon bodies and one sample screen
 * that renders DashboardToolbar with fixed data. The icons read their drawable from resources and
 * their tint from SsTheme when composed, so they follow the active theme. The sample builds its
 * whole state inline and wires every callback to an empty lambda, so it needs no view model or
 * navigation.
 */
package com.normetra.mobile.features.dashboard.overview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.dashboard.overview2.DashboardToolbarInboxUiState
import com.normetra.mobile.features.dashboard.overview2.DashboardToolbarUiState
import com.normetra.mobile.network.yodaservice.responses.LocationSummary

object `ComposableSingletons$DashboardToolbarKt` {

    /**
     * Hamburger menu icon tinted with the theme shape color; its non-null content description
     * gives accessibility services a label to announce.
     */
    internal val `lambda$_190531491`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_hamburger_menu),
            contentDescription = "hamburger_menu",
            tint = SsTheme.colors.shape,
        )
    }

    /**
     * Envelope icon with a BoxScope receiver, so it can only be invoked inside a Box scope; the
     * null content description marks it decorative, and it is inset by the theme's xxs spacing.
     */
    internal val `lambda$_130629268`: @Composable BoxScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_envelope),
            contentDescription = null,
            modifier = Modifier.padding(SsTheme.spacing.xxs),
            tint = SsTheme.colors.shape,
        )
    }

    /**
     * Fills all available space with the page background and pins the toolbar to the top start.
     */
    internal val `lambda$_1115109499`: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(SsTheme.colors.bgPageVar),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Two locations share subscription "1" and the first is selected, with loading off, an
            // inbox count of 8 and offline alerts set; zero insets and no-op handlers mean taps
            // change nothing.
            DashboardToolbar(
                uiState = DashboardToolbarUiState(
                    locationList = listOf(
                        LocationSummary(
                            locationId = "1",
                            subscriptionId = "1",
                            name = "My Location",
                        ),
                        LocationSummary(
                            locationId = "2",
                            subscriptionId = "1",
                            name = "Another Location",
                        ),
                    ),
                    selectedLocationId = "1",
                    isLoading = false,
                    inboxUiState = DashboardToolbarInboxUiState(
                        inboxCount = 8,
                        hasOfflineAlerts = true,
                    ),
                ),
                contentPadding = WindowInsets(0.dp),
                onMenuClicked = {},
                onInboxClicked = {},
                onLocationListStateChanged = {},
                onLocationClicked = {},
            )
        }
    }
}
