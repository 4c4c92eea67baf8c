/*
 * Renders the dashboard's top app bar. It has a menu button, a tappable location title that opens
 * a bubble-shaped dropdown of locations, and an inbox button with a count badge. The public
 * overload collects the view model's UI state with lifecycle awareness and passes it, with
 * view-model callbacks, to the internal stateless overload, which the preview calls directly. The
 * internal overload keeps the dropdown's open flag locally: a tap first calls
 * onPropertySelectorClick and then opens the menu, and picking a row calls onLocationSelected with
 * that row's id before closing it. Holding a press on the title for five seconds calls onShareLogs
 * through a custom interaction source.
 */
package com.normetra.mobile.features.dashboard.overview2

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.BodySmallBoldText
import com.normetra.mobile.compose_ui.theme.HeadlineMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.network.yodaservice.responses.LocationSummary
import com.normetra.mobile.compose_ui.theme.TitleLargeText
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * Public entry point that gets its view model from Koin by default. It binds the property selector
 * and location selection to that view model and leaves menu, inbox and log sharing to the caller.
 */
@Composable
fun DashboardToolbar(
    modifier: Modifier = Modifier,
    viewmodel: DashboardToolbarViewModel = koinViewModel(),
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
    onMenuClick: () -> Unit,
    onInboxClick: () -> Unit,
    onShareLogs: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so the toolbar keeps showing the
    // last collected state until collection resumes.
    val state by viewmodel.uiState.collectAsStateWithLifecycle()
    DashboardToolbar(
        uiState = state,
        modifier = modifier,
        windowInsets = windowInsets,
        onMenuClick = onMenuClick,
        onPropertySelectorClick = { viewmodel.onPropertySelectorShown() },
        onLocationSelected = viewmodel::selectLocation,
        onInboxClick = onInboxClick,
        onShareLogs = onShareLogs,
    )
}

/**
 * Stateless overload: everything arrives through parameters, so it renders from a plain
 * DashboardToolbarUiState with no view model.
 */
