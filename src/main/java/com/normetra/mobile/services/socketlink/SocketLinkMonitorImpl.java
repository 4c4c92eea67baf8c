/*
 * Keeps one OkHttp WebSocket open for the logged-in user, identifies the user over it, and turns
 * incoming JSON messages into typed events for registered listeners. connectSocketToUser opens or
 * swaps the connection, and closeSocketConnection tears it down. The package-private handle
 * methods receive connection changes and messages and pass them to every listener in the order the
 * listeners were added. While no listener is registered, parsed events wait in eventQueue, and the
 * next listener to be added receives all of them. After a drop, reconnect attempts are scheduled
 * on the handler with waits from the shared ExponentialBackOff, which is reset when a connection
 * opens after a retry or when the socket is closed.
 */
package com.normetra.mobile.services.socketlink;

import android.content.Context;
import android.os.Handler;
import android.util.ArrayMap;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.auth.Auth0Manager;
import com.normetra.mobile.network.apphubservice.responses.interactivealarm.AlarmDetailsResponse;
import com.normetra.mobile.network.common.typeadapters.ISOInstantTypeAdapter;
import com.normetra.mobile.network.data.PbUnmetPerformanceModeCriteria;
import com.normetra.mobile.network.yodaservice.responses.PcsMetadata;
import com.normetra.mobile.network.yodaservice.responses.RemoteEvent;
import com.normetra.mobile.tools.ExponentialBackOff;
import com.normetra.mobile.utils.ApiEnvironment;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ValidationUtils;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import static java.util.Objects.requireNonNull;

public class SocketLinkMonitorImpl implements SocketLinkMonitor {

    /**
     * Close code 1000 is the WebSocket normal-closure status, sent by closeSocketConnection.
     */
    private final static int STATUS_CODE = 1000;

    private final Context mContext;
    private final Gson gson;
    private final OkHttpClient okHttpClient;
    private final Handler handler;
    private final Auth0Manager auth0Manager;

    /**
     * Holds the last accepted timestamp per category, but only Pcs is read and written here; a
     * missing entry counts as LocalDateTime.MIN, so the first PCS message always passes.
     */
    private final Map<EventCategory, LocalDateTime> mLatestMessageTime = new ArrayMap<>();
    private WebSocket socket;

    private String loggedUserId;
    /**
     * Insertion order decides the order in which listeners are called, and adding the same
     * listener twice is ignored, which also skips the queue flush.
     */
    private LinkedHashSet<SocketEventListener> listeners = new LinkedHashSet<>();
    private boolean attemptToReconnect;
    /**
     * Filled only while listeners is empty, and drained by the next addEventListener call that
     * adds a new listener.
     */
    Queue<EventQueueElement> eventQueue = new ConcurrentLinkedQueue<>();
    /**
     * Its wait counter grows with each attemptToReconnect call and is reset by
     * handleSocketReconnect and closeSocketConnection.
     */
    private ExponentialBackOff exponentialBackOff;
    private final Json json;
    private final ApiEnvironment apiEnvironment;

    public SocketLinkMonitorImpl(
            Context context,
            OkHttpClient okHttpClient,
            Auth0Manager auth0Manager,
            Json json,
            ApiEnvironment apiEnvironment
    ) {
        // Gson parses camera and alarm messages, with adapters for the camera event type, ISO
        // instants and unmet performance-mode criteria; remote events and PCS metadata go through
        // the kotlinx Json instead.
        gson = new GsonBuilder()
                .registerTypeAdapter(CameraEventType.class, new CameraEventTypeAdapter())
                .registerTypeAdapter(Instant.class, new ISOInstantTypeAdapter())
                .registerTypeAdapter(PbUnmetPerformanceModeCriteria.class, new UnmetPerformanceModeCriteriaAdapter())
                .create();
        // The no-argument Handler binds to the Looper of the constructing thread, so that thread
        // needs a Looper, and delayed reconnects run on it.
        handler = new Handler();
        // Random time is on, so each wait gets 0 to 4999 ms extra; for example, the first retry
        // waits between 1000 and 5999 ms.
        exponentialBackOff = new ExponentialBackOff.Builder()
                .shouldAddRandomTime(true)
                .build();
        mContext = context;
        // A derived client, so the 45-second ping interval applies only to sockets made here;
        // OkHttp fails the socket if a ping goes unanswered.
        this.okHttpClient = okHttpClient.newBuilder()
                .pingInterval(45000, TimeUnit.MILLISECONDS)
                .build();
        this.auth0Manager = auth0Manager;
        this.json = json;
        this.apiEnvironment = apiEnvironment;
    }

