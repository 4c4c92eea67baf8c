/*
 * Fetches events for a sid from the REST service, either by page size and cut-off time or by start
 * and end time, with nulls for the unused query parameters. Both paths end in
 * handleGetEventsResponse. It turns the Gson body back into text, parses it with org.json, keeps
 * only events whose type was recognised and works out whether more events remain. Unsuccessful
 * responses, empty bodies, transport failures and malformed JSON all end in onGetEventsFailure.
 */
package com.normetra.mobile.network.manager.events;

import com.google.gson.JsonObject;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.models.EventType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

import trikita.log.Log;

public class YodaEventsManager implements EventsManager {

    private static final String TAG = "YodaEventsManager";

    @Override
    public void getEvents(final String sid, int pageSize, long beforeTime, final Listener listener) {
        // Page size and before-time fill the first two query slots, and the start, end and last
        // arguments stay null.
        NormeTraRestClient.getService().getEvents(sid, pageSize, beforeTime, null, null, null)
                .enqueue(new Callback<JsonObject>() {
                    @EverythingIsNonNull
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {

                            // The JsonObject body is serialised back to a string so org.json can
                            // parse it.
                            handleGetEventsResponse(sid, response.body().toString(), listener);
                        } else {
                            listener.onGetEventsFailure();
                        }
                    }

                    @EverythingIsNonNull
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Cancelled calls are not filtered here, so a cancelled fetch also reports
                        // failure.
                        listener.onGetEventsFailure();
                    }
                });
    }

    @Override
    public void getEvents(final String sid, long startTime, long endTime, final Listener listener) {
        // Only start and end time are set here, while page size and before-time are null.
        NormeTraRestClient.getService().getEvents(sid, null, null, startTime, endTime, null)
                .enqueue(new Callback<JsonObject>() {
                    @EverythingIsNonNull
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {

                            handleGetEventsResponse(sid, response.body().toString(), listener);
                        } else {
                            listener.onGetEventsFailure();
                        }
                    }

                    @EverythingIsNonNull
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        listener.onGetEventsFailure();
                    }
                });
    }

    private void handleGetEventsResponse(String sid, String jsonString, Listener listener) {
        List<Event> events = new ArrayList<>();

        try {
            JSONObject eventJson = new JSONObject(jsonString);

            // getJSONArray throws JSONException when "events" is missing or not an array, which
            // lands in the catch below.
            JSONArray eventArray = eventJson.getJSONArray("events");

            boolean moreEvents;
            if (eventJson.has("moreEvents")) {
                // The value passed on is the server's moreEvents field.
                moreEvents = eventJson.getBoolean("moreEvents");
            } else {
                // Without the field, an empty page gives false and any event gives true.
                moreEvents = eventArray.length() > 0;
            }

            for (int i = 0; i < eventArray.length(); i++) {
                Event event = new Event(eventArray.getJSONObject(i));

                // Verify the event was parsed
                if (event.getEventType() == null || event.getEventType() == EventType.UNDEFINED) {
                    // Unrecognised events are logged to analytics and the log, then dropped, so
                    // the list handed on can be shorter than the raw array. The moreEvents flag is
                    // still decided from the raw array or the server field.
                    Analytics.logEvent(AnalyticsEvent.Unparsed_Event);
                    Log.e(TAG, "Unparsed Event: " + eventArray.getJSONObject(i).toString());
                } else {
                    events.add(event);
                }
            }

            // Example: three raw events, one of them UNDEFINED, with no moreEvents field gives a
            // list of two and moreEvents true.
            listener.onGetEventsSuccess(events, moreEvents);
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON is reported to the listener as a failure.
            listener.onGetEventsFailure();
        }
    }
}
