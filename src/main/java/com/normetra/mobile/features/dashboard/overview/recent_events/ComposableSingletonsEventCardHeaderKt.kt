/*
 * Holds six composable lambdas for sample event card headers. Three of them build an
 * EventCardHeader from a fixed EventCardUiState, and the other three each place one of those
 * headers in a Material3 Card whose container colour is SsTheme.colors.bgSurface. The header
 * lambdas take a ColumnScope receiver because the Card runs its content in that scope. Any
 * EventCardUiState field not named here takes its default value.
 */
package com.normetra.mobile.features.dashboard.overview.recent_events

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.LocalImageResource
import com.normetra.mobile.core.models.CharSequenceHolder
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import okhttp3.HttpUrl.Companion.toHttpUrl

internal object `ComposableSingletons$EventCardHeaderKt` {
    // Header of an armed-system event with a live view action
    internal val `lambda$-1092092275`: @Composable ColumnScope.() -> Unit = {
        EventCardHeader(
            EventCardUiState(
                timeSinceEvent = 10.toDuration(DurationUnit.SECONDS),
                message = CharSequenceHolder.Value("<b>System Armed</b> in home mode by Homeguard App"),
                actionType = EventCardActionType.ViewLive,
            )
        )
    }

    /**
     * Passes the armed-system header as the Card's content, so it composes in the Card's column
     * with the bgSurface colour behind it. Only the container colour is overridden, and the other
     * Card defaults stay as they are.
     */
    internal val `lambda$1330583743`: @Composable () -> Unit = {
        Card(
            colors = CardDefaults.cardColors(containerColor = SsTheme.colors.bgSurface),
            content = `lambda$-1092092275`,
        )
    }

    // Header of an agent event shown with the agent icon
    internal val `lambda$1650470632`: @Composable ColumnScope.() -> Unit = {
        EventCardHeader(
            EventCardUiState(
                icon = LocalImageResource(R.drawable.ic_agent),
                timeSinceEvent = 4.toDuration(DurationUnit.HOURS),
                isAgentEvent = true,
                message = CharSequenceHolder.Value("View agent's event summary"),
            )
        )
    }

    /**
     * Same Card wrapper for the agent header. This is the only sample that sets an icon and
     * isAgentEvent, and it leaves actionType at its default.
     */
    internal val `lambda$-2119275274`: @Composable () -> Unit = {
        Card(
            colors = CardDefaults.cardColors(containerColor = SsTheme.colors.bgSurface),
            content = `lambda$1650470632`,
        )
    }

    // Header of an event with a single snapshot
    internal val `lambda$-1288079666`: @Composable ColumnScope.() -> Unit = {
        EventCardHeader(
            EventCardUiState(
                snapshots = listOf(EventCardSnapshot("https://www.homeguard.example".toHttpUrl(), 1.77f)),
                timeSinceEvent = 4.toDuration(DurationUnit.HOURS),
                message = CharSequenceHolder.Value("View agent's event summary"),
            )
        )
    }

    /**
     * Wraps the single-snapshot header in the same bgSurface Card. The snapshot is built from a
     * parsed HttpUrl and a float; toHttpUrl throws if the string does not parse.
     */
    internal val `lambda$-782457984`: @Composable () -> Unit = {
        Card(
            colors = CardDefaults.cardColors(containerColor = SsTheme.colors.bgSurface),
            content = `lambda$-1288079666`,
        )
    }
}
