/*
 * Receives socket-link WebSocket callbacks and turns them into calls on the monitor it was built
 * with, plus analytics and crash logging. Text messages are parsed as JSON, checked against the
 * CloudEvents version and content type, then switched on their type to the matching monitor
 * handler with the payload object. Close and failure callbacks mark the monitor disconnected and
 * log a cause; failures and server shutdown events also ask it to reconnect. Failure messages are
 * matched against known substrings so varied wording is reported under one reason.
 */
package com.normetra.mobile.services.socketlink;

import android.os.Bundle;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonSyntaxException;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;

import java.io.EOFException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import kotlinx.serialization.SerializationException;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import static com.normetra.mobile.services.socketlink.SocketLinkConstants.*;

class SocketLinkListener extends WebSocketListener {

    /**
     * Requires exactly three fraction digits and an offset; the parsed offset is dropped because
     * the result is a LocalDateTime, and any string that does not fit falls back to
     * LocalDateTime.MIN.
     */
    private static final DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern( "yyyy-MM-dd'T'HH:mm:ss.SSSX" );
    private final SocketLinkMonitorImpl service;

    SocketLinkListener(SocketLinkMonitorImpl service ) {
        this.service = service;
    }

    /**
     * Returns null instead of throwing, so the caller decides how a non-JSON message is handled.
     */
    private JSONObject getMessageObject(String text) {
        try { return new JSONObject(text); }
        catch(Exception ignored) { }
        return null;
    }

    @Override public void onMessage(WebSocket webSocket, String message) {
        JSONObject messageObject = null;
        try {
            messageObject = getMessageObject( message );

            // all events should always be CloudEvents compliant; ignore anything that isn't
            if( messageObject != null ) {
                Timber.d( "WebSocket received message: %s", messageObject.toString() );
            } else {
                // Forces non-JSON text into the parse-failure branch below; since messageObject
                // stays null there, the analytics event carries an empty string.
                throw new JSONException( message );
            }

            if( messageObject.has( SPEC_VERSION )
                    && messageObject.getString( SPEC_VERSION ).equalsIgnoreCase( SPEC_VERSION_VAL )
                    && messageObject.has( DATA_CONTENT_TYPE )
                    && messageObject.getString( DATA_CONTENT_TYPE ).equalsIgnoreCase( DATA_CONTENT_TYPE_VAL ) )
            {
                // getString throws JSONException when the type is missing, which is caught below
                // and logged with the payload or whole message.
                final String type = messageObject.getString( EVENT_TYPE_KEY );
                // Null when data is absent or not an object; only the PCS and error cases check
                // for that before use.
                final JSONObject payload = messageObject.optJSONObject( PAYLOAD_KEY );

                switch( type ) {
                    case SOCKET_LINK_CAMERA_EVENT:
                        service.handleCameraEvent( payload );
                        break;
                    case SOCKET_LINK_HIDDEN_EVENT:
                        service.handleHiddenEvent( payload );
                        break;

                    case SOCKET_LINK_STANDARD_EVENT:
                        service.handleEvent( payload );
                        break;

                    case SOCKET_LINK_HELLO_EVENT:
                        service.handleHello();
                        break;

                    // Registration needs no handling; the connection counts as up only after the
                    // namespace subscription below.
                    case SOCKET_LINK_SERVICE_REGISTERED:
                        break;

                    case SOCKET_LINK_NAMESPACE_SUBSCRIBED:
                        // This class reports a connection only once the namespace subscription is
                        // confirmed, so listeners never see the link as up before subscription
                        // succeeds.
                        service.handleSocketConnect();
                        Analytics.logEvent( AnalyticsEvent.SocketLink_Connected );
                        break;

                    case SOCKET_LINK_SHUTDOWN_EVENT:
                        // Marks the link down before requesting reconnection, the same order
                        // onFailure uses.
                        service.handleSocketDisconnect();
                        service.attemptToReconnect();
                        Analytics.logEvent( AnalyticsEvent.SocketLink_Shutdown );
                        break;

                    case SOCKET_LINK_ERROR:
                        if( payload != null ) {
                            logConnectionFailureCauseAnalytics( AnalyticsEvent.SocketLink_Error, payload.toString() );
                        } else {
                            Analytics.logEvent( AnalyticsEvent.SocketLink_Error );
                        }
                        break;

                    case SOCKET_LINK_ALARM_EVENT:
                        service.handleAlarmEvent( payload );
                        break;

                    case SOCKET_LINK_PCS_EVENT:
                        if(payload != null) {
                            // optString gives an empty string, not null, when time is missing, so
                            // that case reaches the parser, fails and yields LocalDateTime.MIN.
                            LocalDateTime eventTime = parseEventTime( messageObject.optString( TIME ) );
                            service.handlePcsEvent( eventTime, payload );
                        } else {
                            Timber.w( "Invalid PCS event, missing payload" );
                        }
                        break;

                    default:
                        break;
                }
            } else {
                Timber.e( "WebSocket message was not a valid cloudevent!" );
                Analytics.logEvent( AnalyticsEvent.SocketLink_Unknown_Cloud_Event );
            }
        }  catch( JSONException | JsonSyntaxException | SerializationException ex ) {
            //JSON error or an error parsing an event into a class means this threw an exception
            Timber.e( ex,  "SocketLinkListener onMessage" );
            FirebaseCrashlytics.getInstance().recordException( ex );

            // Stays empty when the text was not JSON; otherwise prefers the payload and falls back
            // to the whole message.
            String eventString = "";
            if( messageObject != null ) {
                JSONObject payload = messageObject.optJSONObject( PAYLOAD_KEY );
                if( payload != null ) {
                    eventString = payload.toString();
                } else {
                    eventString = messageObject.toString();
                }
            }
            Analytics.logEvent( AnalyticsEvent.SocketLink_Message_Parse_Failed, "jsonFailure", eventString );
        } catch( Exception ex ) {
            // Other exceptions, including runtime exceptions thrown by the monitor's handlers, are
            // recorded without an analytics event.
            Timber.e( ex,  "SocketLinkListener onMessage" );
            FirebaseCrashlytics.getInstance().recordException( ex );
        }
    }

