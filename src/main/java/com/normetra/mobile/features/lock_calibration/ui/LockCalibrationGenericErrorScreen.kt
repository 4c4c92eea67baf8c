/*
 * Shows the screen for a failed lock calibration. It sends an analytics event, then lays out a
 * label, a headline and a body text whose underlined tail opens a help article in the browser,
 * with a retry button and a help label pinned at the bottom. The link works by tagging the
 * underlined range of the text and then looking that tag up at the tapped character offset.
 */
package com.normetra.mobile.features.lock_calibration.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.dsm.DisplayLevel
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayout
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.utils.Utility
import org.koin.compose.koinInject

/**
 * Marks the underlined range of the body; the click handler searches for this tag at the tapped
 * offset.
 */
private const val HOW_TO_RESET_TAG = "how_to_reset_tag"

@Composable
fun LockCalibrationGenericErrorScreen(
    analyticsRepository: AnalyticsRepository = koinInject(),
    errorReason: String? = null,
    onRetryCalibration: () -> Unit,
    lockSerial: String
) {
    // Keyed on errorReason, so the event is sent when the screen first composes and again only
    // when the reason changes, not on every recomposition; a new lockSerial alone does not resend
    // it.
    LaunchedEffect(errorReason) {
        if (errorReason != null) {
            analyticsRepository.send(
                AnalyticsEvent.Lock_Calibration_Error,
                "error" to errorReason, "lockSerial" to lockSerial
            )
        } else {
            // Without a reason, the same event goes out carrying only the serial, with no "error"
            // pair.
            analyticsRepository.send(AnalyticsEvent.Lock_Calibration_Error, "lockSerial" to lockSerial)
        }
    }

    // Read here because the click lambda runs outside composition and cannot read LocalContext
    // itself.
    val context = LocalContext.current

    val body = buildAnnotatedString {
        withStyle(style = SpanStyle(color = SsTheme.colors.textPrimary)) {
            append(stringResource(id = R.string.lock_calibration_generic_error_body))
        }

        // Separates the body sentence from the link text so that the space stays outside the
        // clickable range.
        append(" ")

        // Only the tag's range matters; the annotation value is never read by the click handler.
        pushStringAnnotation(
            tag = HOW_TO_RESET_TAG,
            annotation = ""
        )

        withStyle(
            SpanStyle(
                color = SsTheme.colors.linkDefault,
                fontWeight = FontWeight.W400,
                textDecoration = TextDecoration.Underline,
            )
        ) {
            append(stringResource(id = R.string.lock_calibration_generic_error_body_underlined))
        }

        // Ends the annotated range right after the underlined text, so the range covers just the
        // link part.
        pop()
    }

    PageTemplateLayout(
        modifier = Modifier.background(SsTheme.colors.bgPage),
        topSection = {
            Label(
                text = stringResource(id = R.string.lock_calibration_generic_error_label),
                displayLevel = DisplayLevel.ALERT
            )
            Headline(
                stringResource(id = R.string.lock_calibration_generic_error_headline),
                null
            )

            ClickableText(
                text = body,
                style = SsTheme.typography.bodyLarge,
                onClick = { offset ->
                    val stringAnnotation =
                        body.getStringAnnotations(
                            tag = HOW_TO_RESET_TAG,
                            start = offset,
                            end = offset
                        ).firstOrNull()
                    if (stringAnnotation != null) {
                        // Reached only when the tap lands inside the tagged range; a tap on the
                        // plain body sentence finds no annotation and does nothing.
                        Utility.openUrlInBrowser(
                            "https://support.vendor.example/articles/how-to-reset-the-smart-lock",
                            context
                        )
                    }
                }
            )
        },
        content = {},
        anchoredContent = {
            Button(
                text = stringResource(id = R.string.lock_calibration_generic_error_button_text),
                onClick = onRetryCalibration
            )

            LockCalibrationHelpLabel(
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
        }
    )
}

@Preview(showBackground = true)
@Composable
private fun LockCalibrationGenericErrorPreview() {
    SsTheme {
        // Leaves errorReason at its default of null, so the effect takes the branch without a
        // reason.
        LockCalibrationGenericErrorScreen(onRetryCalibration = {}, lockSerial = "1234")
    }
}
