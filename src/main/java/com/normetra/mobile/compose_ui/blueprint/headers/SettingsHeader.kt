package com.normetra.mobile.compose_ui.blueprint.headers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.status_indicators.ConnectivityStatus
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatus
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatusText
import com.normetra.mobile.compose_ui.theme.HeadlineMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * A Header that appears on Settings pages
 *
 * Contains a circle with a [illustration] element, which is styled with the bgIllustration background
 * The circle contains an icon image or number of the specific user or component being displayed
 *
 * It displays the [name], and the [connectivityStatus] and [powerStatus] if they are not null
 *
 * When [onClick] is not null, the name row is clickable and shows a forward arrow
 */
@Composable
fun SettingsHeader(
    modifier: Modifier = Modifier,
    name: String,
    illustration: @Composable () -> Unit,
    connectivityStatus: ConnectivityStatus? = null,
    powerStatus: PowerStatus? = null,
    powerStatusTextType: PowerStatusText = PowerStatusText.PERCENTAGE,
    onClick: (() -> Unit)? = null
) {

    // Only the header's vertical order is fixed here: illustration circle, then the name row, then
    // the optional status row. The caller's modifier goes on this outer column alone, so sizing or
    // padding passed in moves the whole header and never reaches the inner parts.
    Column(
        // Outer column is to center the header section
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally

    ) {


        // This box is a circle with a icon image or number representing what the main feature is
        Box(
            modifier = Modifier
                .padding(top = SsTheme.spacing.s)
                .size(88.dp)
                .aspectRatio(1f)
                .clip(CircleShape)
                .background(SsTheme.colors.bgIllustration),

            contentAlignment = Alignment.Center

        ) {
            // contains the icon image or number representing what the main feature is
            illustration()
        }


        // row that contains the arrow if clickable and name of the block
        Row(
            modifier = Modifier
                .padding(top = SsTheme.spacing.xs)
                .clickable(onClick != null, onClick = {
                    onClick?.invoke()
                }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // headline text that displays the name
            HeadlineMediumText(
                text = name,
                modifier = Modifier
                    .align(Alignment.Bottom)
                    .padding(end = SsTheme.spacing.xs)
            )


            // arrow that appears if clickable
            if (onClick != null) {
                // The arrow is drawn only when onClick is set, matching the enabled flag on the
                // row's clickable, so a visible arrow always means the row responds to taps.
                // contentDescription is null because the arrow adds nothing beyond the tappable
                // name.
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_forward),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterVertically),
                    tint = SsTheme.colors.buttonAction
                )
            }

        }


        // row that displays connectivity status and power status if not null
        if (connectivityStatus != null || powerStatus != null) {
            // This row is composed only when at least one status is present, so a header with
            // neither status shows no empty row and no extra xs top padding.
            Row(
                modifier = Modifier
                    .padding(top = SsTheme.spacing.xs),
                // center the elements if only one parameter is present
                horizontalArrangement = if (connectivityStatus == null || powerStatus == null) {
                    // With exactly one status present, Center keeps that single item under the
                    // name. spacedBy(xs) is used only when both are present, putting xs between
                    // the two items; if a third item were added, this null check would need to
                    // change too.
                    Arrangement.Center
                } else {
                    // space the elements by xs if both parameters are present
                    Arrangement.spacedBy(SsTheme.spacing.xs)
                },
                verticalAlignment = Alignment.CenterVertically
            ) {

                // power status if not null
                if (powerStatus != null) {
                    // Power status is placed before connectivity, so with both present it sits on
                    // the left. powerStatusTextType is passed through only here and has no effect
                    // when powerStatus is null.
                    PowerStatus(
                        powerStatus = powerStatus,
                        textType = powerStatusTextType
                    )
                }

                // connectivity status if not null
                if (connectivityStatus != null)
                    // This sits outside the power check, so connectivity renders on its own when
                    // powerStatus is null, and the Center arrangement then centres it.
                    ConnectivityStatus(status = connectivityStatus)

            }
        }

    }
}

/**
 * Preview with every optional part set: both statuses and an onClick, so the arrow appears and the
 * status row uses spacedBy(xs).
 */
@Preview(showBackground = true)
@Composable
private fun LocationSettingsHeader() {
    SsTheme {
        SettingsHeader(
            name = "Location Name",
            illustration = {
                Image(
                    painter = painterResource(R.drawable.ic_sensor),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(SsTheme.colors.shape),
                    modifier = Modifier
                        .fillMaxSize()
                )
            },
            connectivityStatus = ConnectivityStatus.GOOD,
            powerStatus = PowerStatus.Battery(batteryValue = 99),
            onClick = {}
        )
    }
}

/**
 * This preview currently passes the same arguments as LocationSettingsHeader, so both render the
 * same header.
 */
@Preview(showBackground = true)
@Composable
private fun LocationSettingsHeaderSmallImage() {
    SsTheme {
        SettingsHeader(
            name = "Location Name",
            illustration = {
                Image(
                    painter = painterResource(R.drawable.ic_sensor),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(SsTheme.colors.shape),
                    modifier = Modifier
                        .fillMaxSize()
                )
            },
            connectivityStatus = ConnectivityStatus.GOOD,
            powerStatus = PowerStatus.Battery(batteryValue = 99),
            onClick = {}
        )
    }
}


/**
 * onClick is left out here, so the arrow is hidden and the name row is not clickable; both
 * statuses are still shown.
 */
@Preview(showBackground = true)
@Composable
private fun LocationSettingsHeaderNoChevron() {
    SsTheme {
        SettingsHeader(
            name = "Location Name",
            illustration = {
                Image(
                    painter = painterResource(R.drawable.ic_sensor),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(SsTheme.colors.shape),
                    modifier = Modifier
                        .fillMaxSize()
                )
            },
            connectivityStatus = ConnectivityStatus.GOOD,
            powerStatus = PowerStatus.Battery(batteryValue = 99)
        )
    }
}
