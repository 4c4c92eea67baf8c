package com.normetra.mobile.features.dashboard.overview.recent_events

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.services.socketlink.Event

/**
 * Hosts the Compose event card inside a classic View hierarchy, so it can be inflated from XML or
 * built in code with the default style arguments.
 */
class ComposableEventCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    var clickAction: (clickType: EventCardActionType, event: Event) -> Unit = { _, _ -> }
        set(value) {
            field = value
        }

    @Composable
    override fun Content() {
        SsTheme {
            // The current clickAction is read each time Content composes, so the card renders
            // inside SsTheme with that handler. The card taps only with an event on show.
            EventCard(onClickAction = { type, event -> event?.let { clickAction(type, it) } })
        }
    }
}
