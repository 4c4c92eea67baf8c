/*
 * Shows a tappable status row only while the status view model reports an enabled state.
 * OdmStatusView hosts the row inside a classic View hierarchy and hands each tap to a
 * StatusClickListener, along with the panel to show. The stateful OdmStatus collects the
 * activity-scoped view model's state and maps a tap to the enabled state's panel. The stateless
 * overload only draws the label, chip and info icon from the state it is given.
 */
package com.normetra.mobile.features.dashboard.overview.system_state_controls

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import com.normetra.mobile.compose_ui.theme.SsTheme
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.features.dashboard.overview.odm_status.OdmStatusChip
import com.normetra.mobile.features.dashboard.overview.odm_status.OdmStatusUiState
import com.normetra.mobile.features.dashboard.overview.odm_status.OdmStatusViewModel
import org.koin.compose.viewmodel.koinViewModel

class OdmStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Held in Compose state, so a listener set after composition is still the one read when a tap
     * arrives.
     */
    private val statusClickListener = mutableStateOf<SystemStateView.StatusClickListener?>(null)

    /**
     * Passing null clears the listener, after which taps are ignored.
     */
    fun setStatusOnClickListener(l: SystemStateView.StatusClickListener?) {
        statusClickListener.value = l
    }

    @Composable
    override fun Content() {
        SsTheme {
            // The view itself goes to the listener as the click source, together with the panel
            // chosen by the enabled state.
            OdmStatus(
                modifier = Modifier.fillMaxWidth(),
                onShowStatus = { panel ->
                    statusClickListener.value?.onStatusClick(this, panel)
                }
            )
        }
    }
}

@Composable
fun OdmStatus(
    modifier: Modifier = Modifier,
    // Scoped to the hosting activity so the state is shared across the screen
    viewModel: OdmStatusViewModel = koinViewModel(viewModelStoreOwner = LocalActivity.current as ViewModelStoreOwner),
    onShowStatus: (OdmStatusViewModel.OdmonPromptPanelType) -> Unit,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on both values because the lambda captures them; without the keys a tap could report
    // the panel of an earlier state.
    val onClick = remember(uiState, onShowStatus) {
        fun() {
            // A tap while disabled does nothing, and the stateless overload draws no row in that
            // state.
            val state = uiState as? OdmStatusUiState.Enabled
            if (state != null) onShowStatus(state.panelToShowOnClick)
        }
    }

    OdmStatus(
        uiState = uiState,
        modifier = modifier,
        onClick = onClick
    )
}

@Composable
fun OdmStatus(
    uiState: OdmStatusUiState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // A disabled state draws nothing, so the row takes no space.
    if (uiState is OdmStatusUiState.Disabled) return

    // After the Disabled check, the state is read as Enabled so its chip state can be used below.
    uiState as OdmStatusUiState.Enabled
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(horizontal = SsTheme.spacing.s, vertical = SsTheme.spacing.xxs)
            .fillMaxWidth()
            .heightIn(min = SsTheme.spacing.xl),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With fill = false the label takes only the width it needs, so under Center arrangement
        // the label, chip and icon stay grouped in the middle.
        TitleMediumText(
            text = stringResource(R.string.odm_status_label),
            modifier = Modifier.weight(1f, fill = false),
            color = SsTheme.colors.buttonAction,
            textAlign = TextAlign.Center
        )

        OdmStatusChip(
            Modifier.padding(start = SsTheme.spacing.xs),
            stringResource(R.string.odm_status_attention),
            uiState.odmStatusChipState
        )

        // A null content description marks the icon as decorative, so accessibility services skip
        // it.
        Icon(
            painter = painterResource(R.drawable.ic_info),
            contentDescription = null,
            modifier = Modifier
                .padding(start = SsTheme.spacing.xs)
                .size(24.dp),
            tint = SsTheme.colors.shape
        )
    }
}

@Preview
@Composable
private fun PreviewOdmStatus() {
    SsTheme {
        // The trailing lambda is onShowStatus and ignores taps.
        OdmStatus(modifier = Modifier) {
        }
    }
}

@Preview
@Composable
private fun PreviewOdmStatusNeedsAttention() {
    SsTheme {
        OdmStatus(modifier = Modifier, onShowStatus = {})
    }
}
