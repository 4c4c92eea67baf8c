/*
 * Shows a list of supported camera resolutions with a check mark on the selected one, and lays a
 * dimmed spinner over it while loading. ReduceVideoQualityScreen unpacks the UI state into
 * ReduceVideoQualityContent, which tracks the checked row in a remembered index. A tap only
 * reports the resolution through the callback, so the check moves only when the caller supplies a
 * new selectedResolution.
 */
package com.normetra.mobile.features.speed_test.video_quality

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.HeadlineLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.network.common.enums.SsCameraResolution

@Composable
fun ReduceVideoQualityScreen(
    uiState: ReduceVideoQualityUiState,
    onResolutionSelected: (SsCameraResolution) -> Unit
) {
    with(uiState) {
        ReduceVideoQualityContent(
            supportedResolutions = supportedResolutions,
            selectedResolution = selectedResolution,
            onResolutionSelected = onResolutionSelected
        )

        // The overlay is emitted after the content and fills the full size, dimming the list for
        // as long as isLoading is true.
        if (isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(id = R.color.ss_black_40))
                    .systemBarsPadding(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    color = colorResource(id = R.color.ss_gray_light),
                )
            }
        }
    }
}

@Composable
internal fun ReduceVideoQualityContent(
    supportedResolutions: List<SsCameraResolution>,
    selectedResolution: SsCameraResolution,
    onResolutionSelected: (SsCameraResolution) -> Unit
) {
    // The value -1 matches no row index, so no row shows a check until one of the effects below
    // writes a real index.
    val selectedIndex = remember { mutableIntStateOf(-1) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = SsTheme.colors.bgPageVar),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HeadlineLargeText(
            text = stringResource(id = com.normetra.mobile.R.string.speed_test_reduce_video_quality_headline),
            modifier = Modifier.padding(24.dp)
        )
        BodyLargeText(
            text = stringResource(id = com.normetra.mobile.R.string.speed_test_reduce_video_quality_body),
            modifier = Modifier.padding(horizontal = 24.dp)
        )
        // The Spacer has no size of its own, so 16dp of padding above and below leaves a 32dp gap.
        Spacer(modifier = Modifier.padding(vertical = 16.dp))
        SectionViewGroup {
            supportedResolutions.forEachIndexed { index, resolution ->
                // Remember which row holds the currently selected resolution
                LaunchedEffect(key1 = selectedResolution) {
                    // Each row launches its own effect, but only the row whose resolution equals
                    // selectedResolution writes the index. The effects restart whenever
                    // selectedResolution changes. For example, with the list [A, B, C] and B
                    // selected, the index becomes 1 and the next recomposition checks row B.
                    if (resolution == selectedResolution) {
                        selectedIndex.intValue = index
                    }
                }
                // A null rightDetail leaves the row without a trailing icon. The onClick handler
                // does not touch selectedIndex.
                RowComponent(
                    title = {
                        RowTitle(title = resolution.toString())
                    },
                    rightDetail = if (index == selectedIndex.intValue) {
                        { RowAction(icon = ActionIcon.CHECK) }
                    } else {
                        null
                    },
                    onClick = {
                        onResolutionSelected(resolution)
                    },
                )
            }
        }
    }
}

@Preview
@Composable
private fun ReduceVideoQualityScreenPreview() {
    SsTheme {
        // The preview takes its UI state from ReduceVideoQualityScreenContractContext and ignores
        // selection clicks.
        ReduceVideoQualityScreen(
            uiState = ReduceVideoQualityScreenContractContext().uiState,
            onResolutionSelected = {}
        )
    }
}
