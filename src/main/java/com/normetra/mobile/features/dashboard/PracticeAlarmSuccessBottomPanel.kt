/*
 * Shows a bottom panel that confirms a completed practice alarm. Its title, body and button text
 * come from a string catalog flow, and it sends viewed, closed or learn-tapped analytics events.
 * The repositories default to Koin injection, so callers pass only the two callbacks. Closing the
 * panel or tapping the button sends its event first and then calls the caller's callback.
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
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.data.repositories.AnalyticsRepository

import org.koin.compose.koinInject

/**
 * These keys are requested from the catalog as one set, and any entry that is missing renders as
 * an empty string.
 */
private val TITLE_ID = ContentfulStringId("5y1oeropurTO0n2wz7tbpO")
private val BODY_ID = ContentfulStringId("25GlZJCJn5ACjpQO560s6C")
private val BUTTON_ID = ContentfulStringId("3iUBP15PkD28CYW3UvyKbR")

@Composable
fun PracticeAlarmSuccessBottomPanel(
    modifier: Modifier = Modifier,
    analyticsRepository: AnalyticsRepository = koinInject(),
    remoteConfigRepository: RemoteConfigRepository = koinInject(),
    stringCatalog: ContentfulStringCatalog = koinInject(),
    onLearnMore: (path: String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Keyed on Unit, so the viewed event is sent once each time the panel enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        analyticsRepository.send(AnalyticsEvent.Practice_Alarm_Complete_Viewed)
    }

    // remember keeps one catalog flow across recompositions, and until it emits, the empty map
    // leaves all three texts blank.
    val strings by remember {
        stringCatalog.getStrings(
            setOf(TITLE_ID, BODY_ID, BUTTON_ID)
        )
    }.collectAsStateWithLifecycle(initialValue = emptyMap())

    BottomPanelContent(
        title = strings[TITLE_ID] ?: "",
        body = strings[BODY_ID] ?: "",
        onClose = {
            analyticsRepository.send(AnalyticsEvent.Practice_Alarm_Complete_Closed)
            onDismiss()
        },
        modifier = modifier,
        content = {
            Button(
                text = strings[BUTTON_ID] ?: "",
                onClick = {
                    analyticsRepository.send(AnalyticsEvent.Practice_Alarm_Complete_Learn_Tapped)
                    onLearnMore(remoteConfigRepository.learningCenterAlarmsPath)
                }
            )
        },
    )
}
