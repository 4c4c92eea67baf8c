/*
 * Shows the alarm's event timeline inside an alarm card, under a title read from the string
 * catalog. Rows come from the view model's node holder. Row taps, show-more toggles and video-clip
 * taps are handed back to the view model, which forwards them to analytics.
 */
package com.normetra.mobile.ui_library.custom.what_happened_view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.features.alarm_screen.interactive_alarm.AlarmScreenCardTemplate
import com.normetra.mobile.ui_library.custom.what_happened_view.bulleted_timeline.BulletedTimeline
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun WhatHappenedView(
    modifier: Modifier = Modifier,
    model: WhatHappenedViewModel = koinViewModel(),
    catalog: ContentfulStringCatalog = koinInject()
) {
    // The title is an empty string until the catalog flow emits, and collection pauses while the
    // lifecycle is below STARTED.
    val titleText = catalog.getString(ContentfulStringId("68QCUjO8tt9jsIxf6vRcS4")).collectAsStateWithLifecycle("")
    val timelineItems = remember { model.timelineNodes.timelineNodes }

    // No card is drawn at all while the list is empty, so an alarm with no fetched or live events
    // shows nothing here.
    if (timelineItems.isNotEmpty()) {
        AlarmScreenCardTemplate(modifier) {
            BulletedTimeline(
                modifier = Modifier,
                nodes = model.timelineNodes,
                title = titleText.value.toString(),
                onItemClicked = { cardId, rowState, isParentCard -> model.logTimelineEventTapped(cardId, rowState, isParentCard) },
                isExpanding = { isExpanding -> model.logTimelineShowMoreTapped(isExpanding) },
                onVideoClipClicked = { model.logTimelinePreviewTapped() }
            )
        }
    }
}
