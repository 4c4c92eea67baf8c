/*
 * Shows the list of sensors whose device setup was left unfinished, picking between a spinner, a
 * scrollable list or leaving the screen, based on the UiState it is given. UnfinishedSetupScreen
 * branches on that state and passes its modifier down to LoadingState or LoadedState. The loaded
 * branch draws a headline, then one clickable row for each entry in unfinishedSensors. Tapping a
 * row hands that entry's PbSensorV3 back through onSensorSelected, so the caller decides what
 * happens next. Apart from the scroll position, this code keeps no state of its own.
 */
package com.normetra.mobile.features.device_onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import coil3.compose.AsyncImage

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.AppLoadingSpinner
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.charSequenceResource
import com.normetra.mobile.data.models.extensions.getSS3Name
import com.normetra.mobile.network.data.PbSensorV3

import timber.log.Timber

@Composable
internal fun UnfinishedSetupScreen(
    modifier: Modifier = Modifier,
    uiState: UiState,
    onExit: () -> Unit,
    onSensorSelected: (PbSensorV3) -> Unit
) {
    // The when covers three cases. Loaded is matched with `is` because it carries data, while
    // Loading and NoUnfinishedSensors are matched by equality.
    when (uiState) {
        is UiState.Loaded -> {
            LoadedState(
                modifier = modifier,
                uiState = uiState,
                onSensorSelected = onSensorSelected
            )
        }

        UiState.Loading -> {
            LoadingState(modifier = modifier)
        }

        UiState.NoUnfinishedSensors -> {
            // With nothing to list, no UI is emitted here. A warning is logged and onExit is
            // called straight from composition, so it runs each time this branch is composed.
            Timber.w("No Unfinished Sensors Found")
            onExit()
        }
    }
}

@Suppress("FunctionName")
@Composable
private fun LoadingState(
    modifier: Modifier = Modifier
) {
    // The caller's modifier sizes the box, and the spinner is centred inside it.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        AppLoadingSpinner()
    }
}

@Suppress("FunctionName")
@Composable
private fun LoadedState(
    modifier: Modifier = Modifier,
    uiState: UiState.Loaded,
    onSensorSelected: (PbSensorV3) -> Unit,
) {
    // The whole column scrolls, headline included, so a long sensor list stays reachable.
    // rememberScrollState keeps the offset across recompositions.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PageHeadline(
            label = charSequenceResource(R.string.devices),
            headline = charSequenceResource(R.string.unfinished_device_setup_headline),
            supportingText = charSequenceResource(R.string.unfinished_device_setup_body)
        )

        SectionViewGroup(
            content = {
                for (unfinishedSensor in uiState.unfinishedSensors) {
                    // Rows appear in list order, one per entry. An empty list leaves the headline
                    // above an empty section.
                    val sensor = unfinishedSensor.sensor
                    RowComponent(
                        image = {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(
                                        color = SsTheme.colors.bgIllustration,
                                        shape = CircleShape
                                    ),
                                contentAlignment = Alignment.Center
                            ) {
                                // When imageResource is null, the model passed is null as well.
                                // contentDescription is null, so the image gives screen readers no
                                // text of its own.
                                AsyncImage(
                                    model = unfinishedSensor.imageResource?.value,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .padding(SsTheme.spacing.xs)
                                )
                            }
                        },
                        title = { RowTitle(stringResource(sensor.type.getSS3Name(false))) },
                        rightDetail = {},
                        onClick = { onSensorSelected(sensor) },
                        description = stringResource(R.string.unfinished_device_serial, sensor.serial)
                    )
                }
            }
        )
    }
}

@Preview(showBackground = true)
@Suppress("FunctionName")
@Composable
private fun LoadedPreview() {
    SsTheme {

    }
}
