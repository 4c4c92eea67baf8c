/*
 * Shows a full-screen branded loading view. The public entry gets a view model from Koin, collects
 * its UI state with lifecycle awareness and hands it to an internal stateless overload. That
 * overload centres the logo on a coloured background and measures the logo's height. While the
 * state says it is connecting, it places a spinner and a label below the logo at that height. Two
 * previews render the view-model path and the connecting state.
 */
package com.normetra.mobile.features.dashboard.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.IllustrationLoadingSpinner
import com.normetra.mobile.compose_ui.theme.LabelLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun LoadingScreen(
    model: LoadingViewModel = koinViewModel(),
) {
    // Collection stops while the lifecycle is below STARTED; reading value here makes each new
    // state recompose the stateless overload.
    LoadingScreen(model.uiState.collectAsStateWithLifecycle().value)
}

@Composable
internal fun LoadingScreen(state: LoadingUiState) {
    // Content alignment centres both the logo and the Column, so the Column only moves down by its
    // y offset.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.ss_blue_trusted))
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Holds the logo height in dp and starts at 0, so the spinner sits near the centre until
        // the logo's first layout reports its size; remember keeps it across recompositions.
        val logoHeight: MutableState<Float> = remember { mutableStateOf(0f) }

        val density = LocalDensity.current.density

        // The callback runs after layout and turns pixels into dp, e.g. 288 px at density 3.0
        // gives 96 dp. Writing the state then triggers a recomposition that moves the Column.
        LoadingScreenIcon(
            modifier = Modifier.onGloballyPositioned { coordinates ->
                logoHeight.value = coordinates.size.height / density
            }
        )
        if (state.isConnecting) {
            // Shifted down by the measured logo height so the spinner sits below the logo
            Column(
                modifier = Modifier.offset(
                    y = (logoHeight.value).dp + SsTheme.spacing.l
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The spinner's size uses the same spacing.l value that the offset adds as a gap.
                IllustrationLoadingSpinner(modifier = Modifier.size(SsTheme.spacing.l))

                Spacer(modifier = Modifier.padding(top = SsTheme.spacing.s))
                // Background comes before padding in the chain, so the rounded 20 dp pill also
                // covers the padded area around the text.
                LabelLargeText(
                    text = stringResource(com.normetra.mobile.R.string.connecting_to_normetra),
                    modifier = Modifier.background(
                        color = colorResource(R.color.ss_white_10),
                        shape = RoundedCornerShape(20.dp)
                    ).padding(
                        horizontal = SsTheme.spacing.s,
                        vertical = SsTheme.spacing.xs
                    ),
                    color = colorResource(R.color.ss_gray_cool)
                )
            }
        }
    }
}

@Composable
private fun LoadingScreenIcon(modifier: Modifier = Modifier) {
    // Color.Unspecified leaves the drawable's own colours untinted.
    Icon(
        painter = painterResource(com.normetra.mobile.R.drawable.ic_normetra_branding_white_yellow),
        contentDescription = "",
        modifier = modifier,
        tint = Color.Unspecified,
    )
}

@Preview
@Composable
private fun LoadingScreenPreview() {
    SsTheme {
        // Calls the view-model entry, so this preview depends on koinViewModel being able to
        // supply a LoadingViewModel.
        LoadingScreen()
    }
}

@Preview
@Composable
private fun LoadingScreenConnectingPreview() {
    SsTheme {
        // Passes state directly with isConnecting set, so the spinner and label branch is
        // rendered.
        LoadingScreen(LoadingUiState(isConnecting = true))
    }
}
