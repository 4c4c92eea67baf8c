/*
 * Hosts the view-based EventVideoContainer inside Compose: AndroidView's factory builds and
 * configures it once, then the given event is shown and clip taps are passed to the caller's
 * lambda.
 */
package com.normetra.mobile.ui_library.custom

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.normetra.mobile.features.dashboard.timeline.TimelineItem
import com.normetra.mobile.features.dashboard.timeline.events.EventVideoContainer
import com.normetra.mobile.interfaces.EventClipItemClickListener
import com.normetra.mobile.network.yodaservice.responses.Clip
import com.normetra.mobile.services.socketlink.Event

@Composable
fun EventVideoContainerWrapper(
    modifier: Modifier = Modifier,
    event: Event,
    onClickClipHandler: (event: Event, clip: Clip) -> Unit
) {
    // Read during composition so the factory lambda can build the view with it.
    val context = LocalContext.current

    // With no update block, the view keeps the event it was created with even if recomposition
    // passes a new one.
    AndroidView(modifier = modifier.fillMaxWidth(), factory = { EventVideoContainer(context)
        .apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            // The anonymous listener adapts the callback interface to the caller's lambda.
            showEventBlock(event, object : EventClipItemClickListener {
                override fun onClickEvent(item: TimelineItem?) {
                    // Event clicks are ignored here; only clip clicks are forwarded
                }

                override fun onClickClip(event: Event, clip: Clip) {
                    onClickClipHandler(event, clip)
                }
            })
            // Called after showEventBlock, so it runs once the event block is already set up.
            initForNameAndDurationOnly()
        }
    })
}
