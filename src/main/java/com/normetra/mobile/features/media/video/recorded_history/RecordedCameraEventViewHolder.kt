/*
 * Binds one recorded camera event to a list row. The row shows a snapshot image with an animated
 * loading background, a now-playing marker, a removal overlay and a Compose block with the
 * description, time, detection pill and an optional kebab menu. setRowData must run before any
 * loading-animation method, because it initializes the lateinit drawable from the image background
 * and also sets the playing marker and the row click. The holder starts no image loading itself.
 * It exposes loadImageJob, setEventImageBitmap and size getters that fall back to 560x315 before
 * layout, while onRecordingAvailable and onRecordingNotAvailable swap the snapshot for the
 * recording-in-progress image.
 */
package com.normetra.mobile.features.media.video.recorded_history

import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.normetra.mobile.compose_ui.theme.AppThemeConfig
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.databinding.LiveCameraRecordedEventBinding
import java.time.Instant
import kotlinx.coroutines.Job
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.pill.Pill
import com.normetra.mobile.compose_ui.blueprint.pill.Use
import com.normetra.mobile.compose_ui.theme.BodySmallText
import com.normetra.mobile.compose_ui.theme.LabelMediumText
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.features.media.video.recorded_player.CameraRecordedClipKebabIcon
import com.normetra.mobile.utils.extensions.toFullMonthDayYearTimeFormat

/**
 * isRecordingManagerFeatureAvailable is only forwarded to the Compose details, where it gates the
 * kebab icon together with recording availability.
 */
class RecordedCameraEventViewHolder(
    private val binding: LiveCameraRecordedEventBinding,
    private val onItemClick: (RecordedEventListItem) -> Unit,
    private val onKebabMenuClicked: (RecordedEventListItem) -> Unit,
    private val isRecordingManagerFeatureAvailable: Boolean,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Public and nullable; the holder never reads or cancels this Job, so whatever assigns it owns
     * its lifecycle.
     */
    var loadImageJob: Job? = null

    /**
     * Calling startLoadingAnimation, stopLoadingAnimation or isLoadingAnimationRunning before
     * setRowData throws UninitializedPropertyAccessException.
     */
    private lateinit var loadingAnimationDrawable: AnimationDrawable

    fun setRowData(eventListItem: RecordedEventListItem, nowPlayingClipId: Long) {
        // Throws ClassCastException if the image background is not an AnimationDrawable; it is
        // re-read on every bind, so it tracks the current background.
        loadingAnimationDrawable = eventImageBackground as AnimationDrawable
        loadingAnimationDrawable.apply {
            // Each frame change cross-fades in and out over 1000 ms.
            setEnterFadeDuration(LOADING_ANIMATION_DURATION)
            setExitFadeDuration(LOADING_ANIMATION_DURATION)
        }

        // An item with a null clipId never counts as playing, whatever nowPlayingClipId is.
        setPlaying(isPlaying(eventListItem, nowPlayingClipId))
        // Rebinding replaces the listener, so a recycled row always reports the item from its
        // latest bind.
        binding.root.setOnClickListener { onItemClick(eventListItem) }
    }

    fun initData(recordedEvent: RecordedEventListItem) {
        // Both branches set visibility because holders are recycled; otherwise an overlay from a
        // removed item would stay on a reused row.
        if (recordedEvent.isNowRemoving) {
            binding.removingInProgress.visibility = View.VISIBLE
        } else {
            binding.removingInProgress.visibility = View.GONE
        }
        initDetailsContent(composeView = binding.eventDetails, recordedEvent = recordedEvent)
    }

    private fun initDetailsContent(composeView: ComposeView, recordedEvent: RecordedEventListItem) {
        // Forced visible on every bind, regardless of earlier state.
        composeView.visibility = View.VISIBLE

        // Sums faces, tracks and moves, e.g. 2 faces + 1 track + 0 moves = 3; missing metadata
        // gives 0, which hides the detection pill.
        val pcsObjectCount = recordedEvent.event.pcsMetadata
            ?.let { it.faces.size + it.tracks.size + it.moves.size }
            ?: 0

        // Each call replaces the composition, so the lambdas capture the item from the latest bind
        // only.
        composeView.setContent {
            SsTheme(config = AppThemeConfig.DARK) {
                // The timestamp is read as epoch seconds. A timeToAvailability of 30 shows the
                // recording label and hides the kebab; 0 or less counts as available.
                InitDetailsContent(
                    isNowRemoving = recordedEvent.isNowRemoving,
                    eventDesc = recordedEvent.eventDesc,
                    timestamp = Instant.ofEpochSecond(recordedEvent.timestamp),
                    detectionCount = pcsObjectCount,
                    onItemClick = {
                        onItemClick(recordedEvent)
                    },
                    onKebabMenuClicked = {
                        onKebabMenuClicked(recordedEvent)
                    },
                    // The recording can be removed once it is available
                    isRecordingAvailable = recordedEvent.timeToAvailability <= 0L,
                    isRecordingManagerFeatureAvailable = isRecordingManagerFeatureAvailable
                )
            }
        }
    }

    /**
     * nowPlaying is left untouched here; only setPlaying or setRowData shows it again.
     */
    fun onRecordingAvailable() {
        binding.eventImage.visibility = View.VISIBLE
        binding.recordingInProgressImage.visibility = View.GONE
    }

    /**
     * Also hides the now-playing marker, so a not-yet-available clip shows none until
     * setPlaying(true).
     */
    fun onRecordingNotAvailable() {
        binding.nowPlaying.visibility = View.GONE
        binding.recordingInProgressImage.visibility = View.VISIBLE
        binding.eventImage.visibility = View.GONE
    }

    /**
     * Before layout the view reports 0, so the 560 default (with 315 for height, a 16:9 size) is
     * returned instead.
     */
    fun getEventImageWidth(): Int {
        return if (binding.eventImage.width == 0) SNAPSHOT_WIDTH else binding.eventImage.width
    }

    fun getEventImageHeight(): Int {
        return if (binding.eventImage.height == 0) SNAPSHOT_HEIGHT else binding.eventImage.height
    }

    fun setPlaying(isPlaying: Boolean) {
        binding.nowPlaying.visibility = if (isPlaying) View.VISIBLE else View.GONE
    }

    fun setEventImageBitmap(bitmap: Bitmap) {
        binding.eventImage.setImageBitmap(bitmap)
    }

    fun startLoadingAnimation() {
        loadingAnimationDrawable.start()
    }

    fun isLoadingAnimationRunning(): Boolean {
        return loadingAnimationDrawable.isRunning
    }

    fun stopLoadingAnimation() {
        loadingAnimationDrawable.stop()
    }

    /**
     * Returns false when clipId is null; otherwise compares it with nowPlayingClipId.
     */
    private fun isPlaying(eventListItem: RecordedEventListItem, nowPlayingClipId: Long): Boolean {
        return eventListItem.clipId?.let {
            it == nowPlayingClipId
        } ?: false
    }

    /**
     * Read on each access rather than cached.
     */
    private val eventImageBackground: Drawable
        get() = binding.eventImage.background

    companion object {
        private const val SNAPSHOT_WIDTH = 560
        private const val SNAPSHOT_HEIGHT = 315
        private const val LOADING_ANIMATION_DURATION = 1000
    }
}

