/*
 * Shows the timeline's load-failure message through the shared LoadDataError component. It fills
 * the title, description and retry label from string resources and passes the caller's reload
 * callback straight through. A preview renders the same component inside SsTheme.
 */
package com.normetra.mobile.features.dashboard.timeline

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.LoadDataError
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun TimelineLoadError(
    modifier: Modifier = Modifier,
    onReload: () -> Unit
) {
    // The retry button calls onReload directly, and this composable keeps no retry state of its
    // own.
    LoadDataError(
        title = stringResource(id = R.string.load_timeline_error_title),
        description = stringResource(id = R.string.load_timeline_error_description),
        buttonLabel = stringResource(id = R.string.load_timeline_error_retry),
        onReload = onReload,
        modifier = modifier
    )
}

@Preview(showBackground = true)
@Composable
private fun PreviewTimelineLoadError() {
    SsTheme {
        // The preview calls LoadDataError with a no-op reload rather than calling
        // TimelineLoadError.
        LoadDataError(
            title = stringResource(id = R.string.load_timeline_error_title),
            description = stringResource(id = R.string.load_timeline_error_description),
            buttonLabel = stringResource(id = R.string.load_timeline_error_retry),
            onReload = {},
            modifier = Modifier
        )
    }
}
