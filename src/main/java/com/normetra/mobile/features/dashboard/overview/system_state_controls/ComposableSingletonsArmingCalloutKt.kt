/*
 * Holds one composable lambda that stacks the arming callouts on the page background, each with
 * fixed sample inputs and empty callbacks. Padding is applied before verticalScroll, so the 20 dp
 * inset stays outside the scrolling area and content scrolls within it.
 */
package com.normetra.mobile.features.dashboard.overview.system_state_controls

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.network.yodaservice.enums.AlarmState

internal object `ComposableSingletons$ArmingCalloutKt` {
    // Shows every arming callout variant stacked in a scrollable column
    val `lambda$-113557425`: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(SsTheme.colors.bgPageVar)
                .padding(20.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Seven 40 dp spacers surround the six callouts: one before the first, one between
            // each pair and one after the last.
            Spacer(modifier = Modifier.height(40.dp))
            ArmYourSystemCallout()
            Spacer(modifier = Modifier.height(40.dp))
            ArmedHomeCallout({})
            Spacer(modifier = Modifier.height(40.dp))
            // The countdown is given a literal 60 seconds, so within this lambda it renders one
            // fixed value rather than a changing one.
            ArmAwayCountingCallout(
                secondsRemaining = 60,
                onExit = {},
                onCancel = {}
            )
            Spacer(modifier = Modifier.height(40.dp))
            ArmedAwayCallout({}, {})
            Spacer(modifier = Modifier.height(40.dp))
            TutorialCallout(
                titleRes = R.string.arming_callout_off_tutorial_title,
                onTutorialCtaClick = {}
            )
            Spacer(modifier = Modifier.height(40.dp))
            // An empty starting-state map with the HOME alarm state shows this callout with no
            // starting states supplied.
            ScheduleRecommendationCallout(
                startingStates = emptyMap(),
                alarmState = AlarmState.HOME,
                onUpdateSchedule = {},
                onCloseCallout = {}
            )
            Spacer(modifier = Modifier.height(40.dp))
        }
    }
}
