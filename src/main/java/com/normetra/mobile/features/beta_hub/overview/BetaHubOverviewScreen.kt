/*
 * Renders the beta hub overview page: a toolbar, a fixed intro section, a notifications row, the
 * active betas and, when there are any, the completed betas. The stateful BetaHubOverviewScreen
 * collects the view model's UI state and string map, reloads on every resume and logs a screen
 * view. It then passes plain values to the stateless overload, which shows an error dialog, a
 * loading screen or the loaded list. The loaded list is built from LazyListScope sections, and
 * each beta becomes its own item drawn by BetaHubRowComponent, with its text, pill, icon and click
 * handler derived by the small get helpers at the end.
 */
package com.normetra.mobile.features.beta_hub.overview

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.R
import com.normetra.mobile.analytics.BetaHubAnalyticsImpl
import com.normetra.mobile.compose_ui.blueprint.pill.Pill
import com.normetra.mobile.compose_ui.blueprint.pill.Use
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.features.beta_hub.common.BetaHubDivider
import com.normetra.mobile.features.beta_hub.common.BetaHubGenericErrorDialog
import com.normetra.mobile.features.beta_hub.common.BetaHubLoadingScreen
import com.normetra.mobile.utils.extensions.toDayMonthYearFormat
import org.koin.androidx.compose.koinViewModel

/**
 * Shared inset for the content of the row cards and for the empty active-section message.
 */
internal val outerPadding = 20.dp

/**
 * Entry point that owns the view model; callers supply only navigation callbacks, and the view
 * model is resolved through Koin unless one is passed in.
 */
@Composable
fun BetaHubOverviewScreen(
    onCloseIconClick: () -> Unit = {},
    onRowClicked: (BetaHubOverViewDetailsLocal) -> Unit,
    onErrorDialog: () -> Unit = {},
    viewModel: BetaHubOverviewViewModel = koinViewModel(),
) {
    // Both flows are collected only while the lifecycle is at least started, so updates pause
    // while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val strings by viewModel.stringsState.collectAsStateWithLifecycle()

    // Runs each time the screen reaches the resumed state, the first time included, and refreshes
    // without asking for the loading indicator; nothing needs undoing on pause.
    LifecycleResumeEffect(viewModel) {
        viewModel.reload(showLoadingIndicator = false)
        onPauseOrDispose {}
    }
    // Keyed on Unit, so the view is logged once per entry into composition, not on every resume or
    // recomposition.
    LaunchedEffect(Unit) { viewModel.logScreenViewedAnalytics() }
    // Retry from the error dialog, unlike the resume refresh, asks for the loading indicator.
    BetaHubOverviewScreen(
        onCloseIconClick,
        onErrorDialog,
        onErrorDialogRetryClicked = { viewModel.reload(showLoadingIndicator = true) },
        onRowClicked,
        uiState,
        strings,
    )
}

/**
 * Stateless overload that draws only from its arguments, so it can be shown with any given state
 * and string map.
 */
@Composable
fun BetaHubOverviewScreen(
    onCloseIconClick: () -> Unit = {},
    onErrorDialog: () -> Unit = {},
    onErrorDialogRetryClicked: () -> Unit = {},
    onRowClicked: (BetaHubOverViewDetailsLocal) -> Unit,
    uiState: BetaHubOverviewUiState,
    strings: Map<ContentfulStringId, CharSequence>,
) {
    // The toolbar's accessibility label comes from the LABEL string, so it is empty when the map
    // lacks that entry.
    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                modifier = Modifier.semantics { contentDescription = strings.get(OverviewStringsId.LABEL) },
                hasCloseIcon = true,
                onCloseIconClick = onCloseIconClick,
            )
        },
        containerColor = SsTheme.colors.bgPageVar,
    ) { paddingValues ->
        when (uiState) {
            // The dialog's dismiss goes to the caller's onErrorDialog, and in the stateful
            // overload its retry reloads with the loading indicator.
            BetaHubOverviewUiState.Error -> {
                BetaHubGenericErrorDialog(
                    null,
                    null,
                    onErrorDialog,
                    onErrorDialogRetryClicked,
                    screenType = BetaHubAnalyticsImpl.BetaHubScreenType.Overview,
                )
            }

            is BetaHubOverviewUiState.Loaded -> {
                // Only the loaded state passes the Scaffold's inner padding on, here to the
                // content list.
                BetaHubOverviewContentScreen(
                    betas = uiState.betas,
                    onRowClicked = onRowClicked,
                    paddings = paddingValues,
                    strings = strings,
                )
            }

            BetaHubOverviewUiState.Loading -> BetaHubLoadingScreen()
        }
    }
}

