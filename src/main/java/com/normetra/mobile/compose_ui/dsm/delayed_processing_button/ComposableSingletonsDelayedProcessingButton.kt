/*
 * Renders a full-size blue column that stacks six delayed processing buttons from the top. Each is
 * black with white text that switches to red while in progress, and each carries the cancel-alarm
 * click label and a click handler that does nothing.
 */
package com.normetra.mobile.compose_ui.dsm.delayed_processing_button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.ssBlack
import com.normetra.mobile.compose_ui.theme.ssBlueBase
import com.normetra.mobile.compose_ui.theme.ssRedBase
import com.normetra.mobile.compose_ui.theme.ssWhite

import kotlin.time.Duration.Companion.seconds

/**
 * A column of delayed processing buttons with durations from 10 to 60 seconds.
 */
internal val lambda1: @Composable () -> Unit =
    {
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(ssBlueBase),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Duration grows by ten seconds per row, so i = 1 gives 10 seconds and i = 6 gives 60
            // seconds.
            for (i in 1..6) {
                // Each button is padded 8dp at the sides and 24dp above and below, so neighbouring
                // buttons sit 48dp apart.
                DelayedProcessingButton(
                    modifier =
                        Modifier.padding(
                            horizontal = 8.dp,
                            vertical = 24.dp,
                        ),
                    onClick = {},
                    onClickLabel = R.string.delayed_processing_cancel_alarm,
                    backgroundColor = ssBlack,
                    textColor = ssWhite,
                    textColorInProgress = ssRedBase,
                    duration = (10 * i).seconds,
                )
            }
        }
    }