/**
 * The text column takes the remaining width via weight(1f), and the kebab icon appears only when
 * both the recording is available and the feature flag is set.
 */
@Composable
private fun InitDetailsContent(
    isNowRemoving: Boolean,
    eventDesc: String,
    timestamp: Instant,
    detectionCount: Int,
    onItemClick: () -> Unit,
    onKebabMenuClicked: () -> Unit,
    isRecordingAvailable: Boolean,
    isRecordingManagerFeatureAvailable: Boolean
) {
    Row(
        modifier = Modifier.padding(start = SsTheme.spacing.s),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        EventTextDetails(
            modifier = Modifier.weight(1f),
            isNowRemoving = isNowRemoving,
            eventDesc = eventDesc,
            timestamp = timestamp,
            detectionCount = detectionCount,
            onItemClick = onItemClick,
            isRecordingAvailable = isRecordingAvailable
        )

        if (isRecordingAvailable && isRecordingManagerFeatureAvailable) {
            CameraRecordedClipKebabIcon(onKebabMenuClicked)
        }
    }
}

/**
 * The title switches to the fixed removing text while removal is in progress, and the recording
 * label shows only for recordings not yet available.
 */
@Composable
private fun EventTextDetails(
    modifier: Modifier,
    isNowRemoving: Boolean,
    eventDesc: String,
    timestamp: Instant,
    detectionCount: Int,
    onItemClick: () -> Unit,
    isRecordingAvailable: Boolean
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (isNowRemoving) {
            TitleMediumText(
                text = stringResource(R.string.video_removing_event_title)
            )
        } else {
            TitleMediumText(
                text = eventDesc
            )
        }

        BodySmallText(
            text = timestamp.toFullMonthDayYearTimeFormat(),
            color = SsTheme.colors.textWhiteFixed
        )

        if (detectionCount > 0) {
            // Remembered only while this branch is composed, so a count dropping to 0 discards it.
            val source = remember { MutableInteractionSource() }
            // Clicking the pill calls the same onItemClick as the row, with no ripple since
            // indication is null; detectionCount both selects the plural form and fills the format
            // argument.
            Pill(
                modifier = Modifier
                    .padding(top = SsTheme.spacing.xs)
                    .clickable(
                        interactionSource = source,
                        indication = null,
                        onClick = onItemClick
                    ),
                text = pluralStringResource(
                    id = R.plurals.ai_recorded_history_detected_chip,
                    count = detectionCount,
                    detectionCount
                ),
                use = Use.Standard
            )
        }

        if (!isRecordingAvailable) {
            RecordingLabel()
        }
    }
}

/**
 * A 5 dp red dot and the recording text, padded on a translucent black background.
 */
@Composable
private fun RecordingLabel() {
    Row(
        modifier = Modifier
            .padding(
                start = SsTheme.spacing.xs,
                top = SsTheme.spacing.s,
                end = SsTheme.spacing.xs
            )
            .background(
                color = colorResource(id = com.normetra.mobile.compose_ui.R.color.ss_black_40)
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(
            modifier = Modifier.padding(SsTheme.spacing.xxs)
        )
        // Read outside drawBehind because colorResource is composable and cannot be called inside
        // the draw lambda.
        val circleColor = colorResource(id = com.normetra.mobile.compose_ui.R.color.ss_red_base)
        Box(
            modifier = Modifier
                .size(5.dp)
                .drawBehind {
                    drawCircle(
                        color = circleColor
                    )
                }
        )

        LabelMediumText(
            modifier = Modifier.padding(SsTheme.spacing.xxs),
            text = stringResource(id = R.string.recording)
        )
    }
}

/**
 * Preview of an unavailable recording with two detections, so both the pill and the recording
 * label render and the kebab stays hidden.
 */
@Composable
@Preview
private fun InitDetailsContentPreview() {
    SsTheme {
        InitDetailsContent(
            isNowRemoving = false,
            eventDesc = "Motion detected",
            timestamp = Instant.now(),
            detectionCount = 2,
            onItemClick = {},
            onKebabMenuClicked = {},
            isRecordingAvailable = false,
            isRecordingManagerFeatureAvailable = true
        )
    }
}
