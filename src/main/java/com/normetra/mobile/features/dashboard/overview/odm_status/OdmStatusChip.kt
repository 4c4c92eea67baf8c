/*
 * Draws a status pill for a resolved status. The status picks both the label and the pill style,
 * and the label is uppercased before drawing. Only NeedsAttention shows the caller's
 * attentionText, while On and Off use string resources.
 */
package com.normetra.mobile.features.dashboard.overview.odm_status

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.pill.Pill
import com.normetra.mobile.compose_ui.blueprint.pill.Use
import com.normetra.mobile.features.arming_animation.viewmodel.OdmStatusChipResolvedState

@Composable
fun OdmStatusChip(
    modifier: Modifier = Modifier,
    attentionText: String,
    odmStatusChipState: OdmStatusChipResolvedState
) {

    // Both whens are expressions with no else branch, so any new resolved state fails to compile
    // until it is added to each of them.
    val odmStatusChipText = when (odmStatusChipState) {
        OdmStatusChipResolvedState.NeedsAttention -> attentionText
        OdmStatusChipResolvedState.On -> stringResource(id = R.string.setting_on)
        OdmStatusChipResolvedState.Off -> stringResource(id = R.string.setting_off)
    }

    val use = when (odmStatusChipState) {
        OdmStatusChipResolvedState.NeedsAttention -> Use.Alert
        OdmStatusChipResolvedState.On -> Use.Monitoring
        OdmStatusChipResolvedState.Off -> Use.Alternative
    }

    Pill(
        modifier = modifier,
        text = odmStatusChipText.uppercase(),
        use = use
    )
}
