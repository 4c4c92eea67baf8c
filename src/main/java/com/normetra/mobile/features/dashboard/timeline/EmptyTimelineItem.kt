/*
 * Shows a centred, full-width placeholder label saying the timeline has no events, using the
 * shared large label text style.
 */
package com.normetra.mobile.features.dashboard.timeline

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.LabelLargeText

@Composable
fun EmptyTimelineItem() {
    LabelLargeText(
        text = stringResource(R.string.timeline_no_events),
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp * 1.25f),
        textAlign = TextAlign.Center
    )
}
