@file:JvmName("ConnectivityStatusKt")

package com.normetra.mobile.compose_ui.blueprint.status_indicators

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.BodySmallBoldText

/**
 * A Compose component that displays network connectivity status with an icon and optional text.
 *
 * Shows different icons based on the connection strength:
 * - GOOD: strong connection
 * - FAIR: moderate connection
 * - LOW: weak connection
 * - OFFLINE: no connection
 *
 * @param modifier The modifier to be applied to the root Row
 * @param status The connectivity status to display, see [ConnectivityStatus]
 * @param showStatusText Whether to show the connectivity status text next to the icon
 */
@Composable
fun ConnectivityStatus(
    modifier: Modifier = Modifier,
    status: ConnectivityStatus,
    showStatusText: Boolean = true,
) {
    // Both lookups below cover every status without an else, so adding a status fails to compile
    // until it has a string and an icon.
    val value = when (status) {
        ConnectivityStatus.GOOD -> R.string.good
        ConnectivityStatus.FAIR -> R.string.fair
        ConnectivityStatus.LOW -> R.string.low
        ConnectivityStatus.OFFLINE -> R.string.offline
    }

    val icon = when (status) {
        ConnectivityStatus.GOOD -> R.drawable.ic_connection_strength_good
        ConnectivityStatus.FAIR -> R.drawable.ic_connection_strength_fair
        ConnectivityStatus.LOW -> R.drawable.ic_connection_strength_poor
        ConnectivityStatus.OFFLINE -> R.drawable.ic_status_error
    }

    // The caller's modifier goes only on the Row; the icon and text start from fresh Modifiers.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {

        // The icon has no content description, so screen readers get the status only from the
        // text.
        Image(
            modifier = Modifier.size(24.dp),
            painter = painterResource(id = icon),
            contentDescription = null,
        )

        // When false, only the 24dp icon is drawn. OFFLINE text uses the error colour and every
        // other status uses the primary colour.
        if (showStatusText) {
            BodySmallBoldText(
                modifier = Modifier.padding(start = SsTheme.spacing.xxs),
                text = stringResource(value),
                color = if (status == ConnectivityStatus.OFFLINE) SsTheme.colors.textError else SsTheme.colors.textPrimary,
            )
        }
    }
}

/**
 * A preview composable function that showcases the ConnectivityStatus component
 * with and without status text display.
 */
@Preview
@Composable
private fun ConnectivityStatusPreview() {
    // The text reads SsTheme spacing and colours, so previews need the theme wrapper.
    SsTheme {
        Column {
            ConnectivityStatus(
                status = ConnectivityStatus.GOOD,
                showStatusText = false,
            )
            ConnectivityStatus(
                status = ConnectivityStatus.OFFLINE,
                showStatusText = true,
            )
        }
    }
}
