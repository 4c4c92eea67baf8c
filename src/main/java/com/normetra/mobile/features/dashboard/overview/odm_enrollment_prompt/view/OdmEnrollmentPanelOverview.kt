/*
 * Shows a rounded-top panel with an illustration, a title, a body text and an enroll button, with
 * its text fetched by id from a string catalog and its click routed through a view model. The
 * public composable gathers strings and UI state, then passes plain values and a click callback to
 * a private stateless layout. A button tap calls the view model. Navigation happens only when an
 * enroll event later appears in the UI state, and that event is then handed back to the view
 * model.
 */
package com.normetra.mobile.features.dashboard.overview.odm_enrollment_prompt.view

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
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.features.dashboard.overview.odm_enrollment_prompt.view_model.OdmonEnrollmentPromptOverviewViewModel
import com.normetra.mobile.features.dashboard.timeline.odm_enrollment_prompt.view_model.OdmonEnrollmentPromptUiEvent

import org.koin.compose.koinInject

private val titleId = ContentfulStringId("Ig5FA2w9IliQy93QWoKqL")

private val bodyId = ContentfulStringId("2qARx3Gzhyn9VcL8Sgha0K")

private val primaryButtonId = ContentfulStringId("10VlP6QUj7fvRUHfhrRowO")

/**
 * All three ids are requested in one call, so one map feeds the whole panel.
 */
private val contentfulIds = setOf(titleId, bodyId, primaryButtonId)

@Composable
fun OdmonEnrollmentPromptPanelOverview(
    goToEnrollCameras: () -> Unit,
    stringsCatalog: ContentfulStringCatalog = koinInject(),
    viewModel: OdmonEnrollmentPromptOverviewViewModel = koinInject(),
) {
    // The flow starts from an empty map, so until the catalog emits, every text below resolves to
    // an empty string. Collection follows the lifecycle, so it pauses while the screen is not
    // active.
    val strings by stringsCatalog.getStrings(contentfulIds)
        .collectAsStateWithLifecycle(emptyMap())

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Handle the first pending UI event
    LaunchedEffect(uiState.events) {
        // Only the first queued event is handled per run. The effect restarts whenever the events
        // list changes, so the next remaining event is taken then.
        uiState.events.firstOrNull()?.also { event ->
            when (event) {
                is OdmonEnrollmentPromptUiEvent.EnrollCamerasClicked -> {
                    // Navigation runs before the view model is told the event was handled.
                    goToEnrollCameras()
                    viewModel.handleEvent(event)
                }
            }
        }
    }

    // A missing id yields an empty string. toString turns whatever value type the map holds into
    // plain text.
    OdmEnrollmentPanelOverviewContent(
        title = strings.getOrDefault(titleId, "").toString(),
        body = strings.getOrDefault(bodyId, "").toString(),
        buttonText = strings.getOrDefault(primaryButtonId, "").toString(),
        onEnrollCamerasClicked = viewModel::onEnrollCamerasClicked
    )
}

@Composable
private fun OdmEnrollmentPanelOverviewContent(
    title: String,
    body: String,
    buttonText: String,
    onEnrollCamerasClicked: () -> Unit
) {
    SsTheme {
        // The clip is applied before the background, so the background is cut to the rounded top
        // corners. The bottom corners stay square.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                .background(SsTheme.colors.bgPageVar)
        ) {
            Image(
                painter = painterResource(R.drawable.il_odmon_enrollment_cameras),
                contentDescription = "",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            // Horizontal padding is set once here for the title, body and button. Each child adds
            // only its own vertical spacing.
            Column(
                modifier = Modifier.padding(
                    start = SsTheme.spacing.m,
                    end = SsTheme.spacing.m
                )
            ) {
                TitleMediumText(
                    text = title,
                    modifier = Modifier.padding(top = SsTheme.spacing.m, bottom = SsTheme.spacing.xs)
                )
                BodyMediumText(
                    text = body,
                    modifier = Modifier.padding(bottom = SsTheme.spacing.m)
                )
                Button(
                    text = buttonText,
                    onClick = { onEnrollCamerasClicked() },
                    modifier = Modifier
                        .padding(
                            bottom = SsTheme.spacing.m
                        ),
                    hierarchy = Button.Hierarchy.Primary,
                )
            }
        }
    }
}

@Preview
@Composable
private fun OdmEnrollmentPanelOverviewContentPreview() {
    // Fixed sample text and a no-op click let this render without the catalog or the view model.
    OdmEnrollmentPanelOverviewContent(
        title = "Enroll your first camera in Outdoor Protection",
        body = "With Active Guard Outdoor Protection, live agents can deter potential intruders with the camera’s two-way audio, siren, and spotlight. This service is included in your monitoring plan, so there’s no extra cost!",
        buttonText = "Enroll Camera",
        onEnrollCamerasClicked = {}
    )
}
