/*
 * Shows a "monitored" label only for monitored events, using error text colour for High urgency
 * and the monitored text colour for every other level. The caller chooses between medium and small
 * label text.
 */
package com.normetra.mobile.features.dashboard.timeline

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.LabelMediumText
import com.normetra.mobile.compose_ui.theme.LabelSmallText
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun EventMonitoredLabel(
    modifier: Modifier = Modifier,
    urgency: EventUrgency,
    largerText: Boolean = false,
) {
    // Any other urgency renders nothing, so callers can place this label unconditionally; the
    // early return also smart-casts urgency for the next line.
    if (urgency !is EventUrgency.Monitored) return
    val textColor = when (urgency.urgency) {
        EventUrgencyLevel.High -> SsTheme.colors.textError
        else -> SsTheme.colors.textOdm
    }
    val text = stringResource(R.string.monitored)
    if (largerText) {
        LabelMediumText(text = text, modifier = modifier, color = textColor)
    } else {
        LabelSmallText(text = text, modifier = modifier, color = textColor)
    }
}
