/*
 * Keeps at most one OkHttp WebSocket to the link server for the current user and exposes the
 * service to bound clients through SocketLinkBinder. connectSocketToUser opens, replaces or closes
 * the connection as the user changes. establishSocketConnection builds a client that uses the
 * system trust manager and pings every 45 seconds. connectSocketLink then opens the socket,
 * refreshing the token first when needed. The package-private handle* methods fan connection state
 * and incoming events out to the registered SocketEventListeners, and queue events while none are
 * registered. attemptToReconnect schedules retries on the Handler with backoff delays.
 */
package com.normetra.mobile.services.socketlink;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.data.retrofit.TLSSocketFactory;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.network.RefreshToken;
import com.normetra.mobile.utils.ExponentialBackOff;
import com.normetra.mobile.utils.TokensManagement;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ValidationUtils;
import com.normetra.mobile.utils.Vars;

import java.security.KeyStore;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import trikita.log.Log;

public class SocketLinkService extends Service {
    private static final String TAG = SocketLinkService.class.getSimpleName();
    /**
     * 1000 is the WebSocket normal-closure status code.
     */
    private static final int STATUS_CODE = 1000;
    private final IBinder mBinder = new SocketLinkBinder();

    private boolean isSocketLinkConnected;
    /**
     * Set when a retry is scheduled, so that the next successful connect also runs
     * handleSocketReconnect.
     */
    private boolean attemptToReconnect;

    private String loggedUserId;
    private WebSocket socket;
    private OkHttpClient okHttpClient;
    /**
     * LinkedHashSet delivers events in registration order; adding the same listener twice returns
     * false, which also skips the queue replay in addEventListener.
     */
    private LinkedHashSet<SocketEventListener> listeners = new LinkedHashSet<>(); //listeners can subscribe to this service

    private final Handler handler = new Handler();
    private ExponentialBackOff exponentialBackOff = new ExponentialBackOff.Builder().shouldAddRandomTime(true).build(); //spaces out reconnection attempts

    /**
     * Holds events that arrived while no listener was registered, until the next listener is
     * added.
     */
    Queue<EventQueueElement> eventQueue = new ConcurrentLinkedQueue<EventQueueElement>();

    public class SocketLinkBinder extends Binder {
        public SocketLinkService getService() {
            return SocketLinkService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        closeSocketConnection();
    }

    /**
     * Five cases: a null user closes the socket and forgets the user; a first user opens a
     * connection; a different user closes the old connection before opening a new one; the same
     * user with no socket retries; the same user with an open socket only logs.
     */
    public void connectSocketToUser(String userId) {
        if (userId == null) {
            Log.w(TAG, "Closing socket connection because attempted to connect to new socket with null user.");
            closeSocketConnection();
            loggedUserId = null;
            return;
        }

        if (loggedUserId == null) {
            loggedUserId = userId;
            establishSocketConnection();
        } else {
            if (!loggedUserId.equals(userId)) {
                closeSocketConnection();
                loggedUserId = userId;
                establishSocketConnection();
            } else if (socket == null) {
                // Same user, but the earlier attempt opened no socket (no access token); try again.
                establishSocketConnection();
            } else {
                Log.i(TAG, "Attempting to open an already open connection for user " + loggedUserId);
            }
        }
    }

    public void addEventListener(SocketEventListener listener) {
        if (listeners.add(listener)) {
            // Replay happens only for a newly added listener, and it drains the whole queue into
            // that one listener, so listeners added later never see these events.
            while (!eventQueue.isEmpty()) {
                EventQueueElement eventQueueElement = eventQueue.poll();
                if (eventQueueElement != null) {
                    switch (eventQueueElement.category) {
                        case DEFAULT:
                            listener.handleEvent(eventQueueElement.event);
                            break;

                        case HIDDEN:
                            listener.handleHiddenEvent(eventQueueElement.event);
                            break;

                        case CAMERA:
                            listener.handleCameraEvent(eventQueueElement.rawJSON);
                            break;
                    }
                }
            }
        }
    }

