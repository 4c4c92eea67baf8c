package com.normetra.mobile.features.dashboard.timeline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.data.repositories.EventsRepository;
import com.normetra.mobile.databinding.DashboardTimelineBinding;
import com.normetra.mobile.features.dashboard.DashboardActivity;
import com.normetra.mobile.features.dashboard.overview.sensors.doorlock.update.LockUpdateActivity;
import com.normetra.mobile.features.dashboard.timeline.events.TimelineAdapter;
import com.normetra.mobile.features.media.video.recorded_player.CameraRecordedClipViewerActivity;
import com.normetra.mobile.interfaces.EventClipItemClickListener;
import com.normetra.mobile.network.yodaservice.responses.Clip;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.ui.UiUtils;
import com.tonicartos.superslim.LayoutManager;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.koin.android.compat.ViewModelCompat;
import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

/**
 * Shows the dashboard's event timeline, pages more events in as the list is scrolled to its end,
 * and lets the user filter by a single date. Event loading is delegated to DashboardActivity; this
 * fragment only renders results and forwards requests.
 */
public class TimelineFragment extends Fragment {

    private DashboardTimelineBinding binding;
    private TimelineAdapter mAdapter;
    private TimelineViewModel mViewModel;
    private RecyclerView timelineRecyclerView;
    private RecyclerView.LayoutManager timelineLayoutManager;
    private Snackbar lockUpdateSnackbar;
    private Date selectedFilterDate;

    private boolean reachedEnd = false;
    private boolean emptyBlockAdded = false;

    private final Handler eventClipAvailabilityHandler = new Handler();

    private final EventsRepository eventsRepository = KoinJavaComponent.get(EventsRepository.class);

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Context context = requireContext();

        mAdapter = new TimelineAdapter(context, eventClipAvailabilityHandler);

        mAdapter.setItemClickListener(new EventClipItemClickListener() {
            @Override
            public void onClickEvent(TimelineItem timelineItem) {
                expandTimelineRow(timelineItem);
            }

            @Override
            public void onClickClip(Event event, Clip clip) {
                collapseAllEvents();
                launchRecordedClipView(event, clip.getUuid());
            }
        });

        binding = DashboardTimelineBinding.inflate(inflater, parent, false);

        timelineRecyclerView = binding.timelineRecyclerView;

        timelineLayoutManager = new LayoutManager(context);
        timelineRecyclerView.setLayoutManager(timelineLayoutManager);

        timelineRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires on every scroll callback once the last row is visible, so repeated
                // requests are possible until reachedEnd is set by reachedEndOfAccountTimeline.
                if (((LayoutManager) timelineLayoutManager).findLastVisibleItemPosition() >= timelineLayoutManager.getItemCount() - 1
                        && !reachedEnd) {
                    Timber.d("make the api call to get more events");
                    // The requests cast getActivity() to DashboardActivity, so paging is attempted
                    // only when hosted by one.
                    if (context instanceof DashboardActivity) {
                        // A filter may be active before a date is chosen; without a date, paging
                        // falls back to the unfiltered list.
                        if (binding.timelineFilterSection.isFiltering() && selectedFilterDate != null) {
                            requestFilteredEventList(selectedFilterDate, true);
                        } else {
                            requestLatestEventList(true);
                        }
                    }
                }
            }
        });

        timelineRecyclerView.setAdapter(mAdapter);

        binding.timelineFilterSection.setFilterListener(new FilterSection.FilterListener() {
            @Override
            public void onDateSelected(Date date) {
                selectedFilterDate = date;
                // disable the nav buttons while we wait for filtered items to load
                binding.timelineFilterSection.setCalendarButtonsEnabled(false);
                // The calendar buttons are re-enabled in initData once results arrive, so a
                // request that never completes leaves them disabled.
                requestFilteredEventList(date, false);
            }

            @Override
            public void onDateFilterClosed() {
                selectedFilterDate = null;
                // The repository's date filter is cleared before the adapter is reset so the
                // unfiltered request that follows does not reuse the old date.
                eventsRepository.resetDateFilter();
                resetAdapter();
                binding.timelineFilterSection.setCalendarButtonsEnabled(true);
                requestLatestEventList(false);
            }
        });

        binding.errorPage.setOnReloadClickListener(v -> {
            DashboardActivity dashboard = getDashboard();
            if (dashboard != null) {
                dashboard.initiateTimelineRefresh();
            }
        });

        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        defaultItemAnimator.setAddDuration(500);
        defaultItemAnimator.setChangeDuration(300);
        defaultItemAnimator.setMoveDuration(300);

        timelineRecyclerView.setItemAnimator(defaultItemAnimator);

        mViewModel = ViewModelCompat.getViewModel(this, TimelineViewModel.class);
        // Live events are observed with the view lifecycle so the observer goes away with this
        // view and is not stacked on view recreation.
        mViewModel.getSocketLinkEventsLiveData()
                .observe(getViewLifecycleOwner(), this::onSocketLinkEvent);

        initObservers();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Check if doors/locks require update when coming back to this screen
        mViewModel.checkIfLocksRequireUpdate();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Expanded rows and the lock snackbar are not kept across a pause.
        collapseAllEvents();
        mViewModel.dismissLocksUpdateSnackbar();
    }

    @Override
    public void onStop() {
        super.onStop();
        Timber.v("removing all callbacks and messages from eventClipAvailabilityHandler");
        // Clears every pending clip-availability callback posted by the adapter so none run while
        // the fragment is stopped.
        eventClipAvailabilityHandler.removeCallbacksAndMessages(null);
    }

    private void initObservers() {
        mViewModel.getUiStateLiveData().observe(getViewLifecycleOwner(), this::onLocksRequireUpdateChange);
    }

    /**
     * Initialize the timelineRecyclerView with the given list of Events.
     *
     * @param todayEvents list of events to show.
     * @param count       count passed on to the adapter.
     * @param dateToday   date passed on to the adapter.
     * @param fromPull    Flag to determine if the user made this request by pulling the timeline to refresh
     */
    public void initData(List<Event> todayEvents, int count, Date dateToday, boolean fromPull) {
        hideTimelineError();
        hideEventsLoadingIndicator();

        // show timeline and filter section views
        timelineRecyclerView.setVisibility(View.VISIBLE);
        binding.timelineFilterSection.setVisibility(View.VISIBLE);

        binding.timelineFilterSection.setFilterSectionHeaderText(R.string.timeline_title);

        // Clear the adapter if coming from a manual user pull to refresh.
        if (fromPull) {
            // Only a pull-to-refresh clears existing rows; otherwise initWithEvents receives the
            // adapter with its current contents.
            resetAdapter();
        }
        collapseAllEvents();
        mAdapter.initWithEvents(todayEvents, count, dateToday);

        // Reset flags
        reachedEnd = false;
        emptyBlockAdded = false;

        // Ensure appropriate loading indicator views are hidden
        hideEventsLoadingIndicator();
        binding.timelineFilterSection.setCalendarButtonsEnabled(true);
    }

    /**
     * Completes with this fragment as soon as the adapter has rows, or on the adapter's next
     * onChanged. If a lifecycle is given, the future is cancelled when that lifecycle is
     * destroyed, so callers waiting on it do not hang.
     */
    public CompletableFuture<TimelineFragment> dataLoadedFuture(@Nullable Lifecycle lifecycle) {
        CompletableFuture<TimelineFragment> future = new CompletableFuture<>();
        if (mAdapter.getItemCount() > 0) {
            future.complete(this);
        } else {
            mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // Unregistered first so the future is completed at most once per observer.
                    mAdapter.unregisterAdapterDataObserver(this);
                    future.complete(TimelineFragment.this);
                }
            });
            if (lifecycle != null) {
                DefaultLifecycleObserver destroyObserver = new DefaultLifecycleObserver() {
                    @Override
                    public void onDestroy(@NonNull LifecycleOwner owner) {
                        future.cancel(true);
                    }
                };
                lifecycle.addObserver(destroyObserver);
                future.whenComplete((result, error) -> lifecycle.removeObserver(destroyObserver));
            }
        }
        return future;
    }

    /**
     * Clears the filters and the timeline
     */
    public void resetTimeline() {
        // Clear all the filters and hide the filter section view
        clearFilters();
        // hide the timeline recycler view
        timelineRecyclerView.setVisibility(View.GONE);
        resetAdapter();
        hideTimelineError();
        hideEventsLoadingIndicator();
    }

    /**
     * Timeline was unable to load; clear it and show the error page
     */
    public void displayTimelineLoadError() {
        resetTimeline();
        binding.errorPage.setVisibility(View.VISIBLE);
    }

    private void hideTimelineError() {
        binding.errorPage.setVisibility(View.GONE);
    }

    private void clearFilters() {
        selectedFilterDate = null;
        eventsRepository.resetDateFilter();
        binding.timelineFilterSection.clearFilters();
        binding.timelineFilterSection.setVisibility(View.GONE);
    }

    private void resetAdapter() {
        if (timelineRecyclerView != null) {
            mAdapter.clear();
            // Setting the adapter again makes the RecyclerView drop views and layout state held
            // for the old rows.
            timelineRecyclerView.setAdapter(mAdapter);
        }
    }

    public void collapseAllEvents() {
        if (mAdapter.getItemCount() > 0) {
            // A null target collapses whichever row is expanded; skipped on an empty adapter.
            mAdapter.toggleAccordion(null);
        }
    }

    /**
     * Expand the timeline row of the specified {@link Event item}
     *
     * @param item item to locate and show in the timeline.
     */
    public void expandEvent(Event item) {
        Analytics.logEvent(AnalyticsEvent.TimelineEventViewed);

        int itemPosition = mAdapter.getEventPosition(item);
        // A negative position means the event is not currently shown, so nothing is expanded.
        if (itemPosition < 0) {
            return;
        }
        TimelineItem timelineItem = mAdapter.getTimelineItem(itemPosition);
        expandTimelineRow(timelineItem);
    }

    /**
     * Expand the timeline row that is currently collapsed or collapsed if it's currently expanded.
     */
    private void expandTimelineRow(TimelineItem itemToToggle) {
        // Read before toggling, since toggleAccordion changes the expanded index.
        int existingExpandedItemPosition = mAdapter.getExpandedIndex();

        int expandedItemPosition = mAdapter.toggleAccordion(itemToToggle);

        // only scroll if the expanded position changed.
        boolean scrollToExpandedItem = expandedItemPosition != existingExpandedItemPosition;

        if (scrollToExpandedItem) {
            // Scrolling waits for the next layout pass so the expanded row's new height is
            // measured before the target position is used.
            timelineRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    timelineRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // When the old and new expanded rows lie in different sections the layout
                    // shifts too far to animate well, so the list jumps instead of
                    // smooth-scrolling.
                    boolean isExpanding = mAdapter.getSectionFirstPositionOfItem(existingExpandedItemPosition)
                            != mAdapter.getSectionFirstPositionOfItem(expandedItemPosition);

                    if (isExpanding) {
                        // Jump immediately when the item is in a different section.
                        timelineRecyclerView.scrollToPosition(expandedItemPosition - 1);
                    } else {
                        timelineRecyclerView.smoothScrollToPosition(expandedItemPosition - 1);
                    }
                }
            });
        }
    }

    private void launchRecordedClipView(Event event, String uuid) {
        SSSimpleBaseActivity activity = (SSSimpleBaseActivity) getActivity();
        if (activity != null && activity.getSsUser() != null) {
            Intent intent = CameraRecordedClipViewerActivity.Companion.create(requireContext(), uuid, event, isFiltering());
            startActivity(intent);
        }
    }

    /**
     * Asks the {@link DashboardActivity} to request up to 50 events.
     *
     * @param fromPull Flag to determine if the user made this request by pulling the timeline to refresh
     */
    private void requestLatestEventList(boolean fromPull) {
        DashboardActivity dashboardActivity = (DashboardActivity) getActivity();

        if (dashboardActivity != null) {
            dashboardActivity.getEvents(fromPull, 50, null);
        }
    }

    /**
     * Asks {@link DashboardActivity} to request the events for the specified date
     *
     * @param requestedDate date to request events for.
     * @param fromPull      Flag to determine if the user made this request by pulling the timeline to refresh
     */
    private void requestFilteredEventList(Date requestedDate, boolean fromPull) {
        DashboardActivity dashboardActivity = (DashboardActivity) getActivity();
        if (dashboardActivity != null) {
            dashboardActivity.getFilteredEvents(fromPull, requestedDate);
        }
    }

    /**
     * Adds the SocketLink event to the Timeline
     *
     * @param event Event
     */
    public void addItemToTimeline(Event event) {
        mAdapter.addItem(event);
    }

    public void appendItemsToTimelineView(List<Event> events, Date startTime) {
        mAdapter.appendItemsToTimeline(getContext(), events, startTime);
        hideEventsLoadingIndicator();
    }

    public void reachedEndOfAccountTimeline() {
        reachedEnd = true;
        // The empty block is appended at most once per loaded timeline and never to an empty list;
        // emptyBlockAdded is reset in initData.
        if (!emptyBlockAdded && mAdapter.getItemCount() > 0) {
            mAdapter.addEmptyBlockAtEnd();
        }
        emptyBlockAdded = true;
        hideEventsLoadingIndicator();
    }

    /**
     * Is the currently displayed date today's date?
     *
     * @return true if the displayed date is also the current date.
     */
    public boolean isShowingToday() {
        // If there's no filter date set then it's today.
        if (selectedFilterDate != null) {
            Calendar calendar = Calendar.getInstance();
            return TimeUtility.isDateToday(calendar, selectedFilterDate);
        }

        return true;
    }

    public Date getFilteredDate() {
        return selectedFilterDate;
    }

    public boolean isFiltering() {
        return selectedFilterDate != null;
    }

    public void showEventsLoadingIndicator() {
        // If we're not showing the error view, then show the loading view.
        if (binding.errorPage.getVisibility() != View.VISIBLE) {
            binding.timelineLoading.setVisibility(View.VISIBLE);
        }
    }

    public void hideEventsLoadingIndicator() {
        binding.timelineLoading.setVisibility(View.GONE);
    }

    private DashboardActivity getDashboard() {
        return (DashboardActivity) getActivity();
    }

    private void onSocketLinkEvent(Event event) {
        // Live events are only added when today's events are displayed; with a past date filtered,
        // they would be out of place.
        if (isShowingToday()) {
            addItemToTimeline(event);
        }
    }

    private void onLocksRequireUpdateChange(TimelineUiState timelineUiState) {
        checkShowLockUpdateSnackbar(timelineUiState.getLocksRequireUpdate());
    }

    /**
     * Shows or hides the lock update snackbar
     *
     * @param show if true, snackbar will show
     */
    private void checkShowLockUpdateSnackbar(boolean show) {
        if (show) {
            Context context = requireContext();
            lockUpdateSnackbar = UiUtils.showSnackbar(
                    context,
                    binding.getRoot(),
                    R.string.door_lock_update_required_snackbar_text,
                    R.string.update,
                    view -> {
                        // The snackbar is dismissed before the update screen starts. NEW_TASK is
                        // added because the intent is started from a plain Context.
                        lockUpdateSnackbar.dismiss();

                        Intent intent = new Intent(context, LockUpdateActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra(context.getString(R.string.EXTRA_FIRST_LOCK_BEING_UPDATED), true);
                        context.startActivity(intent);
                    },
                    10000
            );
        } else {
            // Dismiss the snackbar if one was shown.
            if (lockUpdateSnackbar != null) {
                lockUpdateSnackbar.dismiss();
            }
        }
    }
}
