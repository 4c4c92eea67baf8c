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

/**
 * Binds one recorded camera event row; setRowData must run before any loading-animation call,
 * since it assigns the lateinit drawable.
 */
class RecordedCameraEventViewHolder(
    private val binding: LiveCameraRecordedEventBinding,
    private val onItemClick: (RecordedEventListItem) -> Unit,
    private val onKebabMenuClicked: (RecordedEventListItem) -> Unit,
    private val isRecordingManagerFeatureAvailable: Boolean,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Held here so whoever loads the snapshot can cancel or replace the job when the row is
     * rebound.
     */
    var loadImageJob: Job? = null

    private lateinit var loadingAnimationDrawable: AnimationDrawable

    fun setRowData(eventListItem: RecordedEventListItem, nowPlayingClipId: Long) {
        // Throws ClassCastException if the event image background is not an AnimationDrawable, and
        // UninitializedPropertyAccessException follows in the animation methods if this never ran.
        loadingAnimationDrawable = eventImageBackground as AnimationDrawable
        loadingAnimationDrawable.apply {
            setEnterFadeDuration(LOADING_ANIMATION_DURATION)
            setExitFadeDuration(LOADING_ANIMATION_DURATION)
        }

        // Recomputed on every bind so a recycled row never keeps the previous item's now-playing
        // badge.
        setPlaying(isPlaying(eventListItem, nowPlayingClipId))
        binding.root.setOnClickListener { onItemClick(eventListItem) }
    }

    fun initData(recordedEvent: RecordedEventListItem) {
        // Both branches set visibility because recycled rows keep whatever state the last item
        // left.
        if (recordedEvent.isNowRemoving) {
            binding.removingInProgress.visibility = View.VISIBLE
        } else {
            binding.removingInProgress.visibility = View.GONE
        }
        initDetailsContent(composeView = binding.eventDetails, recordedEvent = recordedEvent)
    }

    private fun initDetailsContent(composeView: ComposeView, recordedEvent: RecordedEventListItem) {
        composeView.visibility = View.VISIBLE

        // Missing metadata counts as zero; otherwise faces, tracks and moves are summed, e.g. 2 +
        // 1 + 3 = 6.
        val pcsObjectCount = recordedEvent.event.pcsMetadata
            ?.let { it.faces.size + it.tracks.size + it.moves.size }
            ?: 0

        composeView.setContent {
            SsTheme(appThemeConfig = AppThemeConfig.DARK) {
                InitDetailsContent(
                    isRemoving = recordedEvent.isNowRemoving,
                    title = recordedEvent.eventDesc,
                    instant = Instant.ofEpochSecond(recordedEvent.timestamp),
                    pcsObjectCount = pcsObjectCount,
                    onActionPerformed = {
                        onItemClick(recordedEvent)
                    },
                    onKebabMenuClicked = {
                        onKebabMenuClicked(recordedEvent)
                    },
                    // The recording can be removed once it is available
                    shouldShowRemovalButton = recordedEvent.timeToAvailability <= 0L,
                    isRecordingManagerFeatureAvailable = isRecordingManagerFeatureAvailable
                )
            }
        }
    }

    fun onRecordingAvailable() {
        binding.eventImage.visibility = View.VISIBLE
        binding.recordingInProgressImage.visibility = View.GONE
    }

    fun onRecordingNotAvailable() {
        // The now-playing badge is hidden as well, so a clip still recording never shows as
        // playing.
        binding.nowPlaying.visibility = View.GONE
        binding.recordingInProgressImage.visibility = View.VISIBLE
        binding.eventImage.visibility = View.GONE
    }

    fun getEventImageWidth(): Int {
        // Width is 0 before layout, so the 560x315 snapshot size stands in until the view is
        // measured.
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

    private fun isPlaying(eventListItem: RecordedEventListItem, nowPlayingClipId: Long): Boolean {
        // A null clipId never matches, so the item is not playing.
        return eventListItem.clipId?.let {
            it == nowPlayingClipId
        } ?: false
    }

    private val eventImageBackground: Drawable
        get() = binding.eventImage.background

    companion object {
        private const val SNAPSHOT_WIDTH = 560
        private const val SNAPSHOT_HEIGHT = 315
        private const val LOADING_ANIMATION_DURATION = 1000
    }
}