    /**
     * Unlike onFailure and the shutdown event, a close never requests a reconnect.
     */
    @Override public void onClosed(WebSocket webSocket, int code, String reason) {
        service.handleSocketDisconnect();
        FirebaseCrashlytics.getInstance().log(  "onClosed SocketLink " + reason);

        // Close codes 1000 and 1005 are not logged
        if( code == 1000 || code == 1005 ){
            // 1000 is normal closure and 1005 means no status code was sent, per the WebSocket
            // protocol.
            return;
        } else {
            logConnectionFailureCauseAnalytics( AnalyticsEvent.SocketLink_Disconnected, reason, code );
        }
    }

    @Override public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        service.handleSocketDisconnect();

        // A message is classified by its text; an EOFException without one is logged as code 1001
        // with an empty reason, and any other message-less failure logs no analytics.
        if( t.getMessage() != null ) {
            handleConnectionFailureCause( t.getMessage() );
        } else if( t instanceof EOFException ) {
            logConnectionFailureCauseAnalytics( AnalyticsEvent.SocketLink_Disconnected, "", 1001 );
        }

        // Reconnection is requested for every failure, whatever the cause.
        service.attemptToReconnect();

        FirebaseCrashlytics.getInstance().log(  "WebSocket failure: " + t.toString() );
	    Timber.e( t, "WebSocket failure" );
    }

    private void handleConnectionFailureCause( String message ) {
        // Checks run in order and the first match wins; for example, a message containing both
        // "Connection timed out" and "Broken pipe" is reported as the timeout network failure.
        // Broken pipe, missed pong and unmatched messages count as unknown failures.
        if(message.contains(NO_ADDRESS_ASSOCIATED_ERROR_MSG) || message.contains(FAILED_TO_CONNECT_ERROR_MSG)) {
            logConnectionFailureCauseAnalytics(AnalyticsEvent.SocketLink_Network_Failure, message );
        } else if(message.contains(CONNECTION_ABORT_ERROR_MSG)) {
            logConnectionFailureCauseAnalytics(AnalyticsEvent.SocketLink_Network_Failure, CONNECTION_ABORT_FAILURE );
        } else if(message.contains(CONNECTION_TIMEOUT_MSG)) {
            logConnectionFailureCauseAnalytics(AnalyticsEvent.SocketLink_Network_Failure, CONNECTION_TIMEOUT_FAILURE );
        } else if(message.contains(CONNECTION_RESET_MSG)) {
            logConnectionFailureCauseAnalytics(AnalyticsEvent.SocketLink_Network_Failure, CONNECTION_RESET_BY_PEER_FAILURE );
        } else if(message.contains(CONNECTION_REFUSED_MSG)) {
            logConnectionFailureCauseAnalytics(AnalyticsEvent.SocketLink_Network_Failure, CONNECTION_REFUSED_FAILURE );
        } else if(message.contains(BROKEN_PIPE_ERROR_MSG)) {
            logConnectionFailureCauseAnalytics(AnalyticsEvent.SocketLink_Unknown_Failure, BROKEN_PIPE_FAILURE );
        } else if(message.contains(PING_NO_RECEIVED_FAILURE)) {
            logConnectionFailureCauseAnalytics(AnalyticsEvent.SocketLink_Unknown_Failure, PING_NO_RECEIVED_FAILURE );
        } else {
            logConnectionFailureCauseAnalytics(AnalyticsEvent.SocketLink_Unknown_Failure, message );
        }
    }

    private void logConnectionFailureCauseAnalytics(AnalyticsEvent event, String reason) {
        // A null code leaves the Code key out of the bundle.
        logConnectionFailureCauseAnalytics(event, reason, null);
    }
    
    private void logConnectionFailureCauseAnalytics(AnalyticsEvent event, String reason, Integer code) {
        Bundle bundle = new Bundle();
        bundle.putString("Reason", reason);

        if( code != null ) {
            bundle.putInt(  "Code", code );
        }

        Analytics.logEvent( event, bundle );
    }

    /**
     * Returns LocalDateTime.MIN as the fallback for a missing or unparseable time, so handlers
     * always receive a non-null value.
     */
    private LocalDateTime parseEventTime(String timeString) {
        if( timeString != null ) {
            try {
                return LocalDateTime.parse( timeString, dateFormatter );
            } catch( DateTimeParseException e ) {
	            Timber.w( "Could not parse event time $%s", timeString );
            }
        } else {
        	Timber.w( "Missing event time" );
        }

        return LocalDateTime.MIN;
    }
}
