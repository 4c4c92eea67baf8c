/*
 * Shows the recorded camera events as a scrollable list, wiring a RecyclerView adapter to three
 * view models. Arguments choose the filtered or full list and give the id of the clip now playing,
 * and the adapter is built from them before this fragment's view model is observed and asked to
 * load events. Scrolling reports the last fully visible row so the view model can load further
 * pages. Two activity-scoped view models carry clip taps, new events and clip removals between
 * this list and the player; each queued event list is acted on only at its first item, which is
 * then reported back as handled.
 */
package com.normetra.mobile.features.media.video.recorded_history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normetra.mobile.R
import com.normetra.mobile.databinding.RecordedEventListBinding
import com.normetra.mobile.features.media.video.recorded_player.CameraRecordedClipViewerViewModel
import com.normetra.mobile.features.media.video.recorded_player.EventListUiEvent
import com.normetra.mobile.features.media.video.recorded_player.RecordedPlayerViewModel
import com.normetra.mobile.interfaces.RecordedEventListClickedlistener
import com.normetra.mobile.services.socketlink.Event
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecordedEventListFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: RecordedEventListBinding? = null
    private val binding get() = _binding!!
    private val viewModel: RecordedEventListViewModel by viewModel()
    /**
     * Activity-scoped, so the player screen sees the same instance and its events reach this list.
     */
    private val cameraRecordedClipViewerViewModel: CameraRecordedClipViewerViewModel by activityViewModel()
    private val recordedPlayerViewModel: RecordedPlayerViewModel by activityViewModel()

    /**
     * Assigned in initRecordedEventsAdapter from onViewCreated; every observer and listener that
     * reads it is registered after that point.
     */
    private lateinit var recordedEventsAdapter: RecordedCameraEventListAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = RecordedEventListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws if the fragment has no arguments; a missing key yields false
        // here and 0L for the clip id.
        val isFilteredList =
            requireArguments().getBoolean(getString(R.string.EXTRA_RECORDED_EVENTS_LIST_IS_FILTERED))

        val nowPlayingClipId =
            requireArguments().getLong(getString(R.string.EXTRA_RECORDED_EVENTS_LIST_NOW_PLAYING_ID))

        initRecordedEventsRecyclerView(
            isUsingFilteredList = isFilteredList,
            nowPlayingClipId = nowPlayingClipId
        )

        // Observers use viewLifecycleOwner, so nothing is delivered after onDestroyView, when
        // binding would throw.
        viewModel.uiState.observe(viewLifecycleOwner) { onUiStateChanged(it) }
        viewModel.uiEvent.observe(viewLifecycleOwner) { onUiEvent(it) }
        viewModel.getRecordedEvents(isFilteredList)
        cameraRecordedClipViewerViewModel.eventListUiEvent.observe(viewLifecycleOwner) {
            onEventListUiEvent(it)
        }
    }

    override fun onStop() {
        super.onStop()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed views; any later use of binding throws.
        _binding = null

    }

    private fun initRecordedEventsRecyclerView(
        isUsingFilteredList: Boolean,
        nowPlayingClipId: Long
    ) {
        // The adapter must exist before it is attached below and before scrollToNowPlayingClip
        // reads its position and count.
        initRecordedEventsAdapter(isUsingFilteredList, nowPlayingClipId)
        binding.rvRecordedEvents.apply {
            adapter = recordedEventsAdapter
            layoutManager = LinearLayoutManager(requireContext())
            isNestedScrollingEnabled = true
            addOnScrollListener(onRecordedEventsScrollListener())
        }
        // onResume repeats this call.
        scrollToNowPlayingClip()
    }

    private fun initRecordedEventsAdapter(
        isUsingFilteredList: Boolean,
        nowPlayingClipId: Long
    ) {
        recordedEventsAdapter = RecordedCameraEventListAdapter(
            viewModel = viewModel,
            scope = viewLifecycleOwner.lifecycle.coroutineScope,
            nowPlayingClipId = nowPlayingClipId
        )
        recordedEventsAdapter.isUsingFilteredList = isUsingFilteredList

        recordedEventsAdapter.setItemClickListener(object : RecordedEventListClickedlistener {
            // Returns true only when the row is on screen and its holder is a
            // RecordedCameraEventViewHolder.
            override fun removeNowPlaying(position: Int): Boolean {
                return videoFinishedPlaying(position)
            }

            override fun setScroll(position: Int) {
                binding.rvRecordedEvents.scrollToPosition(position)
            }

            override fun onPlayClip(event: Event, uuid: String) {
                // Logged before the new clip plays, so itemIndex is still the old now-playing
                // position and currentEvent is the clip being replaced.
                cameraRecordedClipViewerViewModel.logRecordingHistoryItemTapped(
                    itemIndex = recordedEventsAdapter.nowPlayingClipPosition,
                    currentEvent = recordedPlayerViewModel.event,
                    nextEvent = event
                )
                cameraRecordedClipViewerViewModel.onPlayClip(event, uuid)
            }

            override fun onKebabMenuClicked(event: Event, uuid: String) {
                cameraRecordedClipViewerViewModel.onKebabMenuClicked(event, uuid)
            }
        })

    }

    private fun scrollToNowPlayingClip() {
        val layoutManager = binding.rvRecordedEvents.layoutManager as LinearLayoutManager
        // Position 0 needs no scroll, and negative values such as -1 are skipped.
        if (recordedEventsAdapter.nowPlayingClipPosition > 0) {

            //Height of the RecyclerView / Count of the item
            val height = binding.rvRecordedEvents.height
            val position = recordedEventsAdapter.nowPlayingClipPosition
            // The offset is the height divided by the item count; for a 600 px list with 10 items
            // the clip's row is placed 60 px below the top.
            layoutManager.scrollToPositionWithOffset(
                position,
                height / recordedEventsAdapter.itemCount
            )
        }

    }

    private fun onRecordedEventsScrollListener() = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // Is -1 when no row is fully visible; the value is passed on unchanged.
            val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
            val itemCount = layoutManager.itemCount
            viewModel.onEventListScrolled(
                lastVisibleItemPosition,
                itemCount,
                recordedEventsAdapter.isUsingFilteredList
            )
        }
    }

    private fun onUiStateChanged(uiState: RecordedEventListUiState) {
        when (uiState) {
            is RecordedEventListUiState.RecordedEvents -> onRecordedEvents(uiState.events)
            is RecordedEventListUiState.NoRecordedEvents -> onNoRecordedEvents(uiState.cameraName)
            is RecordedEventListUiState.OnMoreRecordedEvents -> onMoreRecordedEvents(uiState.events)
        }
    }

    private fun onUiEvent(uiEvents: List<RecordedEventListUiEvent>) {
        // Only the first queued event is acted on, then reported back through uiEventHandled.
        uiEvents.firstOrNull()?.let { uiEvent ->
            when (uiEvent) {
                is RecordedEventListUiEvent.UpdateLoaderVisibility -> updateLoaderVisibility(
                    uiEvent.isLoaderVisible
                )
                RecordedEventListUiEvent.NoMoreRecordedEvents -> onNoMoreRecordedEvents()
            }
            viewModel.uiEventHandled(uiEvent)
        }
    }

    private fun onRecordedEvents(recordedEvents: List<RecordedEventListItem>) {
        // Used for the first load; later pages arrive through onMoreRecordedEvents.
        recordedEventsAdapter.addAll(recordedEvents)
    }

    private fun onMoreRecordedEvents(recordedEvents: List<RecordedEventListItem>) {
        // The paging loader is hidden before the new page is appended.
        updateLoaderVisibility(isLoaderVisible = false)
        recordedEventsAdapter.addAll(recordedEvents)
    }

    private fun onNoRecordedEvents(cameraName: String) {
        // The camera name fills the placeholder in the no_recordings string.
        binding.noRecordings.text = requireContext().getString(R.string.no_recordings, cameraName)
        binding.noRecordings.visibility = View.VISIBLE
    }

    private fun onNoMoreRecordedEvents() {
        updateLoaderVisibility(isLoaderVisible = false)
        Toast.makeText(
            requireContext(),
            getString(R.string.end_of_recorded_videos_list),
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun onEventListUiEvent(eventListUiEvents: List<EventListUiEvent>) {
        eventListUiEvents.firstOrNull()?.let {

            // Each branch forwards the event's data to the matching adapter method, except the
            // last two, which act through this fragment.
            when (it) {
                is EventListUiEvent.NewEvent -> recordedEventsAdapter.addItem(
                    it.socketEvent,
                    it.cameraUuid
                )
                is EventListUiEvent.RemovingClip -> recordedEventsAdapter.removingClip(
                    it.clip,
                    it.isRemoving
                )
                is EventListUiEvent.RemoveClip -> recordedEventsAdapter.removeClip(it.clip)
                EventListUiEvent.SelectNextItem -> selectNextItem()
                EventListUiEvent.ScrollToNowPlaying -> scrollToNowPlayingClip()
            }

            // Reported as handled after the branch has run.
            cameraRecordedClipViewerViewModel.onEventListUiEventHandled(it)
        }
    }

    private fun selectNextItem() {
        // With no items left there is nothing to advance to, so the hosting activity is closed.
        if (recordedEventsAdapter.itemCount == 0) {
            requireActivity().finish()
            return
        }

        recordedEventsAdapter.recordedNowPlayingEventSelected()
    }

    private fun videoFinishedPlaying(position: Int): Boolean {
        // -1 stands for no playing row; a row scrolled off screen has no holder, so the result is
        // false.
        if (position != -1) {
            (binding.rvRecordedEvents.findViewHolderForAdapterPosition(position) as? RecordedCameraEventViewHolder)?.let {
                it.setPlaying(false)
                return true
            }
        }
        return false
    }

    private fun updateLoaderVisibility(isLoaderVisible: Boolean) =
        with(binding.loadingContainer) {
            // GONE rather than INVISIBLE, so the hidden container takes no space in the layout.
            visibility = if (isLoaderVisible) View.VISIBLE else View.GONE
        }

    override fun onResume() {
        super.onResume()
        // Re-aligns the list on every resume, for example when returning from another screen.
        scrollToNowPlayingClip()
    }
}
