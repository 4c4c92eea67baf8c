/*
 * Backs a RecyclerView of recorded camera events kept in a SortedList, whose callback turns list
 * changes into adapter notifications. A row whose recording is available is filled at once.
 * Otherwise the adapter waits on the given scope and then asks for the row to be rebound.
 * Thumbnails load in coroutines chained per holder, falling back to a placeholder image. The
 * selected clip is tracked through nowPlayingClipId and playPosition, and selection, scrolling and
 * playback reach the outside only through the listener given to setItemClickListener.
 */
package com.normetra.mobile.features.media.video.recorded_history

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import com.normetra.mobile.R
import com.normetra.mobile.databinding.LiveCameraRecordedEventBinding
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.interfaces.RecordedEventListClickedlistener
import com.normetra.mobile.network.yodaservice.responses.Clip
import com.normetra.mobile.services.socketlink.Event
import com.normetra.mobile.utils.ui.UiUtils
import java.io.FileNotFoundException
import java.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

/**
 * nowPlayingClipId is changed by selection and removal, and 0 stands for no selected clip.
 */
class RecordedCameraEventListAdapter(
    private val viewModel: RecordedEventListViewModel,
    private val scope: CoroutineScope,
    private var nowPlayingClipId: Long,
) :
    RecyclerView.Adapter<RecordedCameraEventViewHolder>() {

    /**
     * Items are kept ordered by RecordedEventListItem.compareTo, so addItem and addAll insert at
     * sorted positions rather than at the end.
     */
    private val recordedEvents = SortedList(
        RecordedEventListItem::class.java,
        SortedListCallback(),
    )
    var isUsingFilteredList = false
    private var listClickedListener: RecordedEventListClickedlistener? = null
    /**
     * Starts at -1 and is set on every bind of an available row; removeClip resets it to -1 when
     * the playing clip goes away.
     */
    private var playPosition = -1
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecordedCameraEventViewHolder {
        val view = LiveCameraRecordedEventBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        val isRecordingFeatureEnabled = isRecordingManagerFeatureAvailable()
        return RecordedCameraEventViewHolder(
            view,
            this::onItemClicked,
            this::onKebabMenuClicked,
            isRecordingFeatureEnabled
        )
    }

    fun setItemClickListener(itemClickListener: RecordedEventListClickedlistener) {
        listClickedListener = itemClickListener
    }

    /**
     * Ids are plain positions, so an item's id changes whenever an insert or removal shifts it.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Each position is its own view type, so RecyclerView reuses a recycled holder only at the
     * same position index.
     */
    override fun getItemViewType(position: Int): Int = position

    /**
     * Cancelling the thumbnail job stops a late load from setting its bitmap on a holder that now
     * shows another item.
     */
    override fun onViewRecycled(holder: RecordedCameraEventViewHolder) {
        holder.loadImageJob?.cancel()
        super.onViewRecycled(holder)
    }
    override fun onBindViewHolder(holder: RecordedCameraEventViewHolder, position: Int) {
        val eventListItem = recordedEvents[position]

        // handle and display details based on recording availability
        holder.initData(eventListItem)

        // With time still left, the row shows as not available and a rebind is requested after
        // timeToAvailability milliseconds; for example, 3000 waits three seconds before calling
        // notifyItemChanged.
        if (eventListItem.timeToAvailability <= 0) {
            setRowData(eventListItem, holder)
            holder.onRecordingAvailable()
        } else {
            scope.launch {
                delay(eventListItem.timeToAvailability)
                // A holder that is no longer bound reports -1, so the rebind is skipped.
                val adapterPosition = holder.bindingAdapterPosition
                if (adapterPosition > -1) {
                    notifyItemChanged(adapterPosition)
                }
            }
            holder.onRecordingNotAvailable()
        }
    }

    private fun setRowData(
        eventListItem: RecordedEventListItem,
        holder: RecordedCameraEventViewHolder
    ) {
        holder.setRowData(eventListItem, nowPlayingClipId)

        // getPosition returns 0 when the clip is absent, so playPosition then points at the first
        // row.
        playPosition = getPosition(nowPlayingClipId)

        holder.startLoadingAnimation()
        // the holder might be reused for another item, so let any previous loadImageJob
        // of this holder finish before loading the new image.
        val loadImageJobCopy = holder.loadImageJob
        // The new job is stored on the holder so onViewRecycled can cancel it and the next bind
        // can wait for it.
        holder.loadImageJob = scope.launch {
            loadImageJobCopy?.join() // Wait for previous job (if any) to complete
            loadBitmap(eventListItem, holder)
        }
    }

    private fun noVideoPlaceholder(context: Context, width: Int, height: Int): Bitmap {
        return UiUtils.createBitmapFromSVGDrawable(
            width,
            height,
            ResourcesCompat.getDrawable(context.resources, R.drawable.ic_no_video_preview, null)
        )
    }

    /**
     * The clip is looked up by the item's clipUuid, and with no matching clip the placeholder is
     * shown without any load. Any load failure also leaves the bitmap null and ends in the
     * placeholder.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    private suspend fun loadBitmap(
        eventListItem: RecordedEventListItem,
        holder: RecordedCameraEventViewHolder,
        delay: Duration = THUMBNAIL_LOAD_DELAY,
    ) {
        val clip = eventListItem.event.video.getClipByUuid(eventListItem.clipUuid)
        var bitmap: Bitmap? = null
        var cacheBitmap = false
        if (clip != null) {
            try {
                bitmap = viewModel.loadMjpegBitmap(
                    eventListItem = eventListItem,
                    imageWidth = holder.getEventImageWidth(),
                    clip = clip,
                    delay = delay,
                )
            } catch (e: FileNotFoundException) {
                // The placeholder is cached only after the clip's end has passed, with clipEndTime
                // converted from seconds to milliseconds; clipEndTime 100 needs currentTimeMillis
                // above 100000. A clip that has not ended is tried again on a later bind.
                cacheBitmap =
                    System.currentTimeMillis() > (eventListItem.clipEndTime * 1000)
                // DO Nothing & use No preview icon
            } catch (_: Exception) {
            }
        }

        if (bitmap == null) {
            bitmap = noVideoPlaceholder(
                holder.itemView.context,
                holder.getEventImageWidth(), holder.getEventImageHeight(),
            )
        }

        if (cacheBitmap) {
            viewModel.saveBitmapInCache(
                eventListItem = eventListItem,
                bitmap = bitmap,
            )
        }

        if (holder.isLoadingAnimationRunning()) {
            holder.stopLoadingAnimation()
        }

        holder.setEventImageBitmap(bitmap)
    }

    /**
     * If the playing clip is no longer in the list, getPosition yields 0 and the first row is
     * selected instead.
     */
    fun recordedNowPlayingEventSelected() {
        recordedEventSelected(recordedEvents[getPosition(nowPlayingClipId)])
    }

    private fun recordedEventSelected(eventListItem: RecordedEventListItem?) {
        // A null item clears the selection, and the position falls back to row 0.
        nowPlayingClipId = if (eventListItem != null) eventListItem.clipId else 0L

        val position = if (nowPlayingClipId != 0L)
            getPosition(nowPlayingClipId)
        else
            0
        // Rows are redrawn only when the selection moves. The listener may remove the old "now
        // playing" row itself; if it does not, the old row is rebound. With no listener set,
        // playPosition stays unchanged.
        if (position != playPosition) {
            listClickedListener?.let { listener ->
                if (!listener.removeNowPlaying(playPosition)) notifyItemChanged(playPosition)
                playPosition = position

                notifyItemChanged(position)
                // Scroll to position
                listener.setScroll(position)
            }
        }

        // Playback is requested on every selection, including a click on the row that is already
        // selected.
        listClickedListener?.let { listener ->
            if (eventListItem != null) {
                listener.onPlayClip(eventListItem.event, eventListItem.clipUuid)
            }
        }
    }

    internal fun onItemClicked(eventListItem: RecordedEventListItem) {
        recordedEventSelected(eventListItem)
    }

    internal fun onKebabMenuClicked(eventListItem: RecordedEventListItem) {
        listClickedListener?.onKebabMenuClicked(
            eventListItem.event,
            eventListItem.clipUuid
        )
    }

    private fun isRecordingManagerFeatureAvailable(): Boolean {
        return viewModel.isFeatureAvailable(AppFeature.MANAGE_RECORDINGS)
    }

    /**
     * This reads as 0 when nothing matches, the same value as the first row.
     */
    val nowPlayingClipPosition get() = getPosition(nowPlayingClipId)

    /**
     * A null clipId never matches. Any miss, including an empty list, returns 0, so callers cannot
     * tell a miss from the first row.
     */
    private fun getPosition(finalClipId: Long): Int {
        for (i in 0 until recordedEvents.size()) {
            val item = recordedEvents[i]
            item.clipId?.let {
                if (it == finalClipId)
                    return recordedEvents.indexOf(item)
            }
        }
        return 0
    }

    override fun getItemCount(): Int = recordedEvents.size()

    fun addItem(socketEvent: Event, cameraUuid: String) {
        val clip = socketEvent.video.getClipByUuid(cameraUuid)
        val recordedEventListItem = RecordedEventListItem(clip, socketEvent)
        recordedEvents.add(recordedEventListItem)
    }

    /**
     * Returns -1 for a null id or when no item matches, which is why callers check for it >= 0.
     */
    private fun getIndexByClipId(clipId: Long?) =
        if (clipId == null) {
            -1
        } else {
            var index = -1
            for (i in 0 until recordedEvents.size()) {
                if (recordedEvents[i].clipId == clipId) {
                    index = i
                    break
                }
            }
            index
        }

    fun addAll(itemsToAppend: List<RecordedEventListItem>) {
        recordedEvents.addAll(itemsToAppend)
    }

    /**
     * The row stays in the list and is only marked and redrawn with its removing state.
     */
    fun removingClip(clip: Clip, isRemoving: Boolean) {
        getIndexByClipId(clip.clipId).takeIf { it >= 0 }?.let { clipIndex ->
            val item = recordedEvents[clipIndex]
            item.setNowRemoving(isRemoving)
            notifyItemChanged(clipIndex)
        }
    }

    /**
     * When the removed clip is the one playing, its neighbour is chosen before the removal, while
     * its index is still valid. The selection is then cleared, and the caller gets that neighbour,
     * or null if there is none.
     */
    fun removeClip(clip: Clip): RecordedEventListItem? {
        var nextSelectedClip: RecordedEventListItem? = null

        getIndexByClipId(clip.clipId).takeIf { it >= 0 }?.let { clipIndex ->
            if (nowPlayingClipId == clip.clipId) {
                nextSelectedClip = selectNextClip()
                playPosition = -1
                nowPlayingClipId = 0
            }
            recordedEvents.removeItemAt(clipIndex)
            notifyItemRemoved(clipIndex)
        }
        return nextSelectedClip
    }

    /**
     * The next row is preferred, and the previous row is used when the clip is last. In a list of
     * 4 playing at index 3 this gives index 2; at index 1 it gives index 2; a single item gives
     * null.
     */
    private fun selectNextClip(): RecordedEventListItem? {
        val editClipIndex = getIndexByClipId(nowPlayingClipId)

        val isClipExistsAfterRemoved = editClipIndex >= 0

        val nextClip = if (isClipExistsAfterRemoved && editClipIndex < (recordedEvents.size() - 1)) {
            recordedEvents[editClipIndex + 1]
        } else {
            null
        }
        // Play prev clip if last clip is removed
        return if (nextClip == null && editClipIndex > 0)
            recordedEvents[editClipIndex - 1]
        else nextClip
    }

    /**
     * Forwards SortedList updates to the adapter so the RecyclerView stays in step with the list's
     * sorted order.
     */
    private inner class SortedListCallback : SortedList.Callback<RecordedEventListItem>() {
        override fun onInserted(position: Int, count: Int) {
            notifyItemRangeInserted(position, count)
        }

        override fun onRemoved(position: Int, count: Int) {
            notifyItemRangeChanged(position, count)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            notifyItemMoved(fromPosition, toPosition)
        }

        override fun onChanged(position: Int, count: Int) {
            notifyItemRangeChanged(position, count)
        }

        override fun areContentsTheSame(
            oldItem: RecordedEventListItem,
            newItem: RecordedEventListItem,
        ): Boolean {
            // Item identity and content equality both use equals, so any changed field makes
            // SortedList treat the entry as a different item.
            return oldItem == newItem
        }

        override fun areItemsTheSame(
            item1: RecordedEventListItem,
            item2: RecordedEventListItem,
        ): Boolean {
            return item1 == item2
        }

        override fun compare(o1: RecordedEventListItem, o2: RecordedEventListItem): Int {
            return o1.compareTo(o2)
        }
    }

    companion object {

        /** Default delay before a thumbnail is loaded */
        private val THUMBNAIL_LOAD_DELAY = Duration.ofMillis(500)
    }
}