    public void removeEventListener(SocketEventListener listener) {
        listeners.remove(listener);
    }

    private void establishSocketConnection() {

        // Only one socket at a time; a new one needs closeSocketConnection first, which nulls the
        // field.
        if (socket != null) {
            return;
        }

        try {
            String accessToken = Utility.getAccessToken();

            if (accessToken != null) {
                Log.i(TAG, "Opening WebSocket connection for " + loggedUserId);
                TrustManagerFactory trustManagerFactory = TrustManagerFactory
                        .getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Initialising with a null KeyStore selects the system default trust store. The
                // check then insists on exactly one X509TrustManager, because OkHttp's
                // sslSocketFactory(factory, trustManager) needs that trust manager explicitly.
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                    throw new IllegalStateException(
                            "Unexpected default trust managers:" + Arrays.toString(trustManagers));
                }
                X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

                okHttpClient = new OkHttpClient.Builder()
                                .sslSocketFactory(new TLSSocketFactory(), trustManager)
                                .pingInterval(45000,
                                        TimeUnit.MILLISECONDS) //send a ping every 45 seconds
                                .build();

                Request request = new Request.Builder()
                        .url(UrlUtils.Urls.SOCKETLINK_BASE_IP)
                        .build();

                connectSocketLink(request);
            }
        } catch (Exception e) {
            Log.e(TAG, "establishSocketConnection ", e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    void handleSocketConnect() {
        isSocketLinkConnected = true;

        if (!listeners.isEmpty()) {
            for (SocketEventListener listener : listeners) {
                listener.handleSocketConnect();
            }
        }

        // Listeners hear handleSocketConnect first and then, only for a scheduled retry,
        // handleSocketReconnect.
        if (attemptToReconnect) {
            handleSocketReconnect();
        }
    }

    /**
     * Clears the flag and resets the backoff so that the next drop starts a fresh series of waits.
     */
    void handleSocketReconnect() {
        attemptToReconnect = false;
        exponentialBackOff.reset();
        Analytics.logEvent(AnalyticsEvent.SocketLink_Reconnected);
        if (!listeners.isEmpty()) {
            for (SocketEventListener listener : listeners) {
                listener.handleSocketReconnect();
            }
        }
    }

    void handleSocketDisconnect() {
        isSocketLinkConnected = false;

        if (!listeners.isEmpty()) {
            for (SocketEventListener listener : listeners) {
                listener.handleSocketDisconnect();
            }
        }
    }

    void attemptToReconnect() {
        attemptToReconnect = true;
        WebSocket dropped = socket;
        handler.postDelayed(() -> {
            // The retry reuses the last socket's request; if the connection was closed or
            // replaced in the meantime, no retry happens.
            if (socket != null && socket == dropped) {
                connectSocketLink(socket.request());
            }
        }, exponentialBackOff.getNextWaitTime()); // the delay comes from the exponential backoff
    }

    /**
     * The socket opens at once when credentials are valid, or when they are not but no refresh is
     * due. Otherwise the token is refreshed asynchronously, and the socket opens in its callback
     * only if okHttpClient is still the client captured here. A closeSocketConnection or a new
     * establishSocketConnection in between replaces that client, so a late refresh cannot open a
     * socket for a previous session.
     */
    private void connectSocketLink(Request request) {

        if (!TokensManagement.getInstance().hasValidCredentials()) {
            if (Utility.timeToRefreshToken(this, Vars.MINIMUM_TOKEN_LIFE_REQUIRED_FOR_REFRESH)) {

                OkHttpClient client = okHttpClient;
                RefreshToken refreshToken = new RefreshToken(() -> {
                    if (client == okHttpClient) {
                        socket = okHttpClient.newWebSocket(request, new SocketLinkListener(this));
                    }
                });
                refreshToken.execute();
            } else {
                socket = okHttpClient.newWebSocket(request, new SocketLinkListener(this));
            }
        } else {
            socket = okHttpClient.newWebSocket(request, new SocketLinkListener(this));
        }
    }

    /**
     * Sends an identify command in CloudEvents form (specversion, id, source, time, type). Its
     * data holds the bearer token under "auth" and a "join" list with one entry, "uid:" plus the
     * user id. The id is "ts" followed by the current epoch milliseconds, so each hello gets a
     * fresh id.
     */
    void handleHello() {
        if (socket != null) {

            Date date = new Date();

            try {
                JSONObject auth = new JSONObject()
                        .put("schema", "bearer")
                        .put("token", Utility.getAccessToken());

                JSONArray join = new JSONArray()
                        .put("uid:" + Utility.getUserId(this));

                JSONObject data = new JSONObject()
                        .put("auth", auth)
                        .put("join", join);

                JSONObject identifyCommand = new JSONObject()
                        .put("datacontenttype", "application/json")
                        .put("id", "ts" + date.getTime()) //a new timestamp should be created each time
                        .put("source", Utility.getDeviceId(this))
                        .put("specversion", "1.0")
                        .put("time", ValidationUtils.toUTC(date))
                        .put("type", "com.normetra.connection.identify")
                        .put("data", data);

                socket.send(identifyCommand.toString());
            } catch (JSONException e) {
                Log.e(TAG, "handleHello: ", e);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * The queued element keeps both the parsed Event and the raw JSON; replay for DEFAULT uses the
     * Event.
     */
    void handleEvent(JSONObject eventObject) {
        Event event = new Event(eventObject);

        if (listeners.isEmpty()) {
            eventQueue.add(new EventQueueElement(event, eventObject, EventCategory.DEFAULT));
        } else {
            for (SocketEventListener listener : listeners) {
                listener.handleEvent(event);
            }
        }
    }

    /**
     * Camera events are never parsed into an Event; listeners and the queue get the raw JSON, and
     * the element's event stays null.
     */
    void handleCameraEvent(JSONObject eventObject) {
        if (listeners.isEmpty()) {
            eventQueue.add(new EventQueueElement(null, eventObject, EventCategory.CAMERA));
        } else {
            for (SocketEventListener listener : listeners) {
                listener.handleCameraEvent(eventObject);
            }
        }
    }

    void handleHiddenEvent(JSONObject eventObject) {
        Event event = new Event(eventObject);

        if (listeners.isEmpty()) {
            eventQueue.add(new EventQueueElement(event, eventObject, EventCategory.HIDDEN));
        } else {
            for (SocketEventListener listener : listeners) {
                listener.handleHiddenEvent(event);
            }
        }
    }

    /**
     * Closes with status 1000 and no reason. okHttpClient is nulled even when no socket exists, so
     * any pending token-refresh callback in connectSocketLink skips opening, and the next
     * establishSocketConnection builds a fresh client.
     */
    private void closeSocketConnection() {
        if (socket != null) {
            socket.close(STATUS_CODE, null);
            Log.i(TAG, "Closing WebSocket connection for " + loggedUserId);
            socket = null;
        }
        okHttpClient = null;
    }

    enum EventCategory {
        DEFAULT,
        HIDDEN,
        CAMERA;
    }

    /**
     * One buffered event; category chooses which listener method replays it, and event is null for
     * CAMERA.
     */
    public class EventQueueElement {
        public Event event;
        public JSONObject rawJSON;
        public EventCategory category;

        public EventQueueElement(Event event, JSONObject rawJSON, EventCategory category) {
            this.event = event;
            this.rawJSON = rawJSON;
            this.category = category;
        }
    }

    /**
     * Reflects only the last connect or disconnect callback; closeSocketConnection itself does not
     * change it.
     */
    public boolean isSocketLinkConnected() {
        return isSocketLinkConnected;
    }
}
