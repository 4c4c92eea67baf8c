/*
 * Holds three composable lambdas as fixed fields: a logo icon and two ready-made
 * NoConnectionScreen states. The network-lost state adds an image and hides retry. The
 * connection-error state shows retry and uses no image. Both ignore logout.
 */
package com.normetra.mobile.features.dashboard.no_connection

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.normetra.mobile.R

object ComposableSingletonsNoConnectionScreen {

    @JvmField
    val logoContent: @Composable BoxScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_normetra_logo),
            contentDescription = "",
            modifier = Modifier.size(120.dp),
            tint = Color.Unspecified
        )
    }

    @JvmField
    val noNetworkContent: @Composable () -> Unit = {
        NoConnectionScreen(
            uiState = NoConnectionUiState(
                headline = R.string.no_network_headline,
                body = R.string.no_network_body,
                noNetworkImage = R.drawable.ic_no_network,
                isRetryVisible = false
            ),
            onLogout = { }
        )
    }

    @JvmField
    val noConnectionContent: @Composable () -> Unit = {
        NoConnectionScreen(
            uiState = NoConnectionUiState(
                headline = R.string.no_connection_headline,
                body = R.string.no_connection_body,
                isRetryVisible = true
            ),
            onLogout = { }
        )
    }
}
