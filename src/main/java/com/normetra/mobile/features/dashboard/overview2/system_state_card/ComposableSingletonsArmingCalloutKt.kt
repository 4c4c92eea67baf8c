/*
 * Defines a composable preview lambda that stacks six arming callout variants, one after another,
 * in a single scrollable column with the page background. Fixed 40 dp spacers go above, between
 * and below the callouts. Each callout gets placeholder input: no-op lambdas for every callback, a
 * start timestamp of 60, an empty map and AlarmState.HOME.
 */
package com.normetra.mobile.features.dashboard.overview2.system_state_card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.network.yodaservice.enums.AlarmState

/**
 * The background is applied before the 20 dp padding, so the color fills the padded edge. The
 * scroll comes after the padding, so the content scrolls inside that fixed inset.
 */
val armingCalloutPreview: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = SsTheme.colors.bgPageVar)
            .padding(20.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(40.dp))
        ArmYourSystemCallout()
        Spacer(modifier = Modifier.height(40.dp))
        ArmedHomeCallout {}
        Spacer(modifier = Modifier.height(40.dp))
        // Only the timestamp argument is named; the two arguments after it are positional no-op
        // callbacks.
        ArmAwayCountingCallout(startTimestampSec = 60, {}, {})
        Spacer(modifier = Modifier.height(40.dp))
        ArmedAwayCallout({}, {})
        Spacer(modifier = Modifier.height(40.dp))
        // The tutorial callout takes a string resource id for its title, along with a no-op
        // callback.
        TutorialCallout(R.string.arming_callout_off_tutorial_title, {})
        Spacer(modifier = Modifier.height(40.dp))
        // The schedule recommendation is fed an empty map and the HOME alarm state, so it renders
        // with no entries to recommend from.
        ScheduleRecommendationCallout(emptyMap(), AlarmState.HOME, {}, {})
        Spacer(modifier = Modifier.height(40.dp))
    }
}
