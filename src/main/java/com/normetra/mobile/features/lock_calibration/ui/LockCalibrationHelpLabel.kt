/*
 * Renders a help sentence whose trailing phrase is underlined and tappable, and starts a customer
 * support call when that phrase is tapped. The composable builds an annotated string that tags
 * only the phrase, then hands it to ClickableText. The click handler maps the tap's character
 * offset back to that tag. A preview shows the label inside the app theme.
 */
package com.normetra.mobile.features.lock_calibration.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.extensions.activity
import com.normetra.mobile.utils.Utility

/**
 * The same tag marks the span when the text is built and finds it again in the click handler, so
 * both places must use this constant.
 */
private const val CALL_US_TAG = "call_us_tag"
@Composable
fun LockCalibrationHelpLabel(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val helpText = buildAnnotatedString {
        append(stringResource(R.string.lock_calibration_generic_error_help_text))
        append(" ")
        // The annotation value is empty because the handler only checks that the tag is present.
        pushStringAnnotation(CALL_US_TAG, "")
        withStyle(
            SpanStyle(
                fontWeight = FontWeight.Normal,
                textDecoration = TextDecoration.Underline
            )
        ) {
            append(stringResource(R.string.lock_calibration_generic_error_call_us_text))
        }
        // Closing the annotation here keeps the plain help sentence and the space outside the
        // tappable range.
        pop()
    }
    // The click handler is remembered with helpText and context as keys, so it is rebuilt whenever
    // either one changes.
    ClickableText(
        text = helpText,
        modifier = modifier
            .padding(vertical = 16.dp, horizontal = 0.dp),
        style = SsTheme.typography.bodyLarge
            .copy(color = SsTheme.colors.textPrimary),
        onClick = remember(helpText, context) {
            { optIdx ->
                // Only taps that land on the "call us" span start the support call
                val isHelpLinkAnnotated = helpText
                    .getStringAnnotations(CALL_US_TAG, optIdx, optIdx)
                    .firstOrNull() != null
                // Giving the same start and end offset returns only annotations that cover the
                // tapped character. For a 20-character sentence, a tap at offset 5 finds none,
                // while a tap at offset 22 falls on the phrase.
                if (isHelpLinkAnnotated) {
                    Utility.callServiceNumber(context.activity, Utility.PhoneNumber.CUSTOMER_SUPPORT)
                }
            }
        }
    )
}

/**
 * The preview uses the default modifier, so only the built-in vertical padding applies.
 */
@Preview
@Composable
fun LockCalibrationHelpLabelPreview() {
    SsTheme {
        LockCalibrationHelpLabel()
    }
}