@Composable
internal fun DashboardToolbar(
    uiState: DashboardToolbarUiState,
    modifier: Modifier = Modifier,
    windowInsets: WindowInsets,
    onMenuClick: () -> Unit,
    onPropertySelectorClick: () -> Unit,
    onLocationSelected: (String) -> Unit,
    onInboxClick: () -> Unit,
    onShareLogs: () -> Unit,
) {
    // The title row's clickable uses this same source, so a normal tap still reaches onClick. A
    // hold lasting five seconds also calls onShareLogs, and its release still counts as a click.
    val locationPickerInteractionSource = rememberLongPressInteractionSource(
        delay = 5.seconds,
        onLongPress = onShareLogs,
    )

    // The open flag lives here, not in uiState, so it is lost when the toolbar leaves composition.
    // It drives both the dropdown and the arrow rotation.
    var menuExpanded by remember { mutableStateOf(false) }
    // Animates the dropdown arrow between 0 and 180 degrees, so it flips while the menu is open
    // and flips back on dismiss or selection.
    val arrowRotation by animateFloatAsState(
        targetValue = if (menuExpanded) 180f else 0f,
        label = "arrow-rotation",
    )

    val density = LocalDensity.current
    val s = SsTheme.spacing.s
    // remember has no keys, so the shape is built once from the density and small spacing read at
    // first composition.
    val dropdownShape = remember {
        // The arrow is as tall as the small spacing and starts 30 dp from the menu's left edge.
        getBubbleShape(
            density = density,
            cornerRadius = 20.dp,
            arrowHeight = s,
            arrowOffset = 30.dp,
        )
    }

    // Local copy used both for the title text and for choosing which dropdown row gets the check
    // mark.
    val currentLocation = uiState.currentLocation

    TopAppBar(
        modifier = modifier,
        windowInsets = windowInsets,
        navigationIcon = {
            if (!uiState.noActiveLocations) {
                // Shown only when there are active locations, and disabled while a refresh is
                // running.
                IconButton(
                    onClick = onMenuClick,
                    enabled = !uiState.refreshInProgress,
                ) {
                    DashboardMenuIcon()
                }
            }
        },
        actions = {
            val inboxUiState = uiState.inboxUiState
            if (inboxUiState != null) {
                // Shown only when inbox state is present, and disabled during a refresh like the
                // menu button.
                InboxIcon(
                    state = inboxUiState,
                    enabled = !uiState.refreshInProgress,
                    onClick = onInboxClick,
                )
            }
        },
        title = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = locationPickerInteractionSource,
                        indication = null,
                        onClick = {
                            if (uiState.locationSelectorEnabled) {
                                // Notifies the caller before opening. While
                                // locationSelectorEnabled is false the tap does nothing, though a
                                // long hold still triggers log sharing.
                                onPropertySelectorClick()
                                menuExpanded = true
                            }
                        },
                    ),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (uiState.showLocationTitle) {
                    // The !! throws if showLocationTitle is true while currentLocation is null.
                    TitleLargeText(
                        text = currentLocation!!.locationName,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )

                    // Nested inside the title branch, so the arrow never appears without the
                    // title.
                    if (uiState.showLocationSelector) {
                        // Sits at the row's bottom edge and turns with arrowRotation.
                        Icon(
                            modifier = Modifier
                                .size(16.dp)
                                .padding(2.dp)
                                .align(Alignment.Bottom)
                                .rotate(arrowRotation),
                            painter = painterResource(
                                com.normetra.mobile.compose_ui.R.drawable.ic_dropdown_arrow_light_gray_13dp,
                            ),
                            contentDescription = null,
                            tint = SsTheme.colors.shape,
                        )
                    }
                }
            }

            DropdownMenu(
                expanded = menuExpanded,
                onDismissRequest = { menuExpanded = false },
                shape = dropdownShape,
                containerColor = SsTheme.colors.bgPageVar,
            ) {
                // Shadows the outer s with the same theme value; m sets the heading's vertical
                // padding and the rows' end padding.
                val s = SsTheme.spacing.s
                val m = SsTheme.spacing.m

                // Non-clickable heading above the location rows.
                HeadlineMediumText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = s, vertical = m),
                    text = stringResource(id = R.string.location_picker_title),
                )

                // One row per location, in list order; choosing a row passes its locationId up and
                // closes the menu.
                uiState.locations.forEachIndexed { index, location ->
                    DropdownMenuItem(
                        text = {
                            TitleMediumText(
                                modifier = Modifier.weight(1f),
                                text = location.locationName,
                            )
                        },
                        modifier = Modifier
                            .background(SsTheme.colors.bgSurface)
                            .padding(end = m),
                        onClick = {
                            onLocationSelected(location.locationId)
                            menuExpanded = false
                        },
                        leadingIcon = {
                            if (currentLocation == location) {
                                // The check icon marks the row equal (==) to currentLocation; tint
                                // Unspecified keeps the drawable's own colors.
                                Icon(
                                    modifier = Modifier.size(20.dp),
                                    painter = painterResource(com.normetra.mobile.compose_ui.R.drawable.ic_dot_check),
                                    contentDescription = null,
                                    tint = Color.Unspecified,
                                )
                            } else {
                                // An empty 20 dp spacer keeps unchecked rows' text aligned with
                                // the checked row.
                                Spacer(modifier = Modifier.size(20.dp))
                            }
                        },
                    )

                    // Dividers go only between rows: with three locations lastIndex is 2, so
                    // dividers follow indices 0 and 1.
                    if (index != uiState.locations.lastIndex) {
                        HorizontalDivider(
                            thickness = .6.dp,
                        )
                    }
                }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent,
        ),
    )
}

@Composable
private fun InboxIcon(
    state: DashboardToolbarInboxUiState,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Borderless outlined button, so only its shape and press feedback remain around the glyph.
    OutlinedButton(
        onClick = onClick,
        enabled = enabled,
        border = null,
    ) {
        BadgedBox(
            badge = {
                if (state.messageCount > 0) {
                    // The badge appears only when messageCount is above zero; a count of 0 shows
                    // the bare envelope.
                    Badge(
                        containerColor = SsTheme.colors.bgSurfaceError,
                        contentColor = SsTheme.colors.textWhiteFixed,
                    ) {
                        // With showMessageCount false the badge has no content and shows as a
                        // small dot; true shows the number, e.g. "88".
                        if (state.showMessageCount) {
                            BodySmallBoldText(
                                text = state.messageCount.toString(),
                                color = LocalContentColor.current,
                            )
                        }
                    }
                }
            },
        ) {
            InboxGlyph()
        }
    }
}

