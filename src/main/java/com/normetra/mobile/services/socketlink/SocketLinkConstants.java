/*
 * String keys and values shared by the socket-link code: CloudEvents envelope fields and the
 * values a message must carry, the type strings that select how an incoming message is dispatched,
 * request field names, and disconnect reasons used to classify and report connection failures.
 */
package com.normetra.mobile.services.socketlink;

class SocketLinkConstants {

    /**
     * A message is processed only when its spec version equals this value and its content type
     * equals DATA_CONTENT_TYPE_VAL, both compared ignoring case; anything else is dropped as an
     * invalid cloud event.
     */
    public static final String SPEC_VERSION = "specversion";
    public static final String SPEC_VERSION_VAL = "1.0";
    public static final String DATA_CONTENT_TYPE = "datacontenttype";
    public static final String DATA_CONTENT_TYPE_VAL = "application/json";

    /**
     * Key of the event payload; the listener reads it as a JSON object, so a missing or non-object
     * value becomes null.
     */
    public static final String PAYLOAD_KEY = "data";

    // socket types
    public static final String SOCKET_LINK_ERROR = "com.normetra.service.error";
    /**
     * Each type string is matched exactly and case-sensitively by a switch on the message type; an
     * unmatched type is silently ignored.
     */
    public static final String SOCKET_LINK_HELLO_EVENT = "com.normetra.service.hello";
    public static final String SOCKET_LINK_SERVICE_REGISTERED = "com.normetra.service.registered";
    public static final String SOCKET_LINK_IDENTIFY_REQUEST = "com.normetra.connection.identify";
    public static final String SOCKET_LINK_NAMESPACE_SUBSCRIBED = "com.normetra.namespace.subscribed";
    public static final String SOCKET_LINK_SHUTDOWN_EVENT = "com.normetra.service.shutdown";
    public static final String SOCKET_LINK_STANDARD_EVENT = "com.normetra.event.standard";
    public static final String SOCKET_LINK_CAMERA_EVENT = "com.normetra.event.camera";
    public static final String SOCKET_LINK_HIDDEN_EVENT = "com.normetra.event.hidden";
    public static final String SOCKET_LINK_ALARM_EVENT = "com.normetra.alarms.latest";
    public static final String SOCKET_LINK_PCS_EVENT = "com.normetra.pcs.latest";

    // identity wrapper request fields needed for auth
    public static final String IDENTITY_WRAPPER_ID_REQ = "id";
    public static final String IDENTITY_WRAPPER_TYPE_REQ = "type";
    public static final String IDENTITY_WRAPPER_SOURCE_REQ = "source";
    public static final String IDENTITY_WRAPPER_TIME_REQ = "time";
    public static final String IDENTITY_WRAPPER_DATA_REQ = "data";
    public static final String IDENTITY_WRAPPER_TS_REQ = "ts";

    // first-level JSON tags key's
    public static final String EVENT_TYPE_KEY = "type";
    public static final String TIME = "time";

    //second-level JSON tags key's
    public static final String UID = "uid:";
    public static final String JOIN = "join";
    public static final String AUTH = "auth";
    public static final String AUTH_SCHEMA_KEY = "schema";
    public static final String AUTH_SCHEMA_VAL = "bearer";
    public static final String AUTH_TOKEN_KEY = "token";

    // reasons for socket link disconnects
    public static final String CONNECTION_ABORT_FAILURE = "Read error: I/O error during system call, Software caused connection abort";
    /**
     * The *_MSG strings are substrings searched for in a failure message; the *_FAILURE strings
     * are the fixed reasons reported to analytics once a match is found, so differing prefixes
     * collapse into one reason.
     */
    public static final String CONNECTION_ABORT_ERROR_MSG = "Software caused connection abort";
    public static final String CONNECTION_RESET_BY_PEER_FAILURE = "Read error: I/O error during system call, Connection reset by peer";
    public static final String CONNECTION_RESET_MSG = "Connection reset by peer";
    public static final String CONNECTION_REFUSED_FAILURE = "I/O error during system call, Connection refused";
    public static final String CONNECTION_REFUSED_MSG = "Connection refused";
    public static final String CONNECTION_TIMEOUT_FAILURE = "Read error: I/O error during system call, Connection timed out";
    public static final String CONNECTION_TIMEOUT_MSG = "Connection timed out";
    public static final String BROKEN_PIPE_FAILURE = "I/O error during system call, Broken pipe";
    public static final String BROKEN_PIPE_ERROR_MSG = "Broken pipe";
    /**
     * Used both as the substring to match and as the reported reason.
     */
    public static final String PING_NO_RECEIVED_FAILURE = "sent ping but didn't receive pong within 45000ms";
    public static final String FAILED_TO_CONNECT_ERROR_MSG = "Failed to connect to socketlink.service.example";
    /**
     * Messages matching this or FAILED_TO_CONNECT_ERROR_MSG are reported with their raw text
     * rather than a fixed reason.
     */
    public static final String NO_ADDRESS_ASSOCIATED_ERROR_MSG = "No address associated with hostname";
}
