/*
 * Shows a yellow-barred paused-plan card whose end-date pattern and title and body strings depend
 * on the country. PlanPausedCard picks a PlanPausedDataFormat for US or GB and formats the
 * optional end date with it. When end is null it falls back to a title without a date, then passes
 * the strings and one button to OnBoardingCard. Four previews cover three US plans and one GB
 * plan.
 */
package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.BarColor
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.OnBoardingCard
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

@Composable
fun PlanPausedCard(
    modifier: Modifier = Modifier,
    country: SsCountry = SsCountry.US,
    planTitle: String,
    planFeatures: String,
    end: LocalDateTime?,
    onClick: () -> Unit
) {
    // As a when expression over an enum without an else branch, this must list every SsCountry
    // entry, so a new entry fails to compile until it gets a format here.
    val data = when (country) {
        SsCountry.US -> PLAN_PAUSED_DATA_FORMAT_US
        SsCountry.GB -> PLAN_PAUSED_DATA_FORMAT_UK
    }

    // For day 5 of month 3, US gives 03/05 and GB gives 05/03, each followed by the four-digit
    // year; a null end leaves date null.
    val date = end?.formatEndDate(data.endDateFormat)
    val title = if (date != null) {
        // The country title takes the plan title and then the date, while the fallback without a
        // date is one resource shared by both countries.
        stringResource(id = data.cardTitleResourceId, planTitle, date)
    } else {
        stringResource(id = R.string.plan_paused_card_title_no_date, planTitle)
    }

    val body = stringResource(id = data.cardBodyResourceId, planFeatures)

    OnBoardingCard(
        modifier = modifier,
        title = title,
        body = body,
        color = BarColor.YELLOW,
        primaryButtonText = stringResource(R.string.plan_paused_card_accept_button),
        primaryButtonOnClick = onClick
    )
}

/**
 * The patterns hold only day, month and year, so the time of day is dropped from the output.
 */
private fun LocalDateTime.formatEndDate(endDateFormat: DateTimeFormatter): String = format(endDateFormat)

private val PLAN_PAUSED_DATA_FORMAT_US = PlanPausedDataFormat(
    endDateFormat = DateTimeFormatter.ofPattern("MM/dd/uuuu"),
    cardTitleResourceId = R.string.plan_paused_card_title_us,
    cardBodyResourceId = R.string.plan_paused_card_body_us
)

private val PLAN_PAUSED_DATA_FORMAT_UK = PlanPausedDataFormat(
    endDateFormat = DateTimeFormatter.ofPattern("dd/MM/uuuu"),
    cardTitleResourceId = R.string.plan_paused_card_title_uk,
    cardBodyResourceId = R.string.plan_paused_card_body_uk
)

/**
 * The previews pass LocalDateTime.now(), so the date shown changes with the day the preview is
 * rendered.
 */
@PreviewLightDark
@Composable
private fun PreviewInteractivePlanPausedCard() {
    SsTheme {
        PlanPausedCard(
            planTitle = "Essential Monitoring",
            planFeatures = "24 / 7 professional monitoring for burglary, smoke, fire and carbon monoxide.",
            end = LocalDateTime.now(),
            onClick = { },
        )
    }
}
@PreviewLightDark
@Composable
private fun PreviewStandardPlanPausedCard() {
    SsTheme {
        PlanPausedCard(
            planTitle = "Essential Monitoring",
            planFeatures = "24 / 7 professional monitoring for burglary, smoke, fire and carbon monoxide.",
            end = LocalDateTime.now().plusMonths(7).plusDays(16),
            onClick = { },
        )
    }
}

@PreviewLightDark
@Composable
private fun PreviewSelfMonitoredPlanPausedCard() {
    SsTheme {
        PlanPausedCard(
            planTitle = "Self-Monitored",
            planFeatures = "Monitoring for burglary.",
            end = LocalDateTime.now(),
            onClick = { },
        )
    }
}

@PreviewLightDark
@Composable
private fun PreviewStandardMonitoredPlanPausedCardUK() {
    SsTheme {
        // Only this preview passes GB, exercising the dd/MM pattern and the UK title and body
        // resources.
        PlanPausedCard(
            country = SsCountry.GB,
            planTitle = "Essential Monitoring",
            planFeatures = "Professionally monitored 24/7 for burglary, smoke, fire, and carbon monoxide.",
            end = LocalDateTime.now(),
            onClick = { },
        )
    }
}