/**
 * Converts the dp values to pixels once with the given density. The returned shape is a rounded
 * rectangle pushed down by the arrow height, with a triangular arrow drawn in the strip above it.
 */
fun getBubbleShape(
    density: Density,
    cornerRadius: Dp,
    arrowHeight: Dp,
    arrowOffset: Dp,
): GenericShape = with(density) {
    val radiusPx = cornerRadius.toPx()
    val arrowHeightPx = arrowHeight.toPx()
    val arrowOffsetPx = arrowOffset.toPx()

    // The body spans from y = arrowHeightPx to the bottom, so the total height includes the arrow
    // strip.
    GenericShape { size, _ ->
        addRoundRect(
            RoundRect(
                rect = Rect(
                    offset = Offset(0f, arrowHeightPx),
                    size = Size(size.width, size.height - arrowHeightPx),
                ),
                cornerRadius = CornerRadius(radiusPx, radiusPx),
            ),
        )

        // The triangle's base is as wide as it is tall, with the apex centred. For example, an
        // arrow 10 px tall at a 30 px offset gives (30,10), (35,0), (40,10).
        moveTo(x = arrowOffsetPx, y = arrowHeightPx)
        lineTo(x = arrowOffsetPx + (arrowHeightPx / 2), y = 0f)
        lineTo(x = arrowOffsetPx + arrowHeightPx, y = arrowHeightPx)
    }
}

// Calls onLongPress once a press on the returned source has been held for the given delay.
@Composable
private fun rememberLongPressInteractionSource(
    delay: Duration,
    onLongPress: () -> Unit,
): MutableInteractionSource {
    // The source is kept across recompositions, and LaunchedEffect keyed on it runs one collector
    // for as long as it stays composed.
    return remember {
        MutableInteractionSource()
    }.also { interactionSource ->
        LaunchedEffect(interactionSource) {
            // collectLatest cancels the pending wait when the next interaction (a Release or
            // Cancel) arrives, so only an uninterrupted hold reaches onLongPress.
            interactionSource.interactions.collectLatest { interaction ->
                if (interaction is PressInteraction.Press) {
                    // Calls the imported coroutine delay with the delay parameter's duration.
                    delay(delay)
                    onLongPress()
                }
            }
        }
    }
}


/**
 * Preview rendered once in light theme and once in dark theme.
 */
@PreviewLightDark
@Composable
private fun PreviewDashboardToolbar() {
    SsTheme {
        DashboardToolbarPreviewContent()
    }
}

/** The toolbar's menu button icon. */
@Composable
private fun DashboardMenuIcon() {
    Icon(painterResource(R.drawable.ic_hamburger_menu), "hamburger_menu", tint = SsTheme.colors.shape)
}

/** The inbox button's envelope; decorative, so it has no content description. */
@Composable
private fun InboxGlyph() {
    Icon(
        painterResource(R.drawable.ic_envelope),
        null,
        modifier = Modifier.padding(SsTheme.spacing.xxs),
        tint = SsTheme.colors.shape,
    )
}

/**
 * Sample state: two locations with the first one current, and 88 messages with the count shown.
 */
@Composable
private fun DashboardToolbarPreviewContent() {
    androidx.compose.foundation.layout.Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Zero left inset stands in for the default top app bar insets in the preview.
        DashboardToolbar(
            uiState = DashboardToolbarUiState(
                locations = listOf(
                    LocationSummary("1", "1", "My Location"),
                    LocationSummary("2", "1", "Another Location"),
                ),
                currentLocationId = "1",
                inboxUiState = DashboardToolbarInboxUiState(
                    messageCount = 88,
                    showMessageCount = true,
                ),
            ),
            windowInsets = WindowInsets(left = 0.dp),
            onMenuClick = {},
            onPropertySelectorClick = {},
            onLocationSelected = {},
            onInboxClick = {},
            onShareLogs = {},
        )
    }
}
