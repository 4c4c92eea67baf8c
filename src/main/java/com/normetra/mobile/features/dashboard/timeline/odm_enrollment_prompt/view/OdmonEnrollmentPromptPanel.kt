/*
 * Renders a dashboard panel that invites the user to enroll cameras, using text from a string
 * catalog and state from an injected view model, both collected with lifecycle awareness. Button
 * taps go to the view model, and events that appear in its UI state are consumed here by
 * navigating through goToEnrollCameras and then handing the event back through handleEvent. The
 * layout sits in a stateless composable, so the preview can render it with fixed text and no
 * injected dependencies.
 */
package com.normetra.mobile.features.dashboard.timeline.odm_enrollment_prompt.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.features.dashboard.timeline.odm_enrollment_prompt.view_model.OdmonEnrollmentPromptUiEvent
import com.normetra.mobile.features.dashboard.timeline.odm_enrollment_prompt.view_model.OdmonEnrollmentPromptUiState
import com.normetra.mobile.features.dashboard.timeline.odm_enrollment_prompt.view_model.OdmonEnrollmentViewModel

import org.koin.compose.koinInject

@Composable
fun OdmonEnrollmentPromptPanel(
    stringsCatalog: ContentfulStringCatalog = koinInject(),
    viewModel: OdmonEnrollmentViewModel = koinInject(),
    goToEnrollCameras: () -> Unit,
) {
    // Starts as an empty map until the catalog emits, so the first frames can show blank title,
    // body and button text.
    val strings: Map<ContentfulStringId, CharSequence> by stringsCatalog
        .getStrings(contentfulIds)
        .collectAsStateWithLifecycle(emptyMap())
    val uiState: OdmonEnrollmentPromptUiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Handle the oldest pending event, then report it back to the view model
    LaunchedEffect(uiState.events) {
        // The effect is keyed on the events list, so it reruns whenever that list changes; each
        // run handles at most the first event, and an empty list does nothing.
        uiState.events.firstOrNull()?.let { event ->
            when (event) {
                is OdmonEnrollmentPromptUiEvent.EnrollCamerasClicked -> {
                    goToEnrollCameras()
                }
            }
            // Runs after the navigation callback, so the view model hears about the event only
            // once goToEnrollCameras has been called.
            viewModel.handleEvent(event)
        }
    }

    // Any id missing from the catalog result falls back to an empty string rather than failing.
    OdmEnrollmentPanelContent(
        title = strings.getOrDefault(titleId, "").toString(),
        body = strings.getOrDefault(bodyId, "").toString(),
        buttonText = strings.getOrDefault(primaryButtonId, "").toString(),
        onEnrollCamerasClicked = viewModel::onEnrollCamerasClicked,
    )
}

@Composable
private fun OdmEnrollmentPanelContent(
    title: String,
    body: String,
    buttonText: String,
    onEnrollCamerasClicked: () -> Unit,
) {
    SsTheme {
        // Only the top two corners are rounded, by 20dp; clip comes before background so the fill
        // follows the rounded shape.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                .background(SsTheme.colors.bgPageVar)
        ) {
            // FillWidth scales the illustration to the panel width while keeping its aspect ratio,
            // so its height follows the width.
            Image(
                painter = painterResource(R.drawable.il_odmon_overview_panel),
                contentDescription = "",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            Column(
                modifier = Modifier
                    .padding(start = SsTheme.spacing.m, end = SsTheme.spacing.m)
            ) {
                TitleMediumText(
                    text = title,
                    modifier = Modifier.padding(
                        top = SsTheme.spacing.m,
                        bottom = SsTheme.spacing.xs
                    )
                )
                BodyMediumText(
                    text = body,
                    modifier = Modifier.padding(bottom = SsTheme.spacing.m),
                )
                // The lambda forwards the tap to the supplied callback, which in the live panel is
                // the view model's onEnrollCamerasClicked.
                Button(
                    text = buttonText,
                    onClick = { onEnrollCamerasClicked() },
                    modifier = Modifier.padding(bottom = SsTheme.spacing.m),
                    hierarchy = Button.Hierarchy.Primary,
                )
            }
        }
    }
}

@Preview
@Composable
private fun OdmEnrollmentPanelContentPreview() {
    // Uses literal text, so neither the catalog nor the view model is needed to draw the preview.
    OdmEnrollmentPanelContent(
        title = "Get the most out of your monitoring plan",
        body = "You can enroll up to 3 cameras in Active Guard Outdoor Protection. Then, live agents can monitor outside of your property and AI will boost their motion detection abilities.",
        buttonText = "Enroll Cameras",
        onEnrollCamerasClicked = {}
    )
}

/**
 * Catalog keys for the title, body and button text; they are read back from the fetched map with
 * getOrDefault.
 */
private val titleId = ContentfulStringId("1qRtTZkBM4or8BZHuqKrLk")
private val bodyId = ContentfulStringId("4RLhnaobif5dHniDXovs0G")
private val primaryButtonId = ContentfulStringId("2QTcR29XgUWjH23WbG63xV")
/**
 * All three ids are gathered so one getStrings call fetches the panel's text together.
 */
private val contentfulIds = setOf(titleId, bodyId, primaryButtonId)
