/*
 * Keeps one process-wide cache of events in two lists: a main list fetched page by page, and a
 * second list for a single chosen day. Each fetch first decides whether to clear its list, then
 * picks a time bound: now or the day's end, or the last cached event's timestamp for the next
 * page. It asks the EventsManager for events, merges the results without duplicates, sorts the
 * list, and reports back through a FetchEventsListener. The query methods read the main or
 * filtered list to find dashboard events, recordings for a camera, or an event by id. mSid is
 * shared by both fetch paths.
 */
package com.normetra.mobile.models.repositories;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.models.Clip;
import com.normetra.mobile.models.DisplayLevel;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.models.EventType;
import com.normetra.mobile.models.Video;
import com.normetra.mobile.network.manager.events.EventsManager;
import com.normetra.mobile.network.manager.events.YodaEventsManager;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SsEventsRepository {

    /**
     * With a video, PIR and doorbell-press events also qualify for the dashboard, on top of the
     * three types in the set below.
     */
    private final Set<EventType> EVENT_TYPES_WITH_VIDEO = new HashSet<>(Arrays.asList(
            EventType.ACTIVITY,
            EventType.ALARM,
            EventType.SECRET_ALERT,
            EventType.DOORBELL_PRESS,
            EventType.PIR));

    /**
     * Without a video, only activity, alarm and secret-alert events qualify.
     */
    private final Set<EventType> EVENT_TYPES_WITHOUT_VIDEO = new HashSet<>(Arrays.asList(
            EventType.ACTIVITY,
            EventType.ALARM,
            EventType.SECRET_ALERT));

    private static volatile SsEventsRepository instance;

    private String mSid;
    private final ArrayList<Event> mEvents = new ArrayList<>();
    /**
     * Epoch seconds of the last fetchEvents call. It is 0 until the first call.
     */
    private long lastFetchTime = 0L;
    private EventsManager mEventsManager;

    private final ArrayList<Event> mFilteredEvents = new ArrayList<>();
    private Date mFilteredDate;

    /**
     * Passed as the day count to TimeUtility.getLastXDaysInSecs in getRecordedItems. It stays 0
     * until setMaxStorageDays is called.
     */
    private int mMaxStorageDays = 0;

    private SsEventsRepository(EventsManager eventsManager) {
        mEventsManager = eventsManager;
    }

    public void setMaxStorageDays(int maxStorageDays) {
        this.mMaxStorageDays = maxStorageDays;
    }

    public int getMaxStorageDays() {
        return mMaxStorageDays;
    }

    /**
     * The manager is used only if this call creates the instance; otherwise the argument is
     * ignored.
     */
    public static SsEventsRepository getInstance(EventsManager eventsManager) {
        if (instance == null) {
            synchronized (SsEventsRepository.class) {
                if (instance == null) {
                    instance = new SsEventsRepository(eventsManager);
                }
            }
        }
        return instance;
    }

    /**
     * Creates the instance with the default events manager when none exists yet.
     */
    public static SsEventsRepository getInstance() {
        if (instance == null) {
            synchronized (SsEventsRepository.class) {
                if (instance == null) {
                    instance = new SsEventsRepository(new YodaEventsManager());
                }
            }
        }
        return instance;
    }

    public interface FetchEventsListener {
        void onFetchEventsSuccess(List<Event> events, boolean hasMore, boolean forceRefresh);

        void onFetchEventsFailure();
    }

    public void fetchEvents(String sid, int count, final boolean refresh, final FetchEventsListener listener) {
        // Computed before lastFetchTime is overwritten, because the 15-minute check compares
        // against the previous fetch.
        final boolean shouldForceRefresh = shouldForceRefreshEventsList(sid, refresh);
        if (shouldForceRefresh) {
            mEvents.clear();
        }

        // Updated on every call, before the result is known, including calls that later fail.
        lastFetchTime = new Date().getTime() / 1000;
        mSid = sid;
        // Refreshing or an empty cache starts from now. Otherwise paging continues from the last
        // cached event: for example, with 3 cached events, the bound is
        // mEvents.get(2).getTimestamp().
        final long time = refresh || mEvents.isEmpty() ? lastFetchTime : mEvents.get(mEvents.size() - 1).getTimestamp();
        final List<Event> newlyAddedEvents = new ArrayList<>();
        mEventsManager.getEvents(sid, count, time, new EventsManager.Listener() {
            @Override
            public void onGetEventsSuccess(List<Event> events, boolean hasMore) {
                for (Event event : events) {
                    // An event already cached, as judged by Event.equals, is not added a second
                    // time.
                    if (!mEvents.contains(event)) {
                        mEvents.add(event);
                    }
                }
                // The listener gets the whole page returned by the manager, including events that
                // were already cached.
                newlyAddedEvents.addAll(events);
                // Events are sorted by their natural ordering after each merge, so the last
                // element, used as the paging bound, depends on Event.compareTo.
                Collections.sort(mEvents);
                // The flag tells the listener whether the list was cleared, meaning it should
                // replace its data instead of appending.
                listener.onFetchEventsSuccess(newlyAddedEvents, hasMore, shouldForceRefresh);
            }

            @Override
            public void onGetEventsFailure() {
                listener.onFetchEventsFailure();
            }
        });
    }

    private boolean shouldForceRefreshEventsList(String sid, boolean refresh) {
        // A different sid always forces a refresh. Otherwise a refresh request forces it only
        // after 900 seconds: with refresh true and the last fetch 900 seconds ago, it returns
        // true; at 899 seconds it returns false. Without refresh, time alone never forces it.
        if (!Utility.equals(sid, mSid) || (refresh && ((new Date().getTime() / 1000 - lastFetchTime) >= 900))) { //Every 15 minutes
            return true;
        }
        return false;
    }

    /**
     * Fetches events for the single day containing filteredDate, paging within that day and
     * caching them in mFilteredEvents.
     */
    public void fetchFilteredEvents(String sid, final Date filteredDate, final FetchEventsListener listener) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(filteredDate);
        final boolean shouldForceRefresh = shouldForceRefreshFilteredEventsList(sid, calendar);
        if (shouldForceRefresh) {
            mFilteredEvents.clear();
            // mSid is also written by fetchEvents, so this assignment affects the sid check that
            // fetchEvents performs.
            mSid = sid;
            mFilteredDate = filteredDate;
        }

        // The start of the day, in seconds, is the lower bound of the query.
        final long eventsOnTimeStamp = TimeUtility.getStartOfCurrentDate(calendar).getTime() / 1000;
        // With an empty cache, the upper bound is the end of the day. Otherwise it is the last
        // cached event's timestamp, which fetches the next page within the same day.
        final long maxTimeStamp = mFilteredEvents.isEmpty() ? TimeUtility.getEndOfCurrentDate(calendar).getTime() / 1000 : mFilteredEvents.get(mFilteredEvents.size() - 1).getTimestamp();

        mEventsManager.getEvents(sid, eventsOnTimeStamp, maxTimeStamp, new EventsManager.Listener() {
            @Override
            public void onGetEventsSuccess(List<Event> events, boolean hasMore) {
                for(Event event : events) {
                    if (!mFilteredEvents.contains(event)) {
                        mFilteredEvents.add(event);
                    }
                }
                Collections.sort(mFilteredEvents);
                // Passes the raw page returned by the manager, as fetchEvents does.
                listener.onFetchEventsSuccess(events, hasMore, shouldForceRefresh);
            }

            @Override
            public void onGetEventsFailure() {
                listener.onFetchEventsFailure();
            }
        });
    }

    private boolean shouldForceRefreshFilteredEventsList(String sid, Calendar calendar) {
        // The filtered cache is cleared when the sid changes, when no date is set yet, or when
        // TimeUtility.isDateToday(calendar, mFilteredDate) returns false.
        if (!Utility.equals(sid, mSid) || mFilteredDate == null || !TimeUtility.isDateToday(calendar, mFilteredDate)) {
            return true;
        }
        return false;
    }

    @Nullable
    public Event getLatestEventForDashboard() {
        for (Event event : mEvents) {
            if (canShowAsLatestEventOnDashboard(event)){
                return event;
            }
        }

        return null;
    }

    public boolean canShowAsLatestEventOnDashboard(@NonNull Event event) {
        // A video widens the allowed types. For example, a PIR event with a video qualifies, while
        // the same event without one does not.
        boolean canShowActivityEvent = event.hasVideo();
        Set<EventType> eventTypesSet = canShowActivityEvent ? EVENT_TYPES_WITH_VIDEO : EVENT_TYPES_WITHOUT_VIDEO;
        return eventTypesSet.contains(event.getEventType());
    }

    public List<Event> getAllLatestEvents() {
        // Returns a copy, so callers cannot change the cache through it.
        return (new ArrayList<>(mEvents));
    }

    public List<Event> getAllFilteredEvents() {
        return (new ArrayList<>(mFilteredEvents));
    }

    /**
     * Clearing the date makes the next fetchFilteredEvents start afresh.
     */
    public void resetDateFilter() {
        mFilteredDate = null;
        mFilteredEvents.clear();
    }

    /**
     * A new event is inserted at the front and the list is then re-sorted, so its final position
     * follows Event's ordering. An event already present is ignored.
     */
    public void appendEvent(Event event) {
        if (!mEvents.contains(event)) {
            mEvents.add(0, event);
            Collections.sort(mEvents);
        }
    }

    /**
     * Collects events from the filtered or main list that have a display level other than NONE, a
     * timestamp after the storage window, a video with at least one clip, and a clip for
     * cameraUuid with a non-zero duration.
     */
    public List<Event> getRecordedItems(String cameraUuid, boolean filtered) {
        final List<Event> recordedEvents = new ArrayList<>();
        // The cutoff comes from TimeUtility.getLastXDaysInSecs using the stored day count. Only
        // events with a timestamp strictly greater than the cutoff pass.
        final long minimumDays = TimeUtility.getLastXDaysInSecs(getMaxStorageDays());
        for (Event event : filtered ? mFilteredEvents : mEvents) {
            if (event.getDisplayLevel() != DisplayLevel.NONE && minimumDays < event.getTimestamp()) {
                final Video video = event.getVideo();
                // Events without a video, or whose video holds no clips, are skipped.
                if (video == null || video.getSize() < 1) continue;
                final Clip clip = video.getClipByUuid(cameraUuid);
                if (clip == null || clip.getDuration() == 0) continue;

                recordedEvents.add(event);
            }
        }

        return recordedEvents;
    }

    /**
     * Returns the first event in list order that has a video clip for uuid and a display level
     * other than NONE, or null. Unlike getRecordedItems, it does not check the clip's duration.
     */
    public Event getLatestEventWithRecording(String uuid) {
        Event event;
        int size = mEvents.size();
        for (int i = 0; i < size; i++) {
            event = mEvents.get(i);
            if (event.hasVideo() && event.getVideo().getClipByUuid(uuid) != null) {
                if (event.getDisplayLevel() != DisplayLevel.NONE) {
                    return event;
                }
            }
        }

        return null;
    }

    public Event getEventById(long id) {
        // Searches with a new Event(id) as the probe, matched through Event.equals. It returns
        // null when nothing matches.
        final int index = mEvents.indexOf(new Event(id));
        if (index < 0) {
            return null;
        }
        return mEvents.get(index);
    }

    public static void reset() {
        // Clears the singleton, so the next getInstance builds a new instance with empty caches.
        // Objects that still hold the old instance keep its data.
        instance = null;
    }

}
