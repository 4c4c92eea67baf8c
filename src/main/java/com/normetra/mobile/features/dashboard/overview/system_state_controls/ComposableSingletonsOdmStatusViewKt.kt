/*
 * Holds two composable lambdas that render the OdmStatus chip from fixed Enabled states on the
 * page background, each passing an empty trailing callback. The first stacks the On and Off chips
 * in a full-width column. The second shows the NeedsAttention chip alone in a column limited to
 * 250 dp, so the chip can be checked at a narrow width.
 */
package com.normetra.mobile.features.dashboard.overview.system_state_controls

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.arming_animation.viewmodel.OdmStatusChipResolvedState
import com.normetra.mobile.features.dashboard.overview.odm_status.OdmStatusUiState

internal object `ComposableSingletons$OdmStatusViewKt` {
    // Enabled status chips in the On and Off states
    val `lambda$1104946222`: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(SsTheme.colors.bgPageVar),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The state is built inline and passed straight to OdmStatus without remember, so a
            // new state object is created on each recomposition.
            val state = OdmStatusUiState.Enabled(
                odmStatusChipState = OdmStatusChipResolvedState.On
            )
            OdmStatus(state) {}
            val state2 = OdmStatusUiState.Enabled(
                odmStatusChipState = OdmStatusChipResolvedState.Off
            )
            OdmStatus(state2) {}
        }
    }

    // Enabled status chip needing attention, in a narrow column
    val `lambda$-892238577`: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .width(250.dp)
                .background(SsTheme.colors.bgPageVar),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val state = OdmStatusUiState.Enabled(
                odmStatusChipState = OdmStatusChipResolvedState.NeedsAttention
            )
            OdmStatus(state) {}
        }
    }
}
