/*
 * Defines sample event card headers as composable lambdas. Three card-level lambdas each wrap a
 * Card with the theme's surface background and pass one header lambda as its column content. Each
 * header lambda builds a fixed EventCardUiState and renders it with EventCardHeader. The samples
 * cover a live-view action, a snapshot image and a local icon marked new.
 */
package com.normetra.mobile.features.dashboard.overview2.recent_event_card

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.LocalImageResource
import com.normetra.mobile.core.models.CharSequenceHolder
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.seconds
import okhttp3.HttpUrl.Companion.toHttpUrl

// Sample event card headers, each shown inside a surface-colored card.
internal object ComposableSingletonsEventCardHeader {
  /**
   * The content property is read only when this lambda runs, after the object has set every
   * property, so declaring it further down does not matter.
   */
  internal val lambda1299455312: @Composable (() -> Unit) = {
    Card(
      colors = CardDefaults.cardColors(containerColor = SsTheme.colors.bgSurface),
      content = lambda768929826
    )
  }

  internal val lambda1414238970: @Composable (() -> Unit) = {
    Card(
      colors = CardDefaults.cardColors(containerColor = SsTheme.colors.bgSurface),
      content = lambda780089416
    )
  }

  /**
   * ViewLive accepts only a CharSequenceHolder.Value label, and this text carries HTML-style bold
   * tags.
   */
  internal val lambda485464125: @Composable (ColumnScope.() -> Unit) = {
    val sampleUiState = EventCardUiState(
    text = CharSequenceHolder.Value("<b>System Armed</b> in home mode by Homeguard App"),
    timeAgo = 10.seconds,
    actionType = EventCardActionType.ViewLive(CharSequenceHolder.Value("Live")),
    )
    EventCardHeader(sampleUiState)
  }

  /**
   * toHttpUrl throws on a malformed URL, so a bad address would fail this sample when it composes.
   */
  internal val lambda768929826: @Composable (ColumnScope.() -> Unit) = {
    val sampleUiState = EventCardUiState(
    text = CharSequenceHolder.Value("View agent's event summary"),
    timeAgo = 4.hours,
    snapshots = listOf(
        EventCardSnapshot("https://www.sample-site.example".toHttpUrl(), 1.77f),
    ),
    )
    EventCardHeader(sampleUiState)
  }

  internal val lambda777772241: @Composable (() -> Unit) = {
    Card(
      colors = CardDefaults.cardColors(containerColor = SsTheme.colors.bgSurface),
      content = lambda485464125
    )
  }

  /**
   * Uses a bundled drawable instead of snapshots, with isNew set.
   */
  internal val lambda780089416: @Composable (ColumnScope.() -> Unit) = {
    val sampleUiState = EventCardUiState(
    text = CharSequenceHolder.Value("View agent's event summary"),
    image = LocalImageResource(R.drawable.ic_agent),
    timeAgo = 4.hours,
    isNew = true,
    )
    EventCardHeader(sampleUiState)
  }
}
