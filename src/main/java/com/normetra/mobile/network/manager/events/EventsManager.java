/*
 * Declares two event fetches for a sid, one by page size and timestamp and one by start and end
 * time, both reporting events and a more-events flag.
 */
package com.normetra.mobile.network.manager.events;

import com.normetra.mobile.services.socketlink.Event;

import java.util.List;

public interface EventsManager {

    void getEvents(String sid, int pageSize, long timestamp, Listener listener);

    void getEvents(String sid, long timeStart, long timeEnd, Listener listener);

    interface Listener {
        void onGetEventsSuccess(List<Event> events, boolean hasMoreEvents);
        void onGetEventsFailure();
    }
}
