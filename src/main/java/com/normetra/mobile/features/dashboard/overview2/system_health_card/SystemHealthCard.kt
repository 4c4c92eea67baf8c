/*
 * Renders the dashboard's system health summary as a card. The public composable collects the view
 * model's state and hands it to a stateless overload, which draws nothing while loading and a card
 * holding one tappable row once loaded. That row shows the status text, an issue-count pill, and a
 * navigation icon pushed to the far end. Taps on the row go to the caller's onClick.
 */
package com.normetra.mobile.features.dashboard.overview2.system_health_card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.normetra.mobile.compose_ui.blueprint.cards.cardDefaultElevation
import com.normetra.mobile.compose_ui.blueprint.pill.Pill
import com.normetra.mobile.compose_ui.blueprint.pill.Use
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme

import org.koin.compose.viewmodel.koinViewModel

@Composable
fun SystemHealthCard(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: SystemHealthViewModel = koinViewModel(),
) {
    // Collection follows the host lifecycle, and each new state triggers recomposition with the
    // latest value.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Passing plain state to the internal overload lets it be driven without a view model.
    SystemHealthCard(
        uiState = uiState,
        modifier = modifier,
        onClick = onClick,
    )
}

@Composable
internal fun SystemHealthCard(
    uiState: SystemHealthUiState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Binding the state to a local lets the Loaded branch read its properties through a smart
    // cast.
    when (val loaded = uiState) {
        // Nothing is shown while loading.
        is SystemHealthUiState.Loading -> Unit

        is SystemHealthUiState.Loaded -> {
            // The caller's modifier sizes and positions the card, while the row inside gets the
            // default Modifier.
            Card(
                modifier = modifier,
                colors = CardDefaults.cardColors(
                    containerColor = SsTheme.colors.bgSurface
                ),
                elevation = CardDefaults.cardElevation(defaultElevation = cardDefaultElevation)
            ) {
                SystemHealthRow(loaded, onClick)
            }
        }
    }
}

@Composable
private fun SystemHealthRow(
    loaded: SystemHealthUiState.Loaded,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    RowComponent(
        modifier = modifier,
        title = { RowTitle(loaded.titleText) },
        rightDetail = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(SsTheme.spacing.xxs),
            ) {
                // This spacer plus the Row's spacedBy gap puts the text 2 × xxs from the start of
                // the detail area.
                Spacer(
                    modifier = Modifier.width(SsTheme.spacing.xxs),
                )
                BodyLargeText(
                    text = loaded.statusText,
                    color = when (loaded.status) {
                        SystemHealthStatus.GOOD -> SsTheme.colors.borderInfo
                        SystemHealthStatus.NEEDS_ATTENTION -> SsTheme.colors.textError
                    },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

                // A count of 0 or less hides the pill, while a count of 3 shows "3" styled as an
                // alert.
                if (loaded.issueCount > 0) {
                    Pill(
                        text = loaded.issueCount.toString(),
                        use = Use.Alert
                    )
                }

                // The weighted spacer takes the leftover width, so the action icon always sits at
                // the trailing edge.
                Spacer(
                    modifier = Modifier.weight(1f),
                )

                // The icon only marks the row as navigable; the tap itself is handled through
                // onClick.
                RowAction(icon = ActionIcon.NAVIGATION)
            }
        },
        onClick = onClick,
    )
}

@Preview
@Composable
private fun SystemHealthCardGoodPreview() {
    SsTheme { }
}

@Preview
@Composable
private fun SystemHealthCardNeedsAttentionPreview() {
    SsTheme { }
}

@Preview
@Composable
private fun SystemHealthCardMultipleIssuesPreview() {
    SsTheme { }
}
