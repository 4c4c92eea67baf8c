/*
 * Draws a header row with a location icon, a title that takes the spare width and, optionally, a
 * last-updated block with a refresh icon, followed by up to two lines of supporting text.
 * LocationHeader lays out the row and hands the status block to UpdateStatus. UpdateStatus uses
 * the animate flag to pick SpinningRefreshIcon or the plain RefreshIcon. The spinning variant
 * wraps RefreshIcon, rotating it and ignoring clicks until its current spin ends. Two previews
 * render the header with and without the animation.
 */
package com.normetra.mobile.compose_ui.blueprint.headers

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.BodySmallText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText

import kotlinx.coroutines.delay

/**
 * Hub location header
 * @param locationName the location name
 * @param lastUpdated the location last updated value
 * @param supportingText optional body text under the title
 * @param onRefreshClick on click refresh
 */
@Composable
fun LocationHeader(
    locationName: String,
    lastUpdated: String,
    supportingText: String? = null,
    showUpdateStatus: Boolean = true,
    onRefreshClick: () -> Unit,
    animate: Boolean = true
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SsTheme.spacing.m),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_location),
                contentDescription = "",
                modifier = Modifier.padding(end = SsTheme.spacing.xs),
                tint = SsTheme.colors.shape
            )
            // A weight of 1f gives the title all width left after the icon and status block, so a
            // long name shrinks instead of pushing the status block out of the row.
            TitleMediumText(
                text = locationName,
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = SsTheme.spacing.s)
            )
            // When false, neither the spacer nor the status block is composed, so lastUpdated and
            // onRefreshClick go unused.
            if (showUpdateStatus) {
                Spacer(modifier = Modifier.width(SsTheme.spacing.m))
                UpdateStatus(
                    lastUpdated = lastUpdated,
                    onRefreshClick = onRefreshClick,
                    animate = animate
                )
            }
        }
        // A null value leaves out the text entirely, while longer text is cut at two lines with an
        // ellipsis.
        supportingText?.let { supportingTextValue ->
            BodyMediumText(
                text = supportingTextValue,
                modifier = Modifier.fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}

@Composable
private fun UpdateStatus(
    lastUpdated: String,
    onRefreshClick: () -> Unit,
    animate: Boolean
) {
    Row(
        modifier = Modifier.padding(
            vertical = SsTheme.spacing.s
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // End alignment right-aligns the label and timestamp against the refresh icon.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            BodySmallText(
                text = stringResource(id = R.string.last_updated)
            )
            BodySmallText(
                text = lastUpdated
            )
        }
        if (animate) {
            SpinningRefreshIcon(
                modifier = Modifier.padding(start = SsTheme.spacing.xs),
                onClick = onRefreshClick
            )
        } else {
            RefreshIcon(
                modifier = Modifier.padding(start = SsTheme.spacing.xs),
                onClick = onRefreshClick
            )
        }
    }
}

@Composable
fun SpinningRefreshIcon(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // This flag serves both as the LaunchedEffect key and as the click guard.
    var isSpinning by remember { mutableStateOf(false) }
    // The target angle only ever grows and is never reset. One click takes it from 0 to 1080, and
    // a later click from 1080 to 2160, so each spin adds exactly three turns.
    var rotationAngle by remember { mutableFloatStateOf(0f) }
    val rotation by animateFloatAsState(
        targetValue = rotationAngle,
        animationSpec = tween(
            durationMillis = 1000,
            delayMillis = 0,
            easing = LinearEasing
        )
    )

    // The effect restarts whenever isSpinning changes. When the reset to false restarts it, the if
    // check makes it do nothing.
    LaunchedEffect(isSpinning) {
        if (isSpinning) {
            // Each step adds one full turn and waits 1000 ms, matching the tween duration. The
            // icon therefore turns at a steady speed through three turns in about three seconds.
            repeat(3) {
                rotationAngle += 360f
                delay(1000L)
            }
            // Clearing the flag lets the next click start a new spin.
            isSpinning = false
        }
    }

    RefreshIcon(
        modifier = modifier.rotate(rotation),
        onClick = { if (!isSpinning) {
            isSpinning = true
            // The callback runs at once when the spin starts, not after it finishes.
            onClick()
        } }
    )
}

@Composable
fun RefreshIcon(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The clickable modifier comes after the caller's modifier, so padding passed in stays outside
    // the touch area.
    Icon(
        painter = painterResource(id = R.drawable.ic_refresh),
        contentDescription = null,
        modifier = modifier.clickable { onClick() },
        tint = SsTheme.colors.shape
    )
}

@Preview
@Composable
private fun PreviewLocationHeader() {
    SsTheme {
        LocationHeader(
            locationName = "Beach House",
            lastUpdated = "2 minutes ago",
            supportingText = "1 Example Street",
            onRefreshClick = { }
        )
    }
}

/**
 * Sets animate to false, so this preview shows the static RefreshIcon path.
 */
@Preview
@Composable
private fun PreviewLocationHeaderNoAnim() {
    SsTheme {
        LocationHeader(
            locationName = "Beach House",
            lastUpdated = "2 minutes ago",
            supportingText = "1 Example Street",
            animate = false,
            onRefreshClick = { }
        )
    }
}