    @Override
    public void connectSocketToUser(String uid) {
        // A null uid clears the session, closing any socket and forgetting the user.
        if (uid == null) {
            Timber.w("Closing socket connection because attempted to connect to new socket with null user.");
            closeSocketConnection();
            return;
        }
        // Only the stored user id is compared, not the socket, so a repeat call for the same user
        // opens nothing even when no socket exists, for example after establishSocketConnection
        // found no valid credentials.
        if (loggedUserId == null) {
            loggedUserId = uid;
            establishSocketConnection();
        }
        else if (!loggedUserId.equals(uid)) {
            // Closing first nulls socket, which establishSocketConnection requires before it opens
            // the connection for the new uid.
            closeSocketConnection();
            loggedUserId = uid;
            establishSocketConnection();
        }
        else {
            Timber.i("Attempting to open an already open connection for user %s", loggedUserId);
        }
    }

    @Override
    public void addEventListener(SocketEventListener listener) {
        boolean addedListener = listeners.add(listener);
        if (addedListener) {
            // After adding a new listener, send it any queued events in order of arrival.
            while (!eventQueue.isEmpty()) {
                EventQueueElement event = eventQueue.poll();
                if (event != null) {
                    switch (event.category) {
                        case Pcs:
                            // requireNonNull holds because each category is set only by the
                            // constructor that fills its matching fields.
                            listener.handlePcsEvent(requireNonNull(event.eventId), requireNonNull(event.pcsMetadata));
                            break;
                        case Alarm:
                            listener.handleAlarmEvent(requireNonNull(event.alarmEvent));
                            break;
                        case DEFAULT:
                            listener.handleEvent(requireNonNull(event.event));
                            break;
                        case HIDDEN:
                            listener.handleHiddenEvent(requireNonNull(event.event));
                            break;
                        case CAMERA:
                            listener.handleCameraEvent(requireNonNull(event.cameraEvent));
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void removeEventListener(SocketEventListener listener) {
        listeners.remove(listener);
    }

    private void establishSocketConnection() {
        // Only one socket is kept at a time, so the existing one must be closed before a new
        // connection can open.
        if (socket != null) return;
        try {
            // Without valid credentials nothing is opened and loggedUserId stays set; any
            // exception here is logged and sent to Crashlytics rather than thrown.
            boolean hasValidCredentials = auth0Manager.hasValidCredentials();
            if (hasValidCredentials) {
                Timber.i("Opening WebSocket connection for %s", loggedUserId);
                Request request = new Request.Builder().url(apiEnvironment.getSocketLink()).build();
                connectSocketLink(request);
            } else {
                Timber.w("No valid credentials, cannot establish SocketLink Connection");
            }
        } catch (Exception e) {
            Timber.e(e, "establishSocketConnection");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * A connection that follows attemptToReconnect also counts as a reconnect, so listeners get
     * handleSocketConnect and then handleSocketReconnect.
     */
    void handleSocketConnect() {
        if (!listeners.isEmpty()) {
            for (SocketEventListener l : listeners) l.handleSocketConnect();
        }
        if (attemptToReconnect) {
            handleSocketReconnect();
        }
    }

    void handleSocketReconnect() {
        // Clearing the flag and resetting the backoff make the next drop start again from the
        // shortest wait.
        attemptToReconnect = false;
        exponentialBackOff.reset();
        Analytics.logEvent(AnalyticsEvent.SocketLink_Reconnected);
        if (!listeners.isEmpty()) {
            for (SocketEventListener l : listeners) l.handleSocketReconnect();
        }
    }

    void handleSocketDisconnect() {
        if (!listeners.isEmpty()) {
            for (SocketEventListener l : listeners) l.handleSocketDisconnect();
        }
    }

    void attemptToReconnect() {
        // The flag makes the next handleSocketConnect report a reconnect. Each call also advances
        // the backoff, giving waits of about 1, 2, 4, 8 and 16 s and then 30 s, each plus up to 5
        // s of random time.
        attemptToReconnect = true;
        // The retry reuses the request of the socket that just dropped. If closeSocketConnection
        // nulls or replaces the socket before the delay runs, the retry does nothing.
        WebSocket dropped = socket;
        handler.postDelayed(() -> {
            if (socket != null && socket == dropped) {
                Request request = socket.request();
                connectSocketLink(request);
            }
        }, exponentialBackOff.getNextWaitTime());
    }

    private void connectSocketLink(Request request) {
        // The new socket replaces the field at once, and its listener calls back into this
        // monitor; because a retry sets a new object, earlier pending retries no longer match
        // their dropped socket.
        socket = okHttpClient.newWebSocket(request, new SocketLinkListener(this));
    }

    void handleHello() throws JSONException {
        // Nothing is sent without an open socket; the identify message carries the bearer token
        // and asks to join the channel of the current user.
        if (socket != null) {
            Date date = new Date();
            JSONObject auth = new JSONObject()
                    .put("schema", "bearer")
                    .put("token", Utility.getCredentialsResponse().getAccessToken());
            // For example, user 42 joins "uid:42".
            JSONArray join = new JSONArray().put("uid:" + loggedUserId);
            JSONObject data = new JSONObject()
                         .put("auth", auth)
                         .put("join", join);
            // The id is "ts" plus the current milliseconds since the epoch, and time is the same
            // Date converted by ValidationUtils.toUTC.
            JSONObject identifyEvent = new JSONObject()
                    .put("datacontenttype", "application/json")
                    .put("id", "ts" + date.getTime())
                    .put("source", Utility.getDeviceId(mContext))
                    .put("specversion", "1.0")
                    .put("time", ValidationUtils.toUTC(date))
                    .put("type", "com.normetra.connection.identify")
                    .put("data", data);

            socket.send(identifyEvent.toString());
        }
    }

    protected void handleEvent(JSONObject json) throws IOException {
        // Parsing failures surface as IOException before anything is queued or delivered.
        RemoteEvent remoteEvent = parseRemoteEvent(json);
        Event event = new Event(mContext, remoteEvent);
        if (listeners.isEmpty()) {
            // DEFAULT and HIDDEN share the Event type but differ in category, which picks
            // handleEvent or handleHiddenEvent when the queue is flushed.
            eventQueue.add(new EventQueueElement(event, EventCategory.DEFAULT));
        } else {
            for (SocketEventListener l : listeners) {
                l.handleEvent(event);
            }
        }
    }

    void handleCameraEvent(JSONObject json) throws JsonSyntaxException {
        // A malformed body throws JsonSyntaxException to the caller, and nothing is queued.
        CameraEvent event = gson.fromJson(json.toString(), CameraEvent.class);
        Timber.d("Got camera event: %s", event);
        if (listeners.isEmpty()) {
            eventQueue.add(new EventQueueElement(event));
        } else {
            for (SocketEventListener l : listeners) {
                l.handleCameraEvent(event);
            }
        }
    }

    void handleHiddenEvent(JSONObject json) throws IOException {
        RemoteEvent remoteEvent = parseRemoteEvent(json);
        Event event = new Event(mContext, remoteEvent);
        if (listeners.isEmpty()) {
            eventQueue.add(new EventQueueElement(event, EventCategory.HIDDEN));
        } else {
            for (SocketEventListener l : listeners) {
                l.handleHiddenEvent(event);
            }
        }
    }

    void handleAlarmEvent(JSONObject json) throws JsonSyntaxException {
        AlarmDetailsResponse alarmEvent = gson.fromJson(json.toString(), AlarmDetailsResponse.class);
        if (listeners.isEmpty()) {
            eventQueue.add(new EventQueueElement(alarmEvent));
        } else {
            for (SocketEventListener l : listeners) {
                l.handleAlarmEvent(alarmEvent);
            }
        }
    }

    void handlePcsEvent(LocalDateTime timeStamp, JSONObject json) throws IOException, JSONException {
        // Only a timestamp strictly later than the last accepted one passes; if the last was
        // 10:00:05, a message at 10:00:05 or 10:00:04 is dropped silently.
        if (Objects.requireNonNull(mLatestMessageTime.getOrDefault(EventCategory.Pcs, LocalDateTime.MIN))
                .isBefore(timeStamp)) {
            String eventId = json.getString("eventId");
            PcsMetadata pcsMetadata = parsePcsMetadata(json);
            // The timestamp is stored only after eventId and metadata parse, so a message that
            // throws leaves the last accepted time unchanged, and a retry with the same time still
            // passes.
            mLatestMessageTime.put(EventCategory.Pcs, timeStamp);
            if (listeners.isEmpty()) {
                eventQueue.add(new EventQueueElement(eventId, pcsMetadata));
            } else {
                for (SocketEventListener l : listeners) {
                    l.handlePcsEvent(eventId, pcsMetadata);
                }
            }
        }
    }

    @Override
    public void closeSocketConnection() {
        if (socket != null) {
            // Setting socket to null also cancels any pending retry in attemptToReconnect, whose
            // check needs the field to still hold the dropped socket.
            socket.close(STATUS_CODE, null);
            Timber.i("Closing WebSocket connection for %s", loggedUserId);
            socket = null;
        }
        // The user is cleared even when no socket was open, so the next connectSocketToUser call
        // opens a new connection.
        loggedUserId = null;
        exponentialBackOff.reset();
    }

    private RemoteEvent parseRemoteEvent(JSONObject json) throws IOException {
        // Both parsers pass this monitor, the kotlinx Json and the serialised text to Kotlin
        // helpers.
        return SocketLinkMonitorImplExtKt.parseRemoteEvent(this, this.json, json.toString());
    }

    private PcsMetadata parsePcsMetadata(JSONObject json) throws IOException {
        return SocketLinkMonitorImplExtKt.parsePcsMetadata(this, this.json, json.toString());
    }

    /**
     * helper struct to simplify the flushing of queued events to new listeners
     * only events with a category DEFAULT or HIDDEN can use the field 'event', all other categories must
     * use the category specific field.
     */
    private static class EventQueueElement {
        public Event event;
        public CameraEvent cameraEvent;
        public AlarmDetailsResponse alarmEvent;
        public String eventId;
        public PcsMetadata pcsMetadata;
        public EventCategory category;


        public EventQueueElement(Event event, EventCategory category) {
            // Rejecting CAMERA and Alarm keeps their payloads in cameraEvent and alarmEvent, which
            // addEventListener reads for those categories.
            if(category == EventCategory.CAMERA || category == EventCategory.Alarm){
                throw new IllegalArgumentException();
            }

            this.event = event;
            this.category = category;
        }

        public EventQueueElement(CameraEvent event) {
            this.cameraEvent = event;
            this.category = EventCategory.CAMERA;
        }

        public EventQueueElement(AlarmDetailsResponse event) {
            this.alarmEvent = event;
            this.category = EventCategory.Alarm;
        }

        public EventQueueElement(String eventId,
                                 PcsMetadata pcsMetadata) {
            this.category = EventCategory.Pcs;
            this.eventId = eventId;
            this.pcsMetadata = pcsMetadata;
        }
    }

    /**
     * Selects which listener callback receives a queued element in addEventListener; Pcs also keys
     * mLatestMessageTime.
     */
    enum EventCategory {
        DEFAULT,
        HIDDEN,
        CAMERA,
        Alarm,
        Pcs
    }
}
