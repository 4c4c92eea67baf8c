/*
 * String constants for the analytics package. They fall into three groups: dotted ss.* keys,
 * snake_case event and span names, and readable labels for scopes and sources. Each value is the
 * literal text that code using it passes on, so changing a value changes the output while renaming
 * a constant does not. Live streaming and base station setup each get one scope name and a block
 * of names that share a prefix.
 */
package com.normetra.mobile.analytics

const val EXTRA_UID = "ss.account.id"
const val EXTRA_USER_ACCESS_TOKEN = "ss.user.id"

const val EXTRA_CAMERA_UUID = "ss.device.id"

const val EXTRA_LOC_PLAN = "ss.location.plan"

const val EXTRA_FIRMWARE_VERSION = "ss.camera.fw.version"

const val EXTRA_SID = "ss.location.id"

const val ICE_CANDIDATE_ATTRIBUTE_NAME = "ice_candidate_sdp"

const val EXTRA_DEVICE_TYPE = "ss.device.type"

const val WIFI_SETUP_SUCCESS = "wifi_setup_success"

const val WIFI_SETUP_ERROR = "wifi_setup_error"

const val WIFI_SETUP_ERROR_RETRY = "wifi_setup_error_retry"

/**
 * Unlike the span names below, this scope name uses capitals, spaces and hyphens.
 */
const val INSTRUMENTATION_SCOPE_NAME_LIVE_STREAMING = "Live-View-Session"

/**
 * The five LIVE_STREAM_SOURCE_* values are display-style labels, one for each entry point into the
 * live stream.
 */
const val LIVE_STREAM_SOURCE_PLAYER = "Live Player Screen"

const val LIVE_STREAM_SOURCE_MOTION_SETTINGS ="Motion Settings"

const val LIVE_STREAM_SOURCE_WIDGET = "Widget"

const val LIVE_STREAM_SOURCE_NOTIFICATION = "Push Notification"

const val LIVE_STREAM_SOURCE_ONBOARDING = "Onboarding"

const val LIVE_STREAM_SESSION_SPAN_NAME ="Live Stream Requested"

// Live stream otel span names
const val WEBRTC_LIVE_VIEW_REQUEST_SPAN_NAME = "webrtc_live_view_request"

/**
 * The value says apphub_call_sent, not credentials, so search the value when matching recorded
 * data.
 */
const val GET_LIVE_VIEW_CREDENTIALS_SPAN_NAME= "webrtc_apphub_call_sent"

const val ICE_NEGOTIATION_SPAN_NAME = "webrtc_ice_candidate_negotiation"

const val ICE_CANDIDATE_EVENT_NAME ="webrtc_remote_ice_candidate_received"

const val SDP_OFFER_SPAN_NAME = "webrtc_sdp_offer_sent"

const val LIVE_VIEW_STARTS_SPAN_NAME = "webrtc_stream_start"

// Base Station Setup OTel constants
const val BS_SETUP_SCOPE_NAME = "Base Station Setup"

const val BS_SETUP_CONNECT_WIFI = "bs_setup_connect_wifi"
const val BS_SETUP_RETRY_CLICKED = "bs_setup_retry_clicked"

const val BS_SETUP_BLE_CONNECT_SUCCESS = "bs_setup_ble_connect_success"
const val BS_SETUP_BLE_SCAN_AND_CONNECT = "bs_setup_ble_scan_and_connect"
const val BS_SETUP_BLE_FAILURE_DETAILS = "bs_setup_ble_failure_details"

const val BS_SETUP_CONNECT_TO_BASE_STATION = "bs_setup_connect_to_base_station"

const val BS_SETUP_SIGN_CERTIFICATE = "bs_setup_sign_certificate"

const val BS_SETUP_PIN_UNLOCK_FAILED = "bs_setup_pin_unlock_failed"
const val BS_SETUP_PIN_UNLOCK_SUCCESS = "bs_setup_pin_unlock_success"
const val BS_SETUP_PIN_UNLOCK_AUTO_RETRY = "bs_setup_pin_unlock_auto_retry"
const val BS_SETUP_PIN_UNLOCK = "bs_setup_pin_unlock"
const val BS_SETUP_PIN_LOCKOUT = "bs_setup_pin_lockout"
const val BS_SETUP_CONNECT_MASTER_PIN = "bs_setup_connect_master_pin"
/**
 * The value says confirm_master_pin while the constant says CONNECT, and the same holds on the
 * next line.
 */
const val BS_SETUP_CONNECT_MASTER_PIN_FAILED = "bs_setup_confirm_master_pin_failed"
const val BS_SETUP_CONNECT_MASTER_PIN_SUCCESS = "bs_setup_confirm_master_pin_success"

/**
 * A bare key with no ss. or bs_setup_ prefix.
 */
const val BS_SETUP_PARAM_REASON = "reason"