@Composable
private fun BetaHubOverviewContentScreen(
    betas: List<BetaHubOverViewDetailsLocal>,
    onRowClicked: (BetaHubOverViewDetailsLocal) -> Unit,
    paddings: PaddingValues,
    strings: Map<ContentfulStringId, CharSequence>,
) {
    LazyColumn(modifier = Modifier
        .padding(paddings)
        .fillMaxSize()) {
        // Section order is fixed, and betas are split by isCompleted with list order kept: for a
        // list of A active, B completed and C active, the active rows are A then C, and the
        // completed row is B.
        betaHubOverViewSection(strings)
        betaHubOverViewNotificationSection()
        betaHubActiveBetaSection(betas.filter { it.isCompleted.not() }, onRowClicked, strings)
        betaHubCompletedBetaSection(
            betas.filter { it.isCompleted },
            onRowClicked,
            strings,
        )
        // Trailing space below the last section.
        item { Spacer(Modifier.height(SsTheme.spacing.xs)) }
    }
}

/**
 * Static intro section with a titled group and one row that has no click handler, both texts taken
 * from the string map.
 */
fun LazyListScope.betaHubOverViewSection(strings: Map<ContentfulStringId, CharSequence>) {
    item {
        SectionViewGroup(
            title = strings.get(OverviewStringsId.SECTION_TITLE),
        ) {
            RowComponent(
                title = {
                    RowTitle(title = strings.get(OverviewStringsId.ROW_TITLE))
                },
            )
        }
    }
}

/**
 * The row title here is a literal rather than a string-map entry, drawn in the secondary text
 * color.
 */
fun LazyListScope.betaHubOverViewNotificationSection() {
    item {
        SectionViewGroup {
            RowComponent(
                title = {
                    CompositionLocalProvider(LocalContentColor provides SsTheme.colors.textSecondary) {
                        RowTitle(title = "Notifications")
                    }
                },
            )
        }
    }
}

private fun LazyListScope.betaHubActiveBetaSection(
    betas: List<BetaHubOverViewDetailsLocal>,
    onRowClicked: (BetaHubOverViewDetailsLocal) -> Unit,
    strings: Map<ContentfulStringId, CharSequence>,
) {
    // This header item is emitted whether or not there are active betas.
    item {
        SectionViewGroup(title = strings.get(OverviewStringsId.ACTIVE_SECTION_TITLE)) {
            RowComponent(
                title = {
                    CompositionLocalProvider(LocalContentColor provides SsTheme.colors.textSecondary) {
                        RowTitle(title = "Community feedback")
                    }
                },
            )
        }
    }

    if (betas.isNotEmpty()) {
        // Each beta is a separate lazy item, and its divider is drawn inside that item so it
        // scrolls with its row; the divider is left off the last one, so three betas get dividers
        // after indexes 0 and 1 only.
        betas.forEachIndexed { index, local ->
            item {
                SetBetaHubRow(local, onRowClicked)
                if (index != betas.lastIndex) {
                    BetaHubDivider()
                }
            }
        }
    } else {
        // With no active betas, the ACTIVE_SECTION_BODY message is shown in place of rows.
        item {
            SectionViewGroup {
                BodyLargeText(
                    text = strings.get(OverviewStringsId.ACTIVE_SECTION_BODY),
                    modifier = Modifier.padding(outerPadding),
                )
            }
        }
    }
}

@Composable
private fun SetBetaHubRow(
    local: BetaHubOverViewDetailsLocal,
    onRowClicked: (BetaHubOverViewDetailsLocal) -> Unit,
) {
    // The row is greyed out and unclickable when the beta is full or disabled, but the handler and
    // icon depend only on isEnabled; an enabled beta with no capacity keeps its navigation icon
    // yet ignores taps.
    BetaHubRowComponent(
        headline = local.displayName,
        chip = getPill(local),
        body = getBody(local),
        actionIcon = getActionIcon(local),
        onClick = getOnClick(local, onRowClicked),
        isEnabled = local.hasCapacity && local.isEnabled,
    )
}

private fun LazyListScope.betaHubCompletedBetaSection(
    betas: List<BetaHubOverViewDetailsLocal>,
    onRowClicked: (BetaHubOverViewDetailsLocal) -> Unit,
    strings: Map<ContentfulStringId, CharSequence>,
) {
    val completedBeta = betas

    // Unlike the active section, an empty completed list emits no items at all, header included.
    if (completedBeta.isNotEmpty()) {
        item {
            SectionViewGroup(title = strings.get(OverviewStringsId.COMPLETED_SECTION)) {
                RowComponent(
                    title = {
                        CompositionLocalProvider(LocalContentColor provides SsTheme.colors.textSecondary) {
                            RowTitle(title = "Previous beta programs")
                        }
                    },
                )
            }
        }
        completedBeta.forEachIndexed { index, local ->
            item {
                SetBetaHubRow(local, onRowClicked)
                // completedBeta and betas are the same list, so the last completed row gets no
                // divider.
                if (index != betas.lastIndex) {
                    BetaHubDivider()
                }
            }
        }
    }
}

