/*
 * Builds the account deletion screen in Jetpack Compose. The public entry wraps the delete and
 * contact-us callbacks so each sends an analytics event before the caller's handler runs, and it
 * reports a screen-view event once. The scaffold adds a transparent top bar with back and close
 * icon buttons and passes its inner padding down to the content. The content sits in a page
 * template: a tinted panel holding a bulleted explanation and a destructive delete button, then a
 * paragraph and an inline contact-us link whose taps are filtered by a string annotation. A
 * preview renders the scaffold without analytics.
 */
package com.normetra.mobile.features.manage_account.delete_account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayout
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.charSequenceResource
import com.normetra.mobile.data.repositories.AnalyticsRepository

import org.koin.compose.koinInject

/**
 * Delete account screen content.
 * @param modifier Modifier to apply to the scaffold
 * @param analyticsRepository The analytics repository for DI
 * @param onDeleteAccount Callback invoked when the user taps the delete button
 * @param onContactUs Callback invoked when the user taps the inline contact-us link
 * @param onNavigateBack Callback invoked when the user taps the back arrow
 * @param onClose Callback invoked when the user taps the close button
 */
@Composable
fun DeleteAccountScreen(
    modifier: Modifier = Modifier,
    analyticsRepository: AnalyticsRepository = koinInject(),
    onDeleteAccount: () -> Unit,
    onContactUs: () -> Unit,
    onNavigateBack: () -> Unit,
    onClose: () -> Unit,
) {
    // Each wrapped lambda sends its event first and then calls the caller's callback. Back and
    // close are passed through unchanged, so those taps send no analytics event.
    DeleteAccountScaffold(
        modifier = modifier,
        onDeleteAccount = { analyticsRepository.send(AnalyticsEvent.Close_Account_Delete_Button_Tapped); onDeleteAccount() },
        onContactUs = { analyticsRepository.send(AnalyticsEvent.Close_Account_Call_Us_Button_Tapped); onContactUs() },
        onNavigateBack = onNavigateBack,
        onClose = onClose,
    )
    // Keyed on Unit, the effect runs once when the screen enters composition and is not repeated
    // on recomposition. It runs again only if the screen leaves composition and comes back.
    LaunchedEffect(Unit) { analyticsRepository.send(AnalyticsEvent.Close_Account_Screen_Viewed) }
}

