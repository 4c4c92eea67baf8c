/*
 * Shows a bottom panel whose title, body and single button text come from the string catalog under
 * three fixed IDs, and sends one analytics event when the panel enters composition. The panel's
 * own dismiss and its button both call the same onDismiss callback.
 */
package com.normetra.mobile.features.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanelContent
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.data.repositories.AnalyticsRepository

import org.koin.compose.koinInject

private val TITLE_ID = ContentfulStringId("4aLwhjLbzbV4vh6bNt09uI")
private val BODY_ID = ContentfulStringId("8uxMClRfNCB0Xb9KlZ0Y7")
private val BUTTON_ID = ContentfulStringId("5cvP3T2Gu9zv0EgVtHOmuf")

@Composable
fun PracticeAlarmEarlyDismissBottomPanel(
    modifier: Modifier = Modifier,
    analyticsRepository: AnalyticsRepository = koinInject(),
    stringCatalog: ContentfulStringCatalog = koinInject(),
    onDismiss: () -> Unit,
) {
    // Keyed on Unit, so the viewed event is sent once each time the panel enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        analyticsRepository.send(AnalyticsEvent.Practice_Alarm_Early_Disable_Viewed)
    }
    // remember keeps one flow across recompositions; until it emits, the empty map turns every
    // text into an empty string.
    val strings by remember {
        stringCatalog.getStrings(setOf(TITLE_ID, BODY_ID, BUTTON_ID))
    }.collectAsStateWithLifecycle(initialValue = emptyMap())
    BottomPanelContent(
        modifier = modifier,
        title = strings[TITLE_ID]?.toString().orEmpty(),
        body = strings[BODY_ID]?.toString().orEmpty(),
        onDismiss = onDismiss,
        content = {
            Button(
                strings[BUTTON_ID]?.toString().orEmpty(),
                onDismiss,
            )
        },
    )
}