@Composable
private fun BetaHubRowComponent(
    headline: String,
    chip: Pair<String, Use>? = null,
    body: String? = null,
    actionIcon: ActionIcon? = null,
    onClick: (() -> Unit)? = null,
    isEnabled: Boolean = true,
) {
    val primaryColor = SsTheme.colors.textPrimary
    val unselectedColor = SsTheme.colors.textDisabled
    // Starts as the primary color on first composition; the effect below then sets the color that
    // matches isEnabled.
    var color by remember { mutableStateOf(primaryColor) }

    // Disabled rows render their texts in the disabled color
    LaunchedEffect(isEnabled) {
        // The effect is keyed on isEnabled, so the color is chosen again whenever the row's
        // enabled state changes, and its texts are recolored to match.
        color = if (isEnabled) primaryColor else unselectedColor
    }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .then(
                if (onClick != null && isEnabled) {
                    // A tap handler is attached only when a handler exists and the row is enabled.
                    Modifier.clickable { onClick() }
                } else {
                    Modifier
                },
            ),
        colors = CardDefaults.cardColors(containerColor = SsTheme.colors.bgSurface),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(outerPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The text column takes all the width left after the action icon.
            Column(modifier = Modifier.weight(1f)) {
                Row(
                    modifier = Modifier.padding(
                        bottom = SsTheme.spacing.xs,
                        end = SsTheme.spacing.s,
                    ),
                ) {
                    TitleMediumText(
                        headline,
                        Modifier.weight(1f, fill = false),
                        color,
                    )
                    // The pair is split into the pill's label and its style.
                    chip?.let { (label, use) ->
                        Pill(
                            modifier = Modifier.padding(start = SsTheme.spacing.s),
                            text = label,
                            use = use,
                        )
                    }
                }
                body?.let {
                    BodyMediumText(
                        it,
                        Modifier.padding(end = SsTheme.spacing.s),
                        color,
                    )
                }
            }
            actionIcon?.let {
                Image(
                    painter = painterResource(ActionIcon.getDrawable(it)!!),
                    contentDescription = "Action icon",
                    modifier = Modifier,
                )
            }
        }
    }
}

@Composable
private fun getBody(local: BetaHubOverViewDetailsLocal): String? {
    return when {
        // Branches are checked top to bottom. A completed beta whose isUnenrolled is null matches
        // no branch and falls to local.body. A full active beta shows the full message even when
        // unenrolled, and an active unenrolled beta without a timestamp also falls to local.body.
        local.isCompleted && local.isUnenrolled == true -> {
            stringResource(id = R.string.beta_hub_program_completed_unenrolled)
        }

        local.isCompleted && local.isUnenrolled == false -> {
            stringResource(id = R.string.beta_hub_program_completed)
        }

        local.isCompleted.not() && local.hasCapacity.not() -> {
            stringResource(id = R.string.beta_hub_program_active_but_full)
        }

        // The unenrollment timestamp is formatted as day, month and year for the beta's country.
        local.isCompleted.not() && local.isUnenrolled == true && local.unenrollmentTimestamp != null -> {
            stringResource(
                id = R.string.beta_hub_program_active_unenrolled,
                local.unenrollmentTimestamp.toDayMonthYearFormat(local.country),
            )
        }

        else -> {
            local.body
        }
    }
}

// Missing strings fall back to an empty string
private fun Map<ContentfulStringId, CharSequence>.get(id: OverviewStringsId): String = get(id.id)?.toString() ?: ""

/**
 * Returns null for disabled betas, which leaves the row without a click handler.
 */
private fun getOnClick(
    local: BetaHubOverViewDetailsLocal,
    onRowClicked: (BetaHubOverViewDetailsLocal) -> Unit,
): (() -> Unit)? =
    if (local.isEnabled) {
        {
            // The beta's own onClick, if set, runs before the screen-level callback.
            local.onClick?.invoke()
            onRowClicked(local)
        }
    } else {
        null
    }

/**
 * The navigation icon follows isEnabled only, whatever the beta's capacity.
 */
private fun getActionIcon(local: BetaHubOverViewDetailsLocal): ActionIcon? = if (local.isEnabled) ActionIcon.NAVIGATION else null

private fun getPill(local: BetaHubOverViewDetailsLocal): Pair<String, Use>? {
    return when {
        // Update required is checked first, so a beta that is both enrolled and needs an update
        // shows only "Update Required".
        local.isUpdateRequired -> "Update Required" to Use.Info
        local.isEnrolled -> "Enrolled" to Use.Info
        else -> null
    }
}
