package com.normetra.mobile.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.crashlytics.android.Crashlytics;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.utils.Vars;
import com.normetra.mobile.data.retrofit.TLSSocketFactory;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.utils.Utility;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.engineio.client.transports.WebSocket;

import java.net.URLEncoder;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import trikita.log.Log;

/**
 * Bound service that holds one socket.io connection for the current user and fans its events out
 * to registered listeners; events that arrive while no listener is registered are queued until one
 * is added.
 */
public class SocketIOService extends Service {

    private static final String TAG = SocketIOService.class.getSimpleName();

    private final IBinder mBinder = new SocketIOBinder();

    private Socket socket;

    private String loggedUserId;

    public interface EventListener {
        void handleEvent(Event e);

        void handleHiddenEvent(Event e);

        void handleCameraEvent(JSONObject rawJson);

        void handleSocketConnect();

        void handleSocketReconnect();

        void handleSocketDisconnect();
    }

    /**
     * Iteration follows insertion order, so listeners are notified in the order they were added;
     * adding the same object twice is a no-op.
     */
    LinkedHashSet<EventListener> listeners = new LinkedHashSet<>();

    /**
     * Holds events received while the listener set was empty; it is only drained when a new
     * listener is added successfully.
     */
    Queue<EventQueueElement> eventQueue = new ConcurrentLinkedQueue<>();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        closeSocketConnection();
    }

    /**
     * Performs proper checks for existing connections, then instantiates a new
     * connection if previous connection doesn't exist
     *
     * @param userId id of user to connect to (via socket.io namespace)
     */
    public void connectSocketToUser(String userId) {
        // A null id tears the connection down and clears loggedUserId.
        if (userId == null) {
            Log.w(TAG, "Closing socket connection because attempted to connect to new " +
                    "socket with null user.");
            closeSocketConnection();
            loggedUserId = null;
        } else if (loggedUserId == null) {
            // no user connected to yet; establish the connection
            loggedUserId = userId;
            establishSocketConnection();
        } else if (!loggedUserId.equals(userId)) {
            // connected to user that doesn't match what we want; break-up & remake connection
            closeSocketConnection();
            loggedUserId = userId;
            establishSocketConnection();
        } else if (socket == null) {
            // Same user, but the earlier attempt produced no socket (for example because the
            // access token was null); try again.
            establishSocketConnection();
        } else {
            // Same user as before with an existing socket: nothing is reopened.
            Log.i(TAG, "Attempting to open an already open connection for user " +
                    loggedUserId);
        }
    }

    enum EventCategory {
        DEFAULT,
        HIDDEN,
        CAMERA
    }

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
     * Adds a listener to the socket service; we won't have to worry about duplicate listeners
     * because a Set <strong>should not</strong> be allowing duplicates. Likewise,
     * removing a listener removes individual listeners based on default Java equality
     * implementation (i.e. only removes that exact object's address in the listener set).
     * <b>NOTE:</b> The client is responsible for adding and removing listener objects.
     *
     * @param listener The listener for receiving events
     * @return true if the listener was added otherwise false
     */
    public synchronized boolean addEventListener(EventListener listener) {
        boolean result = listeners.add(listener);

        // The queue is flushed only for a listener that was newly added; re-adding an existing
        // listener leaves queued events in place.
        if (result) {
            // flush queue
            while (eventQueue.size() > 0) {
                EventQueueElement e = eventQueue.poll();
                switch (e.category) {
                    case DEFAULT:
                        listener.handleEvent(e.event);
                        break;
                    case HIDDEN:
                        listener.handleHiddenEvent(e.event);
                        break;
                    case CAMERA:
                        listener.handleCameraEvent(e.rawJSON);
                        break;
                }
            }
        }

        return result;
    }

    /**
     * Removes a listener from the socket service; This should remove only 1 object
     *
     * @param listener the same object that was added wanted to be removed
     * @return true if the listener was removed otherwise false
     */
    public synchronized boolean removeEventListener(EventListener listener) {
        return listeners.remove(listener);
    }

    /**
     * Removes all listeners
     */
    public synchronized void clearAllListeners() {
        listeners.clear();
    }

    /**
     * Called to start up a new socket connection to the socket.io server.
     * Uses the user id stored in this service ({@link #loggedUserId}).
     */
    private void establishSocketConnection() {
        // Only one socket per service; callers must close the old socket first, or this call is a
        // no-op.
        if (socket != null) {
            return;
        }

        try {

            String accessToken = Utility.getAccessToken();
            // With no token the method returns without a socket, and loggedUserId stays set.
            if (accessToken == null)
                return;

            // The token goes into the query string, so it is URL-encoded; characters like '+' or
            // '/' would otherwise corrupt the parameter.
            String encodedToken = URLEncoder.encode(accessToken, "UTF-8");

            // For user "42" the URL becomes API_BASE_URL +
            // "/user/42?ns=/v1/user/42&accessToken=…".
            final String namespace = "/user/" + loggedUserId;
            Log.i(TAG, "Opening Socket.io connection for " + loggedUserId);

            IO.Options opts = new IO.Options();

            String socketUrl = Vars.API_BASE_URL + namespace
                    + "?ns=/v1" + namespace
                    + "&accessToken=" + encodedToken;

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance
                    (TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // OkHttp's sslSocketFactory(factory, trustManager) needs a single X509TrustManager;
            // anything else is rejected here and ends in the catch below.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" +
                        Arrays.toString(trustManagers));
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

            OkHttpClient client = new OkHttpClient.Builder()
                    .sslSocketFactory(new TLSSocketFactory(), trustManager)
                    .build();

            // These set process-wide defaults for every later IO.socket call, not just this one;
            // opts below also pass the client explicitly.
            IO.setDefaultOkHttpWebSocketFactory(client);
            IO.setDefaultOkHttpCallFactory(client);

            // forceNew gives a fresh Manager instead of reusing a cached one for the same URL, so
            // a reconnect for a new user does not share the old connection.
            opts.forceNew = true;
            // Only the WebSocket transport is allowed, so there is no HTTP long-polling fallback.
            opts.transports = new String[]{WebSocket.NAME};
            opts.callFactory = client;
            opts.webSocketFactory = client;
            opts.secure = true;

            // If the token encodes to an empty string, no socket is created and socket stays null.
            if (!encodedToken.equals("")) {
                socket = IO.socket(socketUrl, opts);

                // we use a lambda because new Emitter.Listener is a functional interface.
                // so, we only have one method we have to override anyway.

                final SocketIOService self = this;

                socket.on("event", (args) -> self.handleEvent(args));
                socket.on("hiddenEvent", (args) -> self.handleHiddenEvent(args));
                socket.on("cameraEvent", (args) -> self.handleCameraEvent(args));

                socket.on(Socket.EVENT_CONNECT, (args) -> self.handleSocketConnect(args));
                socket.on(Socket.EVENT_DISCONNECT, (args) -> self.handleSocketDisconnect(args));
                socket.on(Socket.EVENT_RECONNECT, (args) -> self.handleSocketReconnect(args));

                // events for producing analytics data
                socket.on(Socket.EVENT_CONNECT_ERROR, (args) -> Analytics.logEvent(Analytics.AnalyticsEvent.Socket_Connect_Error));
                socket.on(Socket.EVENT_CONNECT_TIMEOUT, (args) -> Analytics.logEvent(Analytics.AnalyticsEvent.Socket_Connect_Timeout));
                socket.on(Socket.EVENT_ERROR, (args) -> Analytics.logEvent(Analytics.AnalyticsEvent.Socket_Error));
                socket.on(Socket.EVENT_RECONNECT_ATTEMPT, (args) -> Analytics.logEvent(Analytics.AnalyticsEvent.Socket_Reconnect_Attempt));
                socket.on(Socket.EVENT_RECONNECT_ERROR, (args) -> Analytics.logEvent(Analytics.AnalyticsEvent.Socket_Reconnect_Error));
                socket.on(Socket.EVENT_RECONNECT_FAILED, (args) -> Analytics.logEvent(Analytics.AnalyticsEvent.Socket_Reconnect_Failed));

                socket.connect();
            }
        } catch (Exception e) {
            // Every failure is logged and swallowed; the caller gets no signal and socket may
            // still be null.
            Crashlytics.log(android.util.Log.ERROR, SocketIOService.TAG, "Exception in establishSocketConnection \n" + e.toString());
            Analytics.logEvent(Analytics.AnalyticsEvent.Socket_Exception);
        }
    }

    /**
     * These handlers run on the socket.io client's thread, not the main thread, so listeners must
     * switch threads themselves for UI work.
     */
    private synchronized void handleSocketConnect(Object... args) {
        if (listeners.size() > 0) {
            for (EventListener listener : listeners) {
                listener.handleSocketConnect();
            }
        }
    }

    private synchronized void handleSocketReconnect(Object... args) {
        if (listeners.size() > 0) {
            for (EventListener listener : listeners) {
                listener.handleSocketReconnect();
            }
        }
    }

    private synchronized void handleSocketDisconnect(Object... args) {
        if (listeners.size() > 0) {
            for (EventListener listener : listeners) {
                listener.handleSocketDisconnect();
            }
        }
    }

    private synchronized void handleEvent(Object... args) {
        try {
            Log.d("socketio:", "event is being handled");
            Log.d("socket", "raw event: " + args[0].toString());
            // args[0] is the event payload; it is turned back into a string and reparsed so that a
            // JSONObject or a JSON string both work.
            JSONObject data = new JSONObject(args[0].toString());
            Event result = new Event(data);

            if (listeners.size() > 0) {
                for (EventListener listener : listeners) {
                    listener.handleEvent(result);
                }
            } else {
                // With no listeners the event is kept for the next added listener rather than
                // dropped.
                eventQueue.add(new EventQueueElement(result, data, EventCategory.DEFAULT));
            }



        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private synchronized void handleCameraEvent(Object... args) {
        try {
            JSONObject data = new JSONObject(args[0].toString());
            if (listeners.size() > 0) {
                for (EventListener listener : listeners) {
                    listener.handleCameraEvent(data);
                }
            } else {
                // Camera events carry only raw JSON; the Event slot is null, and addEventListener
                // reads rawJSON for this category.
                eventQueue.add(new EventQueueElement(null, data, EventCategory.CAMERA));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private synchronized void handleHiddenEvent(Object... args) {
        try {
            JSONObject data = new JSONObject(args[0].toString());
            Event result = new Event(data);
            if (listeners.size() > 0) {
                for (EventListener listener : listeners) {
                    listener.handleHiddenEvent(result);
                }
            } else {
                eventQueue.add(new EventQueueElement(result, data, EventCategory.HIDDEN));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called to break-up the socket connection to the socket.io server. Cleans-up
     * the listeners for the "event" event, and finally shuts down the underlying connection.
     */
    private void closeSocketConnection() {
        if (socket != null) {
            // Only the "event" handler is removed; the other handlers stay on this socket object,
            // which is discarded below anyway.
            socket.off("event"); // detach the listeners (Emitter.Listeners)
            socket.disconnect(); // signal to other side to disconnect
            socket.close();
            Log.i(TAG, "Closing Socket.io connection for " + loggedUserId);
            // Clearing the field lets establishSocketConnection build a new socket; loggedUserId
            // is kept.
            socket = null;
        }
    }

    /**
     * Returned from onBind so that bound clients can call the service's public methods directly.
     */
    public class SocketIOBinder extends Binder {
        public SocketIOService getService() {
            return SocketIOService.this;
        }
    }
}
