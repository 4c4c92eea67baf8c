/*
 * Shows the recorded-video history of one camera as a scrolling list, and pages more events in
 * from the events repository as the user reaches the bottom. initMembers fills the adapter from
 * the repository's already loaded items, or starts a fetch when there are none. Each fetched page
 * is filtered in setCameraEvents, turned into list items and appended. A page with nothing usable
 * triggers another fetch while paging is still allowed. fromLastTimeStamp (in seconds) and
 * refreshNeeded are the paging state shared by the scroll listener, checkForVideoEvents and
 * setCameraEvents. setNowPlayingClipId must be called before initMembers so that the adapter setup
 * and the first populateView see the current clip.
 */
package com.normetra.mobile.views.video.recorded_history;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.models.Clip;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.models.EventType;
import com.normetra.mobile.models.enums.ParentActivityType;
import com.normetra.mobile.models.repositories.SsEventsRepository;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.features.media.video.recorded_history.RecordedCameraEventViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordedEventList extends LinearLayout {

    @BindView(R.id.rv_recorded_events)
    protected RecyclerView rvRecordedEvents;

    @BindView(R.id.no_recordings)
    protected TextView noRecordings;

    @BindView(R.id.loading_spinner)
    protected ProgressBar loadingSpinner;

    @BindView(R.id.loading_text)
    protected TextView loadingText;

    /**
     * Host activity, used to build the layout manager and to show the end-of-list toast.
     */
    private SSSimpleBaseActivity pActivity;
    private String currentSid;
    private SsCamera camera;
    private int maxStorageDays;
    /**
     * Clip id of the clip now playing; at 0 or below, populateView skips the initial scroll to it.
     */
    private long nowPlayingClipId;
    /**
     * Paging cursor in epoch seconds: the timestamp of the last event seen, or the current time
     * when there were no loaded items.
     */
    private long fromLastTimeStamp;
    /**
     * Adapter position to scroll to once; -1 means none, and scrollToNowPlayingClip resets it to
     * -1 after use.
     */
    private int scrollPositionOnHistoryListFromLivePlayer = -1;
    private final RecordedCameraEventListAdapter recordedCameraEventListAdapter = new RecordedCameraEventListAdapter();
    /**
     * Cleared once a page shows the end of the history; nothing here sets it back to true, so
     * paging then stays off for this view.
     */
    private boolean refreshNeeded = true;
    /**
     * While true, populateView does nothing, so checkForVideoEvents neither fetches nor renders;
     * initMembers clears it.
     */
    private boolean hideHistoryTriggered = false;

    public RecordedEventList(@NonNull final Context context) {
        super(context);
        init(context, null);
    }

    public RecordedEventList(@NonNull final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RecordedEventList(@NonNull final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(@NonNull final Context context, final AttributeSet attrs) {
        inflate(context, R.layout.recorded_event_list, this);
        // Skipped in layout-editor previews, where the bound view fields stay null.
        if (!isInEditMode()) {
            ButterKnife.bind(this);
        }
    }

    private void populateView() {
        if (!hideHistoryTriggered) {
            if (recordedCameraEventListAdapter.getItemCount() > 0) {
                // The adapter, layout manager and scroll listener are set up only on the first
                // call that has items; later calls, after more items are appended, skip this
                // block.
                if (rvRecordedEvents.getAdapter() == null) {
                    rvRecordedEvents.setAdapter(recordedCameraEventListAdapter);
                    rvRecordedEvents.setNestedScrollingEnabled(true);

                    final RecyclerView.LayoutManager recordedEventsLayoutMgr = new LinearLayoutManager(pActivity);
                    rvRecordedEvents.setLayoutManager(recordedEventsLayoutMgr);
                    rvRecordedEvents.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            final LinearLayoutManager mLayoutManager = (LinearLayoutManager) rvRecordedEvents.getLayoutManager();
                            final int lastPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
                            // Loads the next page when the last item is fully in view (with 30
                            // items, when position 29 is visible), as long as isRefreshRequired
                            // still allows paging.
                            if (lastPosition >= recordedEventsLayoutMgr.getItemCount() - 1
                                    && isRefreshRequired(fromLastTimeStamp)) {
                                loadMoreEvents();
                            }
                        }
                    });

                    // Only during this first setup: finds the now-playing clip's row and scrolls
                    // to it; if the clip is not in the list, the stored scroll position is used
                    // unchanged.
                    if (nowPlayingClipId > 0) {
                        final int position = recordedCameraEventListAdapter.getIndexByClipId(nowPlayingClipId);
                        if (position >= 0) {
                            setScrollPositionOnHistoryList(position);
                        }
                        scrollToNowPlayingClip();
                    }
                }
            } else {
                // With no items, shows the empty-state text with the camera's name in place of the
                // list.
                noRecordings.setText(getContext().getString(R.string.no_recordings, camera.getCameraSettings().getCameraName()));
                noRecordings.setVisibility(View.VISIBLE);
            }
        }
    }

    public void initMembers(final SSSimpleBaseActivity pActivity,
                            final SsCamera camera,
                            final String currentSid,
                            final Handler clickHandler,
                            final ParentActivityType parentActivityType,
                            final boolean isUsingFilteredList) {
        this.camera = camera;
        this.maxStorageDays = SsEventsRepository.getInstance().getMaxStorageDays();
        this.currentSid = currentSid;
        this.pActivity = pActivity;
        // Starts from the repository's already loaded items for this camera; with none, the list
        // is filled by fetching.
        final List<Event> recordedItems = SsEventsRepository.getInstance().getRecordedItems(this.camera.getUuid(), isUsingFilteredList);
        // Passes nowPlayingClipId as it stands now, so setNowPlayingClipId has to come before this
        // call.
        recordedCameraEventListAdapter.initAdapter(this.pActivity, parentActivityType, clickHandler, nowPlayingClipId);
        recordedCameraEventListAdapter.setUsingFilteredList(isUsingFilteredList);
        hideHistoryTriggered = false;
        if (recordedItems != null && recordedItems.size() > 0) {
            final List<Event> filteredList = new ArrayList<>(recordedItems);
            recordedCameraEventListAdapter.addAll(itemsToAppend(filteredList, camera.getUuid()));
            // The paging cursor starts at the last loaded event's timestamp.
            final Event listEvent = recordedItems.get(recordedItems.size() - 1);
            fromLastTimeStamp = listEvent.getTimestamp();
            populateView();
        } else {
            // Milliseconds to seconds, matching event timestamps: for example, 90,000 ms gives 90.
            fromLastTimeStamp = new Date().getTime() / 1000;
            checkForVideoEvents();
        }
    }

    public void setNowPlayingClipId(final long nowPlayingClipId) {
        this.nowPlayingClipId = nowPlayingClipId;
    }

    private void checkForVideoEvents() {
        // Fetches when paging is allowed and otherwise renders what is there; through
        // setCameraEvents this repeats while pages yield no event for this camera and
        // isRefreshRequired stays true.
        if (isRefreshRequired(fromLastTimeStamp) && !hideHistoryTriggered) {
            loadMoreEvents();
        } else {
            populateView();
        }
    }

    /**
     * Populates the recorded event as a list.
     *
     * @param events the events to convert, each holding a clip of the given camera
     * @return itemList a List of container classes containing only the information necessary to show on the screen
     */
    private List<RecordedEventListItem> itemsToAppend(final List<Event> events, final String cameraUid) {

        final List<RecordedEventListItem> itemList = new ArrayList<>();

        for (final Event event : events) {
            // Picks this camera's clip out of the event's video; setCameraEvents passes only
            // events where this lookup is non-null.
            final Clip clip = event.getVideo().getClipByUuid(cameraUid);
            itemList.add(new RecordedEventListItem(clip, event));
        }

        return itemList;

    }

    protected void loadMoreEvents() {
        // The spinner is hidden again in both callbacks; a failure adds nothing and leaves the
        // paging state as it was, so the next scroll to the bottom tries again.
        displayLoading(true);
        // Requests a page of 30 events; on success the page goes to setCameraEvents.
        SsEventsRepository.getInstance().fetchEvents(currentSid,
                30,
                false,
                new SsEventsRepository.FetchEventsListener() {
                    @Override
                    public void onFetchEventsSuccess(final List<Event> eventList, final boolean isFirstPage, final boolean isInitiallyCompleted) {
                        displayLoading(false);
                        setCameraEvents(eventList);
                    }

                    @Override
                    public void onFetchEventsFailure() {
                        displayLoading(false);
                    }
                });
    }

    private void displayLoading(final boolean shouldShow) {
        loadingSpinner.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        loadingText.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the array of event items to be displayed
     *
     * @param eventList the fetched events; only those with a clip of this camera within the storage period are shown
     */
    protected void setCameraEvents(final List<Event> eventList) {

        final List<Event> recordedVideoEvents = new ArrayList<>();
        for (final Event tempEvent : eventList) {
            // Keeps an event only if it has video, is newer than the storage cut-off for
            // maxStorageDays, has a clip from this camera, and has a known event type.
            if (tempEvent.hasVideo() &&
                    tempEvent.getTimestamp() > TimeUtility.getLastXDaysInSecs(maxStorageDays) &&
                    tempEvent.getVideo().getClipByUuid(camera.getUuid()) != null &&
                    (tempEvent.getEventType() != null && tempEvent.getEventType() != EventType.UNDEFINED)) {

                recordedVideoEvents.add(tempEvent);
            }
        }

        // Advance the paging timestamp while the last event is new and within the storage period; otherwise stop paging
        if (eventList.size() > 0 && fromLastTimeStamp != eventList.get(eventList.size() - 1).getTimestamp() && eventList.get(eventList.size() - 1).getTimestamp() >
                TimeUtility.getLastXDaysInSecs(maxStorageDays)) {
            fromLastTimeStamp = eventList.get(eventList.size() - 1).getTimestamp();
        } else {
            // Also reached for an empty page, so an empty fetch ends paging and shows the
            // end-of-list toast.
            refreshNeeded = false;
            Toast.makeText(pActivity, pActivity.getString(R.string.end_of_recorded_videos_list), Toast.LENGTH_SHORT).show();
        }

        // A page with no usable events calls checkForVideoEvents, which fetches again if paging is
        // still on and otherwise renders the current items.
        if (recordedVideoEvents.size() > 0) {
            recordedCameraEventListAdapter.addAll(itemsToAppend(recordedVideoEvents, camera.getUuid()));
            populateView();
        } else {
            checkForVideoEvents();
        }
    }

    protected boolean isRefreshRequired(final long timeStamp) {
        // Paging needs all three conditions: a cursor still inside the storage period,
        // refreshNeeded still true, and a list that is not filtered, so a filtered list never
        // pages.
        return timeStamp > TimeUtility.getLastXDaysInSecs(maxStorageDays) && refreshNeeded && !recordedCameraEventListAdapter.isUsingFilteredList();
    }

    public void showList() {
        rvRecordedEvents.setVisibility(View.VISIBLE);
    }

    public RecordedCameraEventListAdapter getAdapter() {
        return recordedCameraEventListAdapter;
    }

    public boolean videoFinishedPlaying(final int position) {
        // Returns true only when the row's holder is currently laid out; for a row scrolled off
        // screen, or position -1, nothing changes and false is returned.
        if (position != -1) {
            final RecordedCameraEventViewHolder holder = (RecordedCameraEventViewHolder) rvRecordedEvents
                    .findViewHolderForAdapterPosition(position);
            if (holder != null) {
                holder.nowPlaying.setVisibility(View.GONE);
                return true;
            }
        }
        return false;
    }

    public void setNowPlayingScroll(final int position) {
        rvRecordedEvents.scrollToPosition(position);
    }

    public void scrollToNowPlayingClip() {
        final LinearLayoutManager layoutManager = ((LinearLayoutManager) rvRecordedEvents.getLayoutManager());
        if (layoutManager != null) {
            // The offset is the list height divided by the item count: 1200 px with 10 items puts
            // the row 120 px below the top.
            layoutManager.scrollToPositionWithOffset(scrollPositionOnHistoryListFromLivePlayer, rvRecordedEvents.getHeight()/recordedCameraEventListAdapter.getItemCount());
        }
        // Uses up the stored position so that a later call does not jump to it again.
        setScrollPositionOnHistoryList(-1);
    }

    public void setPlayPositionToNone() {
        recordedCameraEventListAdapter.setPlayPositionToNone();
    }

    public void setScrollPositionOnHistoryList(final int scrollPositionOnHistoryListFromLivePlayer) {
        this.scrollPositionOnHistoryListFromLivePlayer = scrollPositionOnHistoryListFromLivePlayer;
    }
}