/**
 * Delete account scaffold (top app bar + page template layout).
 * @param modifier Modifier to apply to the scaffold
 * @param onDeleteAccount Delete account callback
 * @param onContactUs Contact us callback
 * @param onNavigateBack Top app bar navigate back callback
 * @param onClose Top app bar close callback
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DeleteAccountScaffold(
    modifier: Modifier = Modifier,
    onDeleteAccount: () -> Unit,
    onContactUs: () -> Unit,
    onNavigateBack: () -> Unit,
    onClose: () -> Unit,
) {
    // The padding the Scaffold passes to its content lambda reserves space for the top bar;
    // applying it to the content keeps the text from being drawn under the bar.
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(
                            painter = painterResource(id = com.normetra.mobile.R.drawable.back_arrow_icon),
                            contentDescription = stringResource(id = R.string.back_content_descr),
                        )
                    }
                },
                title = {},
                actions = {
                    IconButton(onClick = onClose) {
                        // The close button sits in the actions slot, so it lands at the trailing
                        // end of a bar whose title is left empty.
                        Icon(
                            painter = painterResource(id = com.normetra.mobile.R.drawable.close_icon),
                            contentDescription = stringResource(id = R.string.close_content_descr),
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Transparent,
                ),
            )
        },
    ) { padding ->
        DeleteAccountContent(
            modifier = Modifier.fillMaxSize().padding(padding),
            onContactUs = onContactUs,
            onDeleteAccountClick = onDeleteAccount,
        )
    }
}

@Composable
private fun DeleteAccountContent(
    modifier: Modifier = Modifier,
    onContactUs: () -> Unit,
    onDeleteAccountClick: () -> Unit,
) {
    PageTemplateLayout(
        modifier = modifier,
    ) {
        // The background and padding are set on this Column, so the tinted panel wraps both the
        // explanation and the delete button and sets them apart from the text below.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(SsTheme.colors.bgSurfaceLow)
                .padding(SsTheme.spacing.m),
        ) {
            BodyLargeText(
                text = supportingText(),
                modifier = Modifier.padding(bottom = SsTheme.spacing.m),
            )

            // onClick receives the wrapped callback from the entry point, so a tap sends the
            // delete analytics event before the caller's handler runs.
            Button(
                text = stringResource(id = R.string.delete_account_button1),
                onClick = onDeleteAccountClick,
                hierarchy = Button.Hierarchy.Secondary,
                use = Button.Use.Destructive,
            )
        }

        // This paragraph and the link below sit outside the tinted panel, directly in the page
        // template.
        BodyLargeText(
            text = stringResource(id = R.string.delete_account_frame3_text1),
            modifier = Modifier.padding(vertical = SsTheme.spacing.m),
        )

        ContactUsText(onClick = onContactUs)
    }
}

@Composable
private fun supportingText(): AnnotatedString {
    // restLine indents every line after a paragraph's first by 12sp, so a bullet's wrapped text is
    // set in from the bullet glyph.
    val style = ParagraphStyle(textIndent = TextIndent(restLine = 12.sp))
    val bulletPoints = listOf(
        charSequenceResource(id = R.string.delete_account_supporting_point1),
        charSequenceResource(id = R.string.delete_account_supporting_point2),
        charSequenceResource(id = R.string.delete_account_supporting_point3),
        charSequenceResource(id = R.string.delete_account_supporting_point4),
    )

    // The header carries no paragraph style. Wrapping each point in a ParagraphStyle range makes
    // that point its own paragraph, so every bullet starts on a new line under the header.
    return buildAnnotatedString {
        append(charSequenceResource(id = R.string.delete_account_supporting_header))
        bulletPoints.forEach { point ->
            withStyle(style = style) {
                append("•")
                // Two tab characters separate the bullet glyph from the point's text on the first
                // line.
                append("\t\t")
                append(point)
            }
        }
    }
}

@Composable
private fun ContactUsText(onClick: () -> Unit) {
    val string = buildAnnotatedString {
        append(stringResource(id = R.string.delete_account_frame3_text2))
        append(" ")
        // Only the text under this annotation reacts to clicks
        pushStringAnnotation(tag = "contact us", annotation = "")
        // Medium weight and an underline mark the link. This style range covers exactly the text
        // inside the annotation, so the styled part and the clickable part match.
        withStyle(
            SpanStyle(
                fontWeight = FontWeight.Medium,
                textDecoration = TextDecoration.Underline,
            ),
        ) {
            append(stringResource(id = R.string.contact_us).lowercase().toString())
        }
        // Closing the annotation here keeps the trailing period outside the clickable range.
        pop()
        append(".")
    }

    // onClick receives the character offset that was tapped. Looking up annotations with start and
    // end both equal to that offset returns only those covering that character, so taps on the
    // lead sentence or the period do nothing. Only the tag is checked; the annotation value is
    // empty.
    ClickableText(
        text = string,
        modifier = Modifier.padding(bottom = SsTheme.spacing.m),
        style = SsTheme.typography.bodyLarge.copy(color = SsTheme.colors.textPrimary),
        onClick = { offset ->
            if (string.getStringAnnotations(tag = "contact us", start = offset, end = offset).firstOrNull() != null) {
                onClick()
            }
        },
    )
}

@Composable
private fun ButtonGroup(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = SsTheme.spacing.s),
        content = {
            content()
        },
    )
}

@Preview
@Composable
private fun PreviewDeleteAccountScreen() {
    // The theme wrapper is needed because the content reads SsTheme colors, spacing and
    // typography.
    SsTheme {
        // The preview calls the scaffold directly, so no analytics repository has to be injected,
        // and the callbacks are no-ops.
        DeleteAccountScaffold(
            onDeleteAccount = {},
            onContactUs = {},
            onNavigateBack = {},
            onClose = {},
        )
    }
}
