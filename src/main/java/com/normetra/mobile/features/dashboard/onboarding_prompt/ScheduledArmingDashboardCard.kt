/*
 * Renders a dashboard onboarding card that prompts scheduled arming, picking its four texts from
 * one of two sources and handing them, with a blue bar and calendar icon, to OnBoardingCard. A
 * ScheduledArmingDashboardCardTexts value carries the chosen texts from the branch to the card,
 * while onAccept and onDismiss pass through unchanged.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.BarColor
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.OnBoardingCard
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.network.yodaservice.common.MonitoringWindow
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Pattern "ha" prints the clock hour without padding followed by the AM/PM marker, so 23:00 gives
 * "11PM" and 6:00 gives "6AM"; it is built once and reused on every recomposition, which
 * DateTimeFormatter allows because it is immutable.
 */
private val overnightHoursFormatter = DateTimeFormatter.ofPattern("ha")

@Composable
fun ScheduledArmingDashboardCard(
    monitoringWindows: MonitoringWindow?,
    hasOvernightODM: Boolean,
    onAccept: () -> Unit,
    onDismiss: () -> Unit
) {
    ContentfulStringProvider {
        // Overnight outdoor monitoring with a known window shows local string resources filled with
        // the window hours; every other case takes all four texts from Contentful.
        val texts = if (hasOvernightODM && monitoringWindows != null) {
            ScheduledArmingDashboardCardTexts(
                title = stringResource(id = R.string.outdoor_overnight_arming_onboarding_prompt_title),
                body = stringResource(
                    id = R.string.outdoor_overnight_arming_onboarding_prompt_body,
                    overnightHoursFormatter.format(monitoringWindows.startTime).lowercase(Locale.getDefault()),
                    overnightHoursFormatter.format(monitoringWindows.endTime).lowercase(Locale.getDefault())
                ),
                primaryButtonText = stringResource(id = R.string.outdoor_overnight_arming_onboarding_prompt_primary),
                secondaryButtonText = stringResource(id = R.string.outdoor_overnight_arming_onboarding_prompt_secondary)
            )
        } else {
            ScheduledArmingDashboardCardTexts(
                title = contentfulString(R.string.contentful_4uALqzcXNcEg7CnhKGPI9V).toString(),
                body = contentfulString(R.string.contentful_1HCVQLuXMdDmLNfjru4u0c).toString(),
                primaryButtonText = contentfulString(R.string.contentful_aISqgWk7Dsm1LrP40slu9).toString(),
                secondaryButtonText = contentfulString(R.string.contentful_1l2QmbnauAsZZljJqkwoRe).toString()
            )
        }
        // Arguments are positional, so their order must match OnBoardingCard's parameter list.
        OnBoardingCard(
            BarColor.BLUE,
            painterResource(id = R.drawable.ic_calendar),
            "",
            texts.title,
            texts.body,
            texts.primaryButtonText,
            texts.secondaryButtonText,
            onAccept,
            onDismiss
        )
    }
}

@Composable
private fun ScheduledArmingDashboardCardPreview() {
    SsTheme {
        // Preview of the overnight branch with a window that crosses midnight, from 23:00 to 6:00.
        ScheduledArmingDashboardCard(
            MonitoringWindow(
                startTime = java.time.LocalTime.of(23, 0),
                endTime = java.time.LocalTime.of(6, 0)
            ),
            true,
            {},
            {}
        )
    }
}
