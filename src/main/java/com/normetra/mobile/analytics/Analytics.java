/*
 * Static facade that sends the app's analytics to Firebase Analytics and to an AmplitudeManager,
 * and keeps the user identity and user properties of both in step. init must run first, because it
 * fills the two static handles that the other methods read. Event methods build an Android Bundle
 * from camera, network and error data and then go through logEvent. logEvent shortens long string
 * values in place and hands the same Bundle to Firebase and then to Amplitude; several live-view
 * methods then pass that already-shortened Bundle on to SsOTel. User-property methods build a
 * string map of account and location facts and set it key by key in Firebase, while Amplitude gets
 * one copy enlarged with remote-config values; clearUserProperties resets the same keys to "n/a".
 * The nested Param class holds the names and fixed values, and small helpers map codes, enums and
 * durations onto them.
 */
package com.normetra.mobile.analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.auth0.android.authentication.storage.CredentialsManagerException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.normetra.mobile.analytics.amplitude.AmplitudeManager;
import com.normetra.mobile.config.RemoteConfigKey;
import com.normetra.mobile.config.RemoteConfigRepository;
import com.normetra.mobile.config.model.OdmPlugInRequirement;
import com.normetra.mobile.data.models.NetworkRSSIInfo;
import com.normetra.mobile.data.models.extensions.CameraSettingsMotionExtKt;
import com.normetra.mobile.data.models.extensions.CredentialsManagerExceptionExtKt;
import com.normetra.mobile.data.models.extensions.LocationDetailsExtKt;
import com.normetra.mobile.data.models.extensions.SsCameraExtKt;
import com.normetra.mobile.data.models.extensions.SsCameraModelExtKt;
import com.normetra.mobile.data.models.extensions.UserAccountExtKt;
import com.normetra.mobile.data.models.local.enums.LivePlayerLaunchAction;
import com.normetra.mobile.network.apphubservice.responses.DeviceInitializationError;
import com.normetra.mobile.network.common.LongIntTuple;
import com.normetra.mobile.network.common.enums.GranularObjectDetectionType;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.network.common.enums.SsCameraResolution;
import com.normetra.mobile.network.common.responses.CameraSettingsMotion;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.network.data.PbCamera;
import com.normetra.mobile.network.data.PbSensorType;
import com.normetra.mobile.network.data.PbSensorV3;
import com.normetra.mobile.network.yodaservice.common.Sstatus;
import com.normetra.mobile.network.yodaservice.enums.SensorType;
import com.normetra.mobile.network.yodaservice.enums.SsCountry;
import com.normetra.mobile.network.yodaservice.responses.LocationDetails;
import com.normetra.mobile.network.yodaservice.responses.LocationSummary;
import com.normetra.mobile.network.yodaservice.responses.LocationSystem;
import com.normetra.mobile.network.yodaservice.responses.SS2Sensor;
import com.normetra.mobile.network.yodaservice.responses.UserAccount;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.feature_flags.RemoteConfigUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

/**
 * Class used to log events to Firebase and Amplitude.
 */
public final class Analytics {

    /**
     * Timber tag for the debug line written after each Firebase event, so those lines can be
     * filtered apart from the user-property lines, which use Timber's default tag.
     */
    private static final String FIREBASE_TAG = "FirebaseLog";

    /**
     * Shared static handle set by init. logToFirebase skips its call while this is null, but the
     * user-property and sensor methods call it directly, so they need init to have run.
     */
    private static FirebaseAnalytics firebaseAnalytics;
    /**
     * Resolved from Koin in init and used directly by every event and property path, so init has
     * to run before the first logEvent.
     */
    private static AmplitudeManager amplitudeManager;

    /**
     * Fills both static handles; calling it again replaces them with whatever Firebase and Koin
     * return at that moment. KoinJavaComponent.get needs a started Koin container with an
     * AmplitudeManager definition registered.
     */
    public static void init(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        amplitudeManager = KoinJavaComponent.get(AmplitudeManager.class);
    }

    /**
     * Shortcut for events without parameters. A fresh empty Bundle is passed so validateParams and
     * both sinks always get a non-null Bundle. A call with only the event picks this overload over
     * the String... one, because Java prefers a fixed-arity match to a varargs match.
     */
    public static void logEvent(AnalyticsEvent event) {
        logEvent(event, new Bundle());
    }

    /**
     * Single path that every event built in this class goes through. params must be non-null
     * because validateParams walks its keys. It is changed in place, so a caller that reuses the
     * Bundle afterwards sees the shortened strings.
     */
    public static void logEvent(AnalyticsEvent event, Bundle params) {
        //truncate any string params greater than 100 characters
        validateParams(params);
        // Firebase is called before Amplitude. Both receive the very same Bundle object after
        // truncation, so the two sinks record identical values.
        logToFirebase(event, params);
        logToAmplitude(event, params);
    }

    /**
     * Sends the event under its enum constant name; for example AnalyticsEvent.Camera_Setup_Failed
     * is sent as "Camera_Setup_Failed". Nothing is sent or traced while init has not set
     * firebaseAnalytics.
     */
    private static void logToFirebase(AnalyticsEvent event, Bundle params) {
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(event.name(), params);
            // Debug trace of what was sent. It is the event name followed by a space and the
            // Bundle's toString when params is present, or the bare name otherwise.
            Timber.tag(FIREBASE_TAG).i("%s%s", event.name(), (params != null ? " " + params.toString() : ""));
        }
    }

    /**
     * Placeholder written into user properties that have no value, both when no location is
     * selected and when properties are cleared. clearUserProperties also uses it as the Amplitude
     * user ID.
     */
    private final static String NOT_APPLICABLE = "n/a";

    /**
     * Forwards the event name and the same, already-shortened Bundle to AmplitudeManager; how the
     * Bundle becomes event properties is decided by that class.
     */
    private static void logToAmplitude(AnalyticsEvent event, Bundle params) {
        amplitudeManager.logEvent(event.name(), params);
    }

    /**
     * Caps every String value at 100 characters by writing its first 100 back under the same key.
     * Other value types, such as the longs, ints and booleans put by the methods below, pass
     * through unchanged. Example: a 150-character failure reason becomes its first 100 characters,
     * while a value of exactly 100 stays as it is.
     */
    public static void validateParams(Bundle params) {
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (value instanceof String) {
                String s = (String) value;
                if (s.length() > 100) {
                    s = s.substring(0, 100);
                    // The key already exists in the Bundle, so this only replaces its value with
                    // the shortened one.
                    params.putString(key, s);
                }
            }
        }
    }

    /**
     * Logs event to Firebase and Amplitude.
     *
     * @param event        analytics event enum
     * @param paramsPairs  each parameter should be supplied in pair of strings. First string is key of parameter and
     *                     second string is value of parameter.
     */
    public static void logEvent(AnalyticsEvent event, String... paramsPairs) {
        // Rejects an odd number of strings before anything is built or logged: length & 1 is the
        // low bit of the count, non-zero only for odd counts. ("source", "qr") is one pair, while
        // ("source") alone throws IllegalArgumentException. An empty array is even and yields an
        // event with an empty Bundle.
        if ((paramsPairs.length & 1) != 0) {
            throw new IllegalArgumentException(
                    "Pass two string for each argument, first for name, second for value");
        }
        Bundle bundle = new Bundle();
        // Steps two at a time, so index i is a name and i + 1 its value; ("a", "1", "b", "2")
        // gives a → "1" and b → "2". A repeated name keeps the later value, because putString
        // replaces an existing key.
        for (int i = 0; i < paramsPairs.length; i = i + 2) {
            bundle.putString(paramsPairs[i], paramsPairs[i + 1]);
        }
        // Hands off to the Bundle overload so these values pass through the same truncation and
        // reach both sinks.
        logEvent(event, bundle);
    }

    /**
     * Records the battery level exactly as the caller formats it, plus the camera's base
     * parameters from addCameraBaseAnalyticsParams, under Camera_Battery_Level.
     */
    public static void logBatteryCameraPercentage(String level, SsCamera camera) {
        Bundle params = new Bundle();
        params.putString(Param.BATTERY_LEVEL, level);
        SsCameraExtKt.addCameraBaseAnalyticsParams(camera, params);
        logEvent(AnalyticsEvent.Camera_Battery_Level, params);
    }

    /**
     * Logs the time spent by the user in camera setup.
     *
     * @param timeSpent time in seconds spent by user on add camera screen.
     * @param reason    reason why user left camera screen. Use values defined in {@link Param.ReasonForLeaving}
     */
    public static void logCameraSetupDuration(AnalyticsEvent event, long timeSpent, String reason,
            @Nullable SsCamera camera, @Nullable SsCameraModel cameraModel) {
        // Starts from the shared time, bucket and reason parameters and then adds the camera
        // description. That is the full base parameters when the camera object is known, otherwise
        // only the type derived from the model, and otherwise nothing. The event is chosen by the
        // caller, so one helper serves several setup screens.
        Bundle params = cameraSetupDurationEventParams(timeSpent, reason);
        if (camera != null) {
            SsCameraExtKt.addCameraBaseAnalyticsParams(camera, params);
        } else if (cameraModel != null) {
            //this happens when we haven't yet retrieved the new camera from the backend so "type" isn't available yet
            params.putString(Param.TYPE_KEY, SsCameraModelExtKt.getAnalyticsTypeParamValue(cameraModel));
        }
        logEvent(event, params);
    }

    /**
     * Logs the time spent by the user in camera setup.
     *
     * @param timeSpent time in seconds spent by user on add camera screen.
     * @param reason    reason why user left camera screen. Use values defined in {@link Param.ReasonForLeaving}
     */
    public static void logCameraSetupDuration(AnalyticsEvent event, long timeSpent, String reason) {
        // Same three parameters as the overload above but with no camera information at all, for
        // callers that have neither a camera nor a model.
        Bundle params = cameraSetupDurationEventParams(timeSpent, reason);
        logEvent(event, params);
    }

    /**
     * Builds the three parameters shared by both setup-duration overloads. timeSpent is stored raw
     * as a long and also as a bucket label; for example 45 seconds gives Time_Spent 45 and
     * Time_Bucket "31 - 60s". reason is stored unchanged, and a null reason is put as a null
     * String value.
     */
    private static Bundle cameraSetupDurationEventParams(long timeSpent, String reason) {
        String timeBucketParam = getTimeBucket(timeSpent);

        Bundle params = new Bundle();
        params.putLong(Param.TIME_SPENT, timeSpent);
        params.putString(Param.TIME_BUCKET, timeBucketParam);
        params.putString(Param.REASON_FOR_LEAVING, reason);

        return params;
    }

    /**
     * Identifies which step of camera setup failed. logCameraSetupFailureAnalytics sends the
     * constant's name() as the failure_source value, so renaming a constant changes the text that
     * is recorded.
     */
    public enum CameraSetupFailureSource {
        FAILED_GETTING_TOKEN,
        FAILED_SETTING_TOKEN_TO_CAMERA,
        FAILED_CHECKING_RUNNING_OPERATION_STATUS,
        FAILED_GETTING_LATEST_CAMERA_LIST,
        FAILED_NEW_CAMERA_MISSING_IN_CAMERAS_RESPONSE
    }

    /**
     * Builds the Camera_Setup_Failed event. Only failure_source is always present. The type, error
     * message and error code are each added only when their argument is non-null, so missing data
     * is left out rather than sent as null.
     */
    public static void logCameraSetupFailureAnalytics(CameraSetupFailureSource failureSource,
            SsCameraModel cameraModel,
            @Nullable String errMsg, @Nullable Integer status_code) {
        Bundle parameters = new Bundle();

        if (cameraModel != null) {
            //this happens when we haven't yet retrieved the new camera from the backend
            parameters.putString(Param.TYPE_KEY, SsCameraModelExtKt.getAnalyticsTypeParamValue(cameraModel));
        }

        // Enum name() returns the declared identifier, for example "FAILED_GETTING_TOKEN".
        parameters.putString(Param.FAILURE_SOURCE, failureSource.name());

        if (errMsg != null) {
            parameters.putString(Param.ERROR_MESSAGE, errMsg);
        }

        if (status_code != null) {
            // The boxed Integer is unboxed into an int here, which the null check just above makes
            // possible.
            parameters.putInt(Param.ERROR_CODE, status_code);
        }

        logEvent(AnalyticsEvent.Camera_Setup_Failed, parameters);
    }

    /**
     * Logs the changed camera setting with the given event.
     */
    public static void logCameraSettingChange(AnalyticsEvent event,
            SsCamera camera,
            String settingLogParam,
            boolean odmonEnrolled) {
        // Records one setting change under the caller-chosen event: the setting label as given,
        // the enrolment flag as a boolean, and the camera's base parameters, which are added last.
        Bundle bundle = new Bundle();
        bundle.putString(Param.CAMERA_SETTING, settingLogParam);
        bundle.putBoolean(Param.ODMON_ENROLLED, odmonEnrolled);
        SsCameraExtKt.addCameraBaseAnalyticsParams(camera, bundle);
        logEvent(event, bundle);
    }

    /**
     * Records the current on/off state of three detection types at once, read from the camera's
     * motion settings, rather than only the one that changed. The camera, its settings and their
     * motion section must all be non-null, since they are dereferenced in a chain.
     */
    public static void logCameraSettingGranularDetectionChange(
            SsCamera camera) {

        Bundle bundle = new Bundle();
        SsCameraExtKt.addCameraBaseAnalyticsParams(camera, bundle);

        // Read once and shared by the three lookups below.
        CameraSettingsMotion motion = camera.getCameraSettings().getMotion();

        // Each of the three keys gets "on" or "off": people from HUMAN, packages from PACKAGE and
        // all_motion from ALL. For example, with only human detection on, the Bundle holds
        // people=on, packages=off and all_motion=off.
        bundle.putString(Param.MotionType.PEOPLE, granularObjectDetectionTypeToParam(motion,
                GranularObjectDetectionType.HUMAN));
        bundle.putString(Param.MotionType.PACKAGES, granularObjectDetectionTypeToParam(
                motion, GranularObjectDetectionType.PACKAGE));
        bundle.putString(Param.MotionType.ALL_MOTION, granularObjectDetectionTypeToParam(
                motion, GranularObjectDetectionType.ALL));

        logEvent(AnalyticsEvent.Camera_Setting_Motion_Granular_Changed, bundle);
    }


    /**
     * Turns the boolean from isGranularObjectDetectionTypeOn into Param.ON or Param.OFF, so the
     * event carries the strings "on" and "off" rather than booleans.
     */
    private static String granularObjectDetectionTypeToParam(
            CameraSettingsMotion motion, GranularObjectDetectionType granularObjectDetectionType) {
        return CameraSettingsMotionExtKt.isGranularObjectDetectionTypeOn(motion, granularObjectDetectionType) ?
                Param.ON : Param.OFF;
    }

    /**
     * Logs forced logout event, including whether the app was last launched within two weeks.
     */
    public static void logForcedLogout(String networkType, String originalCallUri,
            CredentialsManagerException error) {
        // Current wall-clock time in milliseconds since the epoch, the unit the subtraction below
        // relies on.
        long currentTime = new Date().getTime();

        //time since last app launch in milli seconds
        long timeSinceLastLaunch = currentTime - Utility.getLastLaunchedTime();
        // 14 * 24 * 60 * 60 * 1000L is 1,209,600,000 ms, computed as a long because of the final
        // L. A launch 3 days ago gives 259,200,000 ms, so the flag is true. Exactly 14 days gives
        // false, because the test is strict.
        boolean withInTwoWeeks = timeSinceLastLaunch < 14 * 24 * 60 * 60 * 1000L;

        Bundle params = new Bundle();
        // The exception's own parameters go in first, so any of the four keys added next would
        // replace a value of the same name.
        CredentialsManagerExceptionExtKt.addParams(error, params);
        params.putString(Param.NETWORK_TYPE, networkType);
        params.putString(Param.ORIGINAL_CALL, originalCallUri);
        //convert to seconds
        params.putLong(Param.TIME_SINCE_LAST_LAUNCHED, timeSinceLastLaunch / 1000);
        params.putBoolean(Param.WITHIN_2_WEEKS, withInTwoWeeks);

        logEvent(AnalyticsEvent.Forced_Logout, params);
    }

    /**
     * Starts a new Bundle so the three-argument overload, which writes into its argument, does not
     * touch any Bundle of the caller in this case.
     */
    public static void logPerformanceEvent(AnalyticsEvent event, long time) {
        logPerformanceEvent(event, time, new Bundle());
    }

    /**
     * Adds the duration under Time_In_MS to the caller's own Bundle and then logs it, so a caller
     * that passed its own Bundle finds Time_In_MS in it afterwards. time is stored as given, and
     * its unit is up to the caller. The live-view failure, drop and ICE events use this path.
     */
    public static void logPerformanceEvent(AnalyticsEvent event, long time, Bundle params) {
        params.putLong(Param.TIME_IN_MS, time);

        logEvent(event, params);
    }

    /**
     * source is stored under "Source" with a capital S, which is a different Bundle key from
     * SOURCE_KEY "source".
     */
    public static void logBaseStationSerialNumberInput(String source) {
        Bundle bundle = new Bundle();
        bundle.putString(Param.SOURCE, source);

        logEvent(AnalyticsEvent.BS_Setup_Serial_Used, bundle);
    }

    /**
     * Builds the fullest live-view event: failure type and reason, action, resolution, SDP offer
     * time, livestream id, phone and camera RSSI, and the time taken to show the error. camera and
     * its settings must be non-null. The finished Bundle is logged as a performance event and then
     * passed to SsOTel.
     */
    public static void logCameraViewLiveFailedEvent(String failureReason, String failureType, SsCamera camera,
                                                    String action, long timeToShowError, NetworkRSSIInfo rssiInfo,
                                                    Long timeSdpOfferWasSent,
                                                    String livestreamId) {
        AnalyticsEvent event = AnalyticsEvent.Camera_View_Live_Failed;

        // Starts from the camera's base parameters with failure type, reason and action already
        // set.
        Bundle params = getCameraLiveViewFailedParams(failureReason, failureType, camera, action);

        // Resolution is added only when the camera reports a picture quality, and its toString
        // text is what gets sent.
        @Nullable SsCameraResolution resolution = camera.getCameraSettings().getPictureQuality();
        if (resolution != null) {
            params.putString(Param.RESOLUTION, resolution.toString());
        }

        // A boxed Long lets a missing offer time be left out; when present it is unboxed into a
        // long value.
        if (timeSdpOfferWasSent != null) {
            params.putLong(Param.SDP_OFFER_SENT_TIME, timeSdpOfferWasSent);
        }

        params.putString(Param.ACTION_KEY, action);
        params.putString(Param.LIVESTREAM_ID, livestreamId);

        // Phone-side connection type and RSSI are added only when the caller supplies an rssiInfo.
        if (rssiInfo != null) {
            addNetworkRssiParams(params, rssiInfo);
        }

        // Camera-side RSSI is always attempted; addCameraRssiParams returns without adding
        // anything when the camera has no readings.
        addCameraRssiParams(params, camera);

        // logPerformanceEvent adds Time_In_MS and runs validateParams on this same Bundle before
        // the tracing call below, so SsOTel receives the shortened strings and the timing as well.
        logPerformanceEvent(event, timeToShowError, params);

        String eventName = event.name();
        // The Bundle goes to SsOTel through the terminal-event call, as with the dropped and
        // agent-disconnect events. The ICE and attempt events use addEventToCurrentSpan instead.
        SsOTel.Companion.addTerminalEventToCurrentSpan(eventName, params);

    }

    /**
     * Returns a new Bundle on each call, holding the camera's base parameters (or nothing for a
     * null camera) plus failure type, reason and action. Null strings are stored as null values.
     */
    @NonNull
    private static Bundle getCameraLiveViewFailedParams(String failureReason, String failureType, SsCamera camera,
                                                        String action) {
        // No model is passed, so a null camera would produce a Bundle without any type; the public
        // callers dereference the camera, so it is non-null here.
        Bundle params = getCameraAnalyticsParams(camera, null);
        params.putString(Param.FAILURE_TYPE_KEY, failureType);
        params.putString(Param.FAILURE_REASON_KEY, failureReason);
        params.putString(Param.ACTION_KEY, action);
        return params;
    }


    /**
     * Like the failed event, but without a failure type or SDP time. duration is recorded as
     * Time_In_MS, and the Bundle reaches SsOTel as a terminal event after logging.
     */
    public static void logCameraLiveViewDroppedEvent(SsCamera camera, String failureReason,
                                                     long duration, NetworkRSSIInfo rssiInfo,
                                                     String action, String livestreamId) {
        AnalyticsEvent event = AnalyticsEvent.Camera_Live_View_Dropped;
        Bundle params = getCameraAnalyticsParams(camera, null);
        params.putString(Param.FAILURE_REASON_KEY, failureReason);

        // Same rule as the other live-view events: the resolution text is added only when a
        // picture quality exists, and camera settings must be non-null.
        @Nullable SsCameraResolution resolution = camera.getCameraSettings().getPictureQuality();
        if (resolution != null) {
            params.putString(Param.RESOLUTION, resolution.toString());
        }

        params.putString(Param.ACTION_KEY, action);
        params.putString(Param.LIVESTREAM_ID, livestreamId);

        if (rssiInfo != null) {
            addNetworkRssiParams(params, rssiInfo);
        }

        addCameraRssiParams(params, camera);
        // Logging happens before tracing, so the Bundle passed to SsOTel has already been
        // shortened and carries Time_In_MS.
        logPerformanceEvent(event, duration, params);
        String eventName = event.name();
        SsOTel.Companion.addTerminalEventToCurrentSpan(eventName, params);


    }

    /**
     * Records an ICE disconnect with the same camera, resolution, action, livestream and RSSI data
     * as the other live-view events; timeInMs becomes Time_In_MS. It goes to SsOTel through
     * addEventToCurrentSpan rather than the terminal variant used for failures and drops.
     */
    public static void logIceConnectionDisconnectedEvent(SsCamera camera, long timeInMs,
                                                         NetworkRSSIInfo rssiInfo, String action, String livestreamId) {
        AnalyticsEvent event = AnalyticsEvent.Ice_Connection_Disconnected;

        Bundle params = getCameraAnalyticsParams(camera, null);

        @Nullable SsCameraResolution resolution = camera.getCameraSettings().getPictureQuality();
        if (resolution != null) {
            params.putString(Param.RESOLUTION, resolution.toString());
        }

        params.putString(Param.ACTION_KEY, action);
        params.putString(Param.LIVESTREAM_ID, livestreamId);

        if (rssiInfo != null) {
            addNetworkRssiParams(params, rssiInfo);
        }

        addCameraRssiParams(params, camera);

        // As with the other live-view events, the timed logging path runs first and so shapes the
        // Bundle that SsOTel receives.
        logPerformanceEvent(event, timeInMs, params);

        String eventName = event.name();
        SsOTel.Companion.addEventToCurrentSpan(eventName, params);

    }

    /**
     * Logged when a live view is attempted, without timing: it calls logEvent directly, so no
     * Time_In_MS is added. Strings are shortened first, and the same Bundle then goes to SsOTel as
     * a non-terminal span event.
     */
    public static void logCameraAttemptLiveViewEvent(SsCamera camera, String action, NetworkRSSIInfo rssiInfo, String livestreamId) {
        AnalyticsEvent event = AnalyticsEvent.Camera_Attempt_Live_View;
        Bundle params = getCameraAnalyticsParams(camera, null);
        params.putString(Param.ACTION_KEY, action);
        params.putString(Param.LIVESTREAM_ID, livestreamId);


        @Nullable SsCameraResolution resolution = camera.getCameraSettings().getPictureQuality();
        if (resolution != null) {
            params.putString(Param.RESOLUTION, resolution.toString());
        }

        if (rssiInfo != null) {
            addNetworkRssiParams(params, rssiInfo);
        }

        addCameraRssiParams(params, camera);

        // Logging comes before the tracing call, so the Bundle SsOTel sees has already been
        // shortened.
        logEvent(event, params);
        String eventName = event.name();

        SsOTel.Companion.addEventToCurrentSpan(eventName, params);


    }

    /**
     * Records the agent-disconnect live-view event with camera, resolution, livestream id and
     * RSSI, but no action and no timing. It uses plain logEvent and then the terminal SsOTel call.
     */
    public static void logAgentTakeoverEvent(SsCamera camera, NetworkRSSIInfo rssiInfo, String livestreamId) {
        AnalyticsEvent event = AnalyticsEvent.Camera_Live_View_Agent_Disconnect;

        Bundle params = getCameraAnalyticsParams(camera, null);

        @Nullable SsCameraResolution resolution = camera.getCameraSettings().getPictureQuality();
        if (resolution != null) {
            params.putString(Param.RESOLUTION, resolution.toString());
        }

        params.putString(Param.LIVESTREAM_ID, livestreamId);

        if (rssiInfo != null) {
            addNetworkRssiParams(params, rssiInfo);
        }

        addCameraRssiParams(params, camera);

        // The plain logEvent path is used because there is no duration to record for this event.
        logEvent(event, params);
        String eventName = event.name();

        SsOTel.Companion.addTerminalEventToCurrentSpan(eventName, params);

    }

    /**
     * Reports a device initialization error seen on a screen: error.name() is the enum identifier
     * and screen is the caller's label. A null camera would give a Bundle without any camera or
     * type information, since no model is passed.
     */
    public static void logCameraInitializationError(SsCamera camera, DeviceInitializationError error, String screen) {
        Bundle parameters = getCameraAnalyticsParams(camera, null);

        parameters.putString(Param.CAMERA_INIT_ERROR, error.name());
        parameters.putString(Param.SCREEN, screen);

        logEvent(AnalyticsEvent.Camera_Error_Received, parameters);
    }

    /**
     * Reports the user's action on an initialization error. camera.getModel() is passed as the
     * model, but getCameraAnalyticsParams uses the model only when the camera is null, so with
     * this non-null camera the base parameters are what is recorded.
     */
    public static void logCameraInitializationErrorAction(SsCamera camera, DeviceInitializationError error, @NonNull String action) {
        Bundle parameters = getCameraAnalyticsParams(camera, camera.getModel());

        parameters.putString(Param.CAMERA_INIT_ERROR, error.name());
        parameters.putString(Param.ACTION_KEY, action);

        logEvent(AnalyticsEvent.Camera_Error_Action, parameters);
    }

    /**
     * The caller passes a value such as Param.AppLaunchType.COLD or WARM, which is stored without
     * any check.
     */
    public static void logAppLaunchEvent(String launchType) {
        Bundle parameters = new Bundle();

        parameters.putString(Param.LAUNCH_TYPE, launchType);

        logEvent(AnalyticsEvent.App_Launched, parameters);
    }

    /**
     * Groups a duration in seconds into five labelled ranges with inclusive upper bounds: up to
     * 30, 31–60, 61–90, 91–120, and anything above 120. Examples: 30 gives "under 30s", 31 gives
     * "31 - 60s", 120 gives "91 - 120s" and 121 gives "121s+". Zero and negative values fall in
     * "under 30s".
     */
    public static String getTimeBucket(long time) {
        String timeBucket;

        if (time <= 30) {
            timeBucket = Param.TimeBucket.TIME_UNDER_30S;
        } else if (time <= 60) {
            timeBucket = Param.TimeBucket.TIME_31_TO_60S;
        } else if (time <= 90) {
            timeBucket = Param.TimeBucket.TIME_61_TO_90S;
        } else if (time <= 120) {
            timeBucket = Param.TimeBucket.TIME_91_TO_120S;
        } else {
            timeBucket = Param.TimeBucket.TIME_OVER_121S;
        }

        return timeBucket;
    }

    /**
     * Sets the signed-in user's identity and properties in both sinks. The account ID becomes each
     * sink's user ID, then one property map is built and applied: key by key in Firebase and as
     * one enlarged map in Amplitude. userAccount and its profile must be non-null; locationDetails
     * and cameras may be null.
     */
    public static void setUserProperties(UserAccount userAccount,
            @Nullable LocationDetails locationDetails,
            @Nullable List<PbCamera> cameras,
            RemoteConfigRepository repo,
            int pendingPreactivationPlansCount) {

        final String sid = userAccount.getId();

        // Both user IDs are set before any property, so the properties that follow are attached to
        // this ID.
        firebaseAnalytics.setUserId(sid);
        amplitudeManager.setUserId(sid);

        // The same map feeds both sinks, so Firebase and Amplitude receive identical values for
        // every key in it.
        final Map<String, String> logProperties = createUserPropertiesMap(userAccount, locationDetails,
                cameras,
                pendingPreactivationPlansCount,
                repo);

        setUserPropertiesInFirebase(logProperties);
        // The profile's country only decides whether Amplitude gets the device-setup flag; a null
        // country leaves that key out.
        setUserPropertiesInAmplitude(logProperties, locationDetails, userAccount.getProfile().getCountry(), repo);
    }

    /**
     * Returns a new HashMap of String values. Four entries are always present: the account ID, the
     * two DeadUserProperties keys set to "n/a", and the pending preactivation count. Everything
     * else depends on locationDetails. With it, values come from the selected location, its system
     * and the camera list; without it, every location key is "n/a".
     */
    @NonNull
    private static Map<String, String> createUserPropertiesMap(UserAccount userProfile,
            @Nullable LocationDetails locationDetails,
            @Nullable List<PbCamera> cameras,
            int pendingPreactivationPlansCount,
            RemoteConfigRepository repo) {
        Map<String, String> logProperties = new HashMap<>();

        logProperties.put(Param.UserProperties.USER_ID, userProfile.getId());
        logProperties.put(Param.DeadUserProperties.SID, NOT_APPLICABLE);
        logProperties.put(Param.DeadUserProperties.UID, NOT_APPLICABLE);
        // Written whether or not there is a location and never "n/a", so a count of 0 is sent as
        // "0".
        logProperties.put(Param.UserProperties.PENDING_PREACTIVATION_COUNT, String.valueOf(pendingPreactivationPlansCount));

        if (locationDetails != null) {
            // locationSystem may be null, which both conditional expressions below check before
            // reading from it.
            LocationSystem locationSystem = locationDetails.getSystem();
            // The location's sid, used both to find the matching LocationSummary in the account
            // and as the SID property value.
            String sid = locationDetails.getLocation().getLocationId();

            LocationSummary selectedLocation = UserAccountExtKt.getLocationBySid(userProfile, sid);
            int locationCount = userProfile.getLocations().size();
            // Position of the selected location in the account's list, or -1 when getLocationBySid
            // finds none. Example: three locations with the second one selected give
            // LOCATION_COUNT "3" and LOCATION_INDEX "1". indexOf matches by the summary's equals.
            int locationIndex = (selectedLocation == null) ? -1 : userProfile.getLocations().indexOf(selectedLocation);

            // The system version is reported only when the location has a base station and a
            // system object. Otherwise it is 0, which is sent as "0" rather than "n/a".
            int bsVersion = LocationDetailsExtKt.hasBaseStation(locationDetails) && locationSystem != null ?
                    locationSystem.getVersion() : 0;

            // Counts come from the camera list, which may be null here; how a null list is counted
            // is decided by getCameraModelCount.
            CameraModelCount deviceCounts = CameraModelCountKt.getCameraModelCount(cameras);

            int numCams = deviceCounts.getIndoorCameraCount();
            int numDoorbells = deviceCounts.getDoorbellCount();

            // One upper-case letter for the connection: the first character of the connection
            // type's text. Upper-casing with Locale.US keeps the device language from changing the
            // letter, as the letter i would under a Turkish locale. Example: a type whose text is
            // "wifi" gives 'W'. With no base station or no system the letter is 'N'.
            char connectionPrefix = LocationDetailsExtKt.hasBaseStation(locationDetails) &&
                    locationSystem != null ?
                    String.valueOf(locationSystem.getConnType()).toUpperCase(Locale.US).charAt(0) :
                    'N';

            // status may be null. The two properties read from it then hold the text "null",
            // because String.valueOf of a null reference returns "null" rather than "n/a".
            Sstatus status = locationDetails.getLocation().getStatus();

            logProperties.put(Param.UserProperties.SYSTEM, String.valueOf(bsVersion));
            // Put without String.valueOf, so a null plan ID is stored as a null map value.
            logProperties.put(Param.UserProperties.PLANSKU, locationDetails.getLocation().getCapabilityPlanId());
            logProperties.put(Param.UserProperties.HAS_BASESTATION, String.valueOf(LocationDetailsExtKt.hasBaseStation(locationDetails)));
            logProperties.put(Param.UserProperties.IS_ACTIVE, String.valueOf(LocationDetailsExtKt.isActive(locationDetails)));
            logProperties.put(Param.UserProperties.MONITORING_TYPE, String.valueOf(status != null ? status.getMonitoring() : null));
            logProperties.put(Param.UserProperties.INACTIVE_REASON, String.valueOf(status != null ? status.getInactiveReason() : null));
            logProperties.put(Param.UserProperties.LOCATION_COUNT, String.valueOf(locationCount));
            logProperties.put(Param.UserProperties.LOCATION_INDEX, String.valueOf(locationIndex));
            logProperties.put(Param.UserProperties.CONNECTION_TYPE, String.valueOf(connectionPrefix));
            logProperties.put(Param.UserProperties.INDOOR_CAMERAS_COUNT, String.valueOf(numCams));
            logProperties.put(Param.UserProperties.DOORBELL_COUNT, String.valueOf(numDoorbells));
            logProperties.put(Param.UserProperties.SID, sid);
            // Also "n/a" in this branch, so this method never gives this property a real value.
            logProperties.put(Param.UserProperties.IS_PREACTIVATED, NOT_APPLICABLE);


        } else {
            // Without a location every location-derived key is "n/a". This branch also writes the
            // two sensor-count keys. The location branch leaves those keys out, so counts set by
            // setSensorsProperties or setEnvironmentalSensorsV2Properties are not overwritten by
            // that map.
            logProperties.put(Param.UserProperties.SYSTEM, NOT_APPLICABLE);
            logProperties.put(Param.UserProperties.PLANSKU, NOT_APPLICABLE);
            logProperties.put(Param.UserProperties.HAS_BASESTATION, NOT_APPLICABLE);
            logProperties.put(Param.UserProperties.IS_ACTIVE, NOT_APPLICABLE);
            logProperties.put(Param.UserProperties.MONITORING_TYPE, NOT_APPLICABLE);
            logProperties.put(Param.UserProperties.INACTIVE_REASON, NOT_APPLICABLE);
            logProperties.put(Param.UserProperties.LOCATION_COUNT, NOT_APPLICABLE);
            logProperties.put(Param.UserProperties.LOCATION_INDEX, NOT_APPLICABLE);
            logProperties.put(Param.UserProperties.CONNECTION_TYPE, NOT_APPLICABLE);
            logProperties.put(Param.UserProperties.INDOOR_CAMERAS_COUNT, NOT_APPLICABLE);
            logProperties.put(Param.UserProperties.DOORBELL_COUNT, NOT_APPLICABLE);
            logProperties.put(Param.UserProperties.SID, NOT_APPLICABLE);
            logProperties.put(Param.UserProperties.IS_PREACTIVATED, NOT_APPLICABLE);
            logProperties.put(Param.UserProperties.ENV_SENSORS_COUNT, NOT_APPLICABLE);
            logProperties.put(Param.UserProperties.DOORLOCK_COUNT, NOT_APPLICABLE);
        }

        return logProperties;
    }

    /**
     * Minimal identity update: both sinks get the given ID as user ID, and only Firebase gets it
     * as the USER_ID property. Amplitude receives no properties here, and other Firebase
     * properties are not touched. firebaseAnalytics must already be set by init.
     */
    public static void setUserPropertiesForConditions(String sid) {
        firebaseAnalytics.setUserId(sid);
        amplitudeManager.setUserId(sid);

        final Map<String, String> logProperties = new HashMap<>();
        logProperties.put(Param.UserProperties.USER_ID, sid);

        setUserPropertiesInFirebase(logProperties);
    }

    /**
     * Firebase user properties are set with one call per key. HashMap iteration order is
     * unspecified, so the order of the calls and of the debug lines can vary between runs.
     */
    private static void setUserPropertiesInFirebase(Map<String, String> logProperties) {
        //for firebase set one by one
        for (String key : logProperties.keySet()) {
            String value = logProperties.get(key);
            Timber.d("Setting Firebase User Property Value: %s: %s", key, value);
            firebaseAnalytics.setUserProperty(key, value);
        }
    }

    /**
     * Unlike Firebase, Amplitude gets a single call with the full map, which is logProperties plus
     * the values added by buildAmplitudePropertiesMap.
     */
    private static void setUserPropertiesInAmplitude(Map<String, String> logProperties,
            @Nullable LocationDetails locationDetails,
            @Nullable SsCountry ssCountry,
            RemoteConfigRepository repo) {
        //for amplitude set all at once
        Map<String, String> fullAmplitudeProperties = buildAmplitudePropertiesMap(logProperties, locationDetails, ssCountry, repo);
        Timber.d("Setting Amplitude User Properties: %s", fullAmplitudeProperties);
        amplitudeManager.setUserProperties(fullAmplitudeProperties);
    }

    /**
     * Returns a new map with every entry of logProperties plus remote-config and repository flags,
     * each turned into text with String.valueOf. Two keys are conditional: the device-setup flag
     * needs a country, and ROLE needs locationDetails. When clearUserProperties passes null for
     * both, those two keys are absent while every other flag is still sent.
     */
    @NonNull
    private static Map<String, String> buildAmplitudePropertiesMap(Map<String, String> logProperties, @Nullable LocationDetails locationDetails,
            @Nullable SsCountry ssCountry, RemoteConfigRepository repo) {
        // A copy, so the remote-config keys go only to Amplitude and the caller's map, already
        // sent to Firebase, is left unchanged.
        Map<String, String> fullAmplitudeProperties = new HashMap<>(logProperties);
        fullAmplitudeProperties.put(Param.UserProperties.ARE_STUN_SERVERS_ENABLED,
                String.valueOf(RemoteConfigUtils.areStunServersEnabled()));
        fullAmplitudeProperties.put(Param.UserProperties.IS_RELAYS_TRAVERSAL_ENFORCED,
                String.valueOf(RemoteConfigUtils.isRelaysTraversalEnforced()));
        fullAmplitudeProperties.put(Param.UserProperties.INVALID_EXT_SERIAL_BLE_SETUP_ALLOWED,
                String.valueOf(RemoteConfigUtils.isInvalidExtSerialBleSetupAllowed()));
        fullAmplitudeProperties.put(Param.UserProperties.BS_BLE_SCAN_DURATION,
                String.valueOf(RemoteConfigUtils.getBaseStationBLEScanDuration().getSeconds()));
        fullAmplitudeProperties.put(Param.UserProperties.BS_BLE_SCAN_REPORT_DELAY,
                String.valueOf(RemoteConfigUtils.getBaseStationBLEScanReportDelayDuration().toMillis()));
        fullAmplitudeProperties.put(Param.UserProperties.IS_PREACT_V2_BYPASS_CONFIRM_MONITORING,
                String.valueOf(repo.isPreactV2BypassConfirmMonitoringEnabled()));
        if (ssCountry != null) {
            fullAmplitudeProperties.put(Param.UserProperties.USE_CONTENTFUL_DEVICE_SETUP,
                    String.valueOf(RemoteConfigUtils.isDeviceSetupContentfulEnabled(ssCountry)));
        }
        fullAmplitudeProperties.put(Param.UserProperties.TIMELINE_PLAY_BUTTON_AVAILABLE,
                String.valueOf(repo.canShowPlayButtonInTimelineEvent()));
        // Read once into a local for the first two plug-in keys; the later plug-in keys call
        // repo.getOdmPlugInRequirement() again.
        final OdmPlugInRequirement odmPlugInRequirement = repo.getOdmPlugInRequirement();
        fullAmplitudeProperties.put(Param.UserProperties.PLUG_IN_REQUIREMENT_SETTINGS,
                String.valueOf(odmPlugInRequirement.getPlugInRequirementSettings()));
        fullAmplitudeProperties.put(Param.UserProperties.PLUG_IN_REQUIREMENT_COMMS_SETUP,
                String.valueOf(odmPlugInRequirement.getPlugInRequirementCommsSetup()));
        fullAmplitudeProperties.put(Param.UserProperties.UNPLUGGED_OLYMPUS_CAMERAS_TAB,
                String.valueOf(repo.getOdmPlugInRequirement().getUnpluggedOlympusCamerasTab()));
        fullAmplitudeProperties.put(Param.UserProperties.UNPLUGGED_OLYMPUS_CAMERA_SETTINGS,
                String.valueOf(repo.getOdmPlugInRequirement().getUnpluggedOlympusCameraSettings()));
        fullAmplitudeProperties.put(Param.UserProperties.ENROLLMENT_TEST_PLUG_DISCLAIMER,
                String.valueOf(repo.getEnrollmentTestPlugDisclaimer()));
        fullAmplitudeProperties.put(Param.UserProperties.ODMON_PUSH_NOTIFICATION_DIRECTLY_LAUNCHES_RECORDING,
                String.valueOf(repo.getOdmPnDirectlyLaunchesRecording()));
        fullAmplitudeProperties.put(Param.UserProperties.PLUG_IN_REQUIREMENT_SETUP,
                String.valueOf(repo.getOdmPlugInRequirement().getPlugInRequirementSetup()));
        fullAmplitudeProperties.put(Param.UserProperties.ENROLLMENT_REMINDER_DASHBOARD_CARD,
                String.valueOf(repo.getOdmPlugInRequirement().getEnrollmentReminderDashboardCards()));
        fullAmplitudeProperties.put(Param.UserProperties.UNPLUGGED_OLYMPUS_DASHBOARD_CARD,
                String.valueOf(repo.getOdmPlugInRequirement().getUnpluggedOlympusDashboardCards()));
        fullAmplitudeProperties.put(Param.UserProperties.UNPLUGGED_OLYMPUS_DASHBOARD_COMMS,
                String.valueOf(repo.getOdmPlugInRequirement().getUnpluggedOlympusDashboardComms()));
        fullAmplitudeProperties.put(Param.UserProperties.MANAGE_SUBSCRIPTIONS_ENTRY_POINTS,
                String.valueOf(repo.getManageSubscriptionEntryPoints()));
        fullAmplitudeProperties.put(Param.UserProperties.MANAGE_SUBSCRIPTIONS_OPTIONS,
                String.valueOf(repo.getManageSubscriptionOptions()));
        fullAmplitudeProperties.put(Param.UserProperties.CANCEL_SAVE_OFFER_PRESENTED,
                String.valueOf(repo.getCancelSaveOfferPresented()));
        // The user's role is known only when there are location details; getRawValue gives the
        // text that is sent.
        if (locationDetails != null) {
            fullAmplitudeProperties.put(Param.UserProperties.ROLE, LocationDetailsExtKt.currentUserRole(locationDetails).getRawValue());
        }
        fullAmplitudeProperties.put(Param.UserProperties.UPSELL_PLAN_MATRIX_OVERVIEW_TEST,
                String.valueOf(repo.getUpsellPlanMatrixOverviewTest()));
        fullAmplitudeProperties.put(Param.UserProperties.OLYMPUS_OTA_SHOW_ODMON_WELCOME_VIDEO,
                String.valueOf(repo.getOlympusOtaShowOdmonWelcomeVideo()));
        // Put without String.valueOf, so the repository's string goes in as it is, null included,
        // where the other entries would hold the text "null".
        fullAmplitudeProperties.put(Param.UserProperties.CAMERA_INSTALL_PRECONNECTION_ODMON,
                repo.getContentfulCameraPreconnectionScreenIds().getOlympusOdmon());
        fullAmplitudeProperties.put(Param.UserProperties.ODMON_ENROLLMENT_PROMPT_TIMELINE,
                String.valueOf(repo.showOdmonEnrollmentPromptTimeline()));
        fullAmplitudeProperties.put(Param.UserProperties.ODMON_ENROLLMENT_PROMPT_I_STATUS,
                String.valueOf(repo.showOdmonEnrollmentPromptOverview()));
        fullAmplitudeProperties.put(Param.UserProperties.ODMON_AGENT_VIDEO_CLIP,
                String.valueOf(repo.showOdmonAgentVideoClip()));
        return fullAmplitudeProperties;
    }

    /**
     * Counts environmental sensors and sets that count in both sinks under ENV_SENSORS_COUNT:
     * Firebase through setUserProperty and Amplitude through identify. sensorsV2 must be non-null,
     * and an empty list sends "0".
     */
    public static void setEnvironmentalSensorsV2Properties(List<? extends SS2Sensor> sensorsV2) {
        int envSensorsCount = getEnvSensorV2Count(sensorsV2);

        firebaseAnalytics.setUserProperty(Param.UserProperties.ENV_SENSORS_COUNT, String.valueOf(envSensorsCount));
        amplitudeManager.identify(Param.UserProperties.ENV_SENSORS_COUNT, String.valueOf(envSensorsCount));
    }

    /**
     * Same idea for the other sensor model, with two counts: environmental sensors under
     * ENV_SENSORS_COUNT and locks under DOORLOCK_COUNT. Example: two water sensors, one CO
     * detector and one lock give "3" and "1". Whichever sensor method runs last decides the
     * ENV_SENSORS_COUNT value.
     */
    public static void setSensorsProperties(List<PbSensorV3> sensors) {
        int envSensorsCount = getEnvSensorCount(sensors);
        int lockSensorsCount = getLockSensorCount(sensors);

        firebaseAnalytics.setUserProperty(Param.UserProperties.ENV_SENSORS_COUNT, String.valueOf(envSensorsCount));
        amplitudeManager.identify(Param.UserProperties.ENV_SENSORS_COUNT, String.valueOf(envSensorsCount));

        firebaseAnalytics.setUserProperty(Param.UserProperties.DOORLOCK_COUNT, String.valueOf(lockSensorsCount));
        amplitudeManager.identify(Param.UserProperties.DOORLOCK_COUNT, String.valueOf(lockSensorsCount));
    }

    /**
     * Maps the listed message codes 3, 4, 5, 6, 8, 11 and 12 to fixed failure-reason labels. Any
     * other code, such as 7 or 0, returns the empty string rather than a label.
     */
    public static String getFLVFailureReasonForMessageCode(int messageCode) {
        switch (messageCode) {
            case 3:
                return Param.FlvFailureReason.FILE_NOT_FOUND_EXCEPTION;
            case 4:
                return Param.FlvFailureReason.INPUT_BUFFER_UNAVILABLE;
            case 5:
                return Param.FlvFailureReason.NETWORK_ERROR_EXCEPTION_FMT;
            case 6:
                return Param.FlvFailureReason.CODEC_EXCEPTION;
            case 8:
                return Param.FlvFailureReason.ILLEGAL_STATE_EXCEPTION;
            case 11:
                return Param.FlvFailureReason.EOF_EXCEPTION;
            case 12:
                return Param.FlvFailureReason.DOWNLOAD_CONNECTION_LOST;
            default:
                return "";
        }
    }

    /**
     * Returns a label for 400 and 404 and otherwise the code itself as decimal text, so 500
     * becomes "500". Unlike the FLV mapping above, no code yields an empty string.
     */
    public static String getKVSFailureReasonForCode(int exceptionCode) {
        switch (exceptionCode) {
            case 400:
                return Param.KVSFailureReason.BAD_REQUEST;

            case 404:
                return Param.KVSFailureReason.FILE_NOT_FOUND;
        }

        return String.valueOf(exceptionCode);
    }

    /**
     * Starting Bundle for camera events: the full base parameters when a camera is given, else
     * only the type from cameraModel, else an empty Bundle. The camera takes precedence, so the
     * model is ignored whenever the camera is non-null.
     */
    public static Bundle getCameraAnalyticsParams(@Nullable SsCamera camera, @Nullable SsCameraModel cameraModel) {
        Bundle params = new Bundle();

        if (camera != null) {
            SsCameraExtKt.addCameraBaseAnalyticsParams(camera, params);
        } else if (cameraModel != null) {
            //this happens when we haven't yet retrieved the new camera from the backend so "type" isn't available yet
            params.putString(Param.TYPE_KEY, SsCameraModelExtKt.getAnalyticsTypeParamValue(cameraModel));
        }

        return params;
    }


    /**
     * Counts sensors whose type is water, smoke, freeze or CO. Every other type, locks included,
     * is skipped, and an empty list gives 0; the list itself must be non-null.
     */
    private static int getEnvSensorCount(List<PbSensorV3> sensors) {
        int count = 0;

        for (PbSensorV3 sensor : sensors) {
            final PbSensorType type = sensor.getType();

            if (type == PbSensorType.WATER_SENSOR || type == PbSensorType.SMOKE_DETECTOR ||
                    type == PbSensorType.FREEZE_SENSOR || type == PbSensorType.CO_DETECTOR) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Works like getEnvSensorCount but for the other sensor list type. Sensors whose isEmpty() is
     * true are skipped before their type is checked, so they never count, even with a matching
     * type.
     */
    private static int getEnvSensorV2Count(List<? extends SS2Sensor> sensors) {
        int count = 0;

        for (SS2Sensor sensor : sensors) {
            if (!sensor.isEmpty()) {
                final SensorType type = sensor.getType();

                if (type == SensorType.WATER_SENSOR || type == SensorType.SMOKE_DETECTOR ||
                        type == SensorType.FREEZE_SENSOR || type == SensorType.CO_DETECTOR) {
                    ++count;
                }
            }
        }

        return count;
    }

    /**
     * Counts only sensors of type LOCK; the result becomes the DOORLOCK_COUNT property.
     */
    private static int getLockSensorCount(List<PbSensorV3> sensors) {
        int count = 0;

        for (PbSensorV3 sensor : sensors) {
            if (sensor.getType() == PbSensorType.LOCK) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Adds the phone's network type as connection_type ("WiFi" or "cell") and, when known, the
     * phone RSSI as rssi_mobile. rssiInfo must be non-null; a null RSSI inside it is simply left
     * out.
     */
    public static void addNetworkRssiParams(Bundle params, NetworkRSSIInfo rssiInfo) {
        Integer rssi = rssiInfo.getRssi();

        // Only WIFI gets its own label; every other network type is reported as "cell".
        String networkType = getNetworkTypeAnalyticsName(rssiInfo.getNetworkType());

        params.putString(Param.CONNECTION_TYPE, networkType);

        if (rssi != null) {
            // The boxed Integer is unboxed here, after the null check.
            params.putInt(Param.RSSI_MOBILE, rssi);
        }
    }

    /**
     * Adds latest value and timestamp to params from the 'rssi' element of the camera settings.
     */
    public static void addCameraRssiParams(Bundle params, SsCamera camera) {
        // Each link in the chain from settings to admin to rssi may be null, and any null means
        // nothing is added.
        if (camera.getCameraSettings() == null ||
                camera.getCameraSettings().getAdmin() == null ||
                camera.getCameraSettings().getAdmin().getRssi() == null) {
            return;
        }

        List<LongIntTuple> rssi = camera.getCameraSettings().getAdmin().getRssi();

        // An empty reading list also adds nothing, which keeps the index below from becoming -1.
        if (rssi.size() == 0) {
            return;
        }

        // The last list entry is taken as the latest reading, so this relies on the order in which
        // the camera settings list the readings.
        LongIntTuple latest = rssi.get(rssi.size() - 1);

        // The tuple's int is the RSSI value and its long is the timestamp. Example: readings [(t1,
        // -70), (t2, -62)] give latest_cam_rssi -62 and cam_rssi_timestamp t2.
        params.putInt(Param.CameraRssiInfo.LATEST_CAM_RSSI, latest.getIntValue());

        params.putLong(Param.CameraRssiInfo.CAM_RSSI_TIMESTAMP, latest.getLongValue());
    }

    /**
     * Only WIFI maps to "WiFi"; every other network type maps to "cell". A null networkType throws
     * NullPointerException, since a switch on a null enum reference does.
     */
    public static String getNetworkTypeAnalyticsName(com.normetra.mobile.data.models.NetworkType networkType) {
        switch (networkType) {
            case WIFI:
                return Param.ConnectionType.WIFI;
            default:
                return Param.ConnectionType.CELL;
        }
    }

    /**
     * Maps four launch actions to their labels and every other action to "app_screen". action must
     * be non-null for the switch.
     */
    public static String getLivePlayerLaunchActionVal(LivePlayerLaunchAction action) {
        switch (action) {
            case PUSH_NOTIFICATION:
                return Param.LivePlayerLaunchActionVal.PUSH_NOTIFICATION;
            case WIDGET:
                return Param.LivePlayerLaunchActionVal.WIDGET;
            case ONBOARDING:
                return Param.LivePlayerLaunchActionVal.ONBOARDING;
            case SETTINGS_MOTION_ZONE:
                return Param.LivePlayerLaunchActionVal.SETTINGS_MOTION_ZONE;
            default:
                return Param.LivePlayerLaunchActionVal.APP_SCREEN;
        }
    }

    /**
     * Resets identity: Firebase gets a null user ID and Amplitude gets "n/a", then every key from
     * clearUserPropertiesMap is set to "n/a" in both. Amplitude still receives the current
     * remote-config flags, because the same map builder is used; only the country flag and ROLE
     * are absent.
     */
    public static void clearUserProperties(RemoteConfigRepository repo) {
        firebaseAnalytics.setUserId(null);
        amplitudeManager.setUserId(NOT_APPLICABLE);

        final Map<String, String> logProperties = clearUserPropertiesMap();
        setUserPropertiesInFirebase(logProperties);
        setUserPropertiesInAmplitude(logProperties, null, null, repo);
    }

    /**
     * Every key that createUserPropertiesMap writes in either branch is set to "n/a" here, except
     * the pending preactivation count, which is not included and so is not reset by this call.
     */
    @NonNull
    private static Map<String, String> clearUserPropertiesMap() {
        Map<String, String> logProperties = new HashMap<>();

        logProperties.put(Param.UserProperties.USER_ID, NOT_APPLICABLE);
        logProperties.put(Param.DeadUserProperties.SID, NOT_APPLICABLE);
        logProperties.put(Param.DeadUserProperties.UID, NOT_APPLICABLE);
        logProperties.put(Param.UserProperties.SYSTEM, NOT_APPLICABLE);
        logProperties.put(Param.UserProperties.PLANSKU, NOT_APPLICABLE);
        logProperties.put(Param.UserProperties.HAS_BASESTATION, NOT_APPLICABLE);
        logProperties.put(Param.UserProperties.IS_ACTIVE, NOT_APPLICABLE);
        logProperties.put(Param.UserProperties.MONITORING_TYPE, NOT_APPLICABLE);
        logProperties.put(Param.UserProperties.INACTIVE_REASON, NOT_APPLICABLE);
        logProperties.put(Param.UserProperties.LOCATION_COUNT, NOT_APPLICABLE);
        logProperties.put(Param.UserProperties.LOCATION_INDEX, NOT_APPLICABLE);
        logProperties.put(Param.UserProperties.CONNECTION_TYPE, NOT_APPLICABLE);
        logProperties.put(Param.UserProperties.INDOOR_CAMERAS_COUNT, NOT_APPLICABLE);
        logProperties.put(Param.UserProperties.DOORBELL_COUNT, NOT_APPLICABLE);
        logProperties.put(Param.UserProperties.SID, NOT_APPLICABLE);
        logProperties.put(Param.UserProperties.IS_PREACTIVATED, NOT_APPLICABLE);
        logProperties.put(Param.UserProperties.ENV_SENSORS_COUNT, NOT_APPLICABLE);
        logProperties.put(Param.UserProperties.DOORLOCK_COUNT, NOT_APPLICABLE);
        return logProperties;
    }

    /**
     * Names and fixed values for event parameters and user properties, grouped by feature in
     * nested classes. Most fields are compile-time constants read as Analytics.Param.X without
     * creating an instance of this inner class. Several names share the same text; for example
     * ERROR_KEY, CAMERA_INIT_ERROR and BLE_CONNECT_ERROR_KEY are all "error", so they address the
     * same Bundle key.
     */
    public final class Param {

        public static final String ACTION_KEY = "action";
        public static final String ACTION_TAKEN = "action_taken";
        public static final String ACTIVATION_OUTCOME = "Activation_Outcome";
        public static final String ADDED_CAMERA_COUNT = "Added_Camera_Count";
        public static final String ALREADY_COMPLETE_KEY = "already_complete";
        public static final String APP = "App";
        public static final String ATTEMPTED_SERIAL = "attempted_serial";
        public static final String AWAY = "away";
        public static final String BANNER = "banner";
        public static final String BANNER_TYPE_KEY = "banner_type";
        public static final String BATTERY_LEVEL = "Battery_Level";
        public static final String BLE_BATCH_SCAN_RESULT_COUNT_KEY = "batch_scan_result_count";
        public static final String BLE_CONNECT_ERROR_KEY = "error";
        public static final String BLE_IS_CONNECTABLE_KEY = "isConnectable";
        public static final String BLE_PERIPHERAL_ID_KEY = "peripheralID";
        public static final String BLE_SCAN_RESULT_COUNT_KEY = "scan_result_count";
        public static final String BS_SERIAL_KEY = "base_station_serial";
        public static final String BUTTON = "button";
        public static final String BUTTON_TYPE_KEY = "button_type";
        public static final String CALL_SUPPORT = "Call Support";
        public static final String CALL_US = "call_us";
        public static final String CAMERAS = "Cameras";
        public static final String CAMERA_BATTERY_LEVEL_BANNER = "camera_battery_level_banner";
        public static final String CAMERA_CARD_BANNERS_KEY = "camera_card_banners";
        public static final String CAMERA_CARD_PANEL_KEY = "camera_card_panel";
        public static final String CAMERA_CONNECTION_BANNER = "camera_connection_banner";
        /**
         * The initialization-error methods above write the error's enum name under this key.
         */
        public static final String CAMERA_INIT_ERROR = "error";
        public static final String CAMERA_INIT_ERROR_BANNER = "camera_init_error_banner";
        public static final String CAMERA_SERIAL = "serial";
        public static final String CAMERA_SETTING = "Setting";
        public static final String CAMERA_SETTINGS_KEY = "camera_settings";
        public static final String CAMERA_UUID = "Camera_UUID";
        public static final String CAMERA_WIDGET_COUNT = "Camera_Widget_Count";
        public static final String CANCEL = "cancel";
        public static final String CANCEL_REASON = "cancel_reason";
        public static final String CAUSE_KEY = "Cause";
        public static final String CHANGED_FROM_KEY = "changedFrom";
        public static final String CHANGED_TO_KEY = "changedTo";
        public static final String CHANGE_PLAN = "change_plan";
        public static final String CHECK_CONNECTION = "Check Connection";
        public static final String CHIME_TYPE_KEY = "chime_type";
        public static final String CLOSE_MODAL = "close_modal";
        public static final String CODE = "Code";
        public static final String CODE_KEY = "code";
        public static final String CONNECTION_CHECK_KEY = "connection_check";
        public static final String CONNECTION_STATE = "current_connection_state";
        public static final String CONNECTION_TYPE = "connection_type";
        public static final String COUNT_KEY = "count";
        public static final String CURRENT_SENSOR_TYPE_KEY = "current_sensor_type";
        public static final String DATE_FILTER_MODE = "date_filter_mode";
        public static final String DEAD = "dead";
        public static final String DEEP_LINK = "deeplink";
        public static final String DELETE = "delete";
        public static final String DESCRIPTION_KEY = "description";
        public static final String DID_CLICK_YES = "Did_Click_Yes";
        public static final String DISMISS = "dismiss";
        public static final String DOWNLOAD = "download";
        public static final String EMAIL = "email";
        public static final String ENDPOINT = "endpoint";
        /**
         * Written by logCameraSetupFailureAnalytics. It differs only in case from
         * BLECommunicationFailure.ERROR_CODE, so the two are separate keys.
         */
        public static final String ERROR_CODE = "Error_Code";
        public static final String ERROR_KEY = "error";
        public static final String ERROR_MESSAGE = "error_message";
        public static final String ERROR_TYPE_KEY = "error_type";
        public static final String EVENT_CID = "Event_Cid";
        public static final String EVENT_CID_KEY = "event_cid";
        public static final String EVENT_ID_KEY = "event_id";
        public static final String EVENT_PARAM = "event";
        public static final String EVENT_PARSE_JSON_FAILURE_KEY = "jsonFailure";
        public static final String EVENT_TYPE_KEY = "event_type";
        public static final String EXIT = "exit";
        public static final String FAILURE_REASON_KEY = "failure_reason";
        public static final String FAILURE_SOURCE = "failure_source";
        public static final String FAILURE_TYPE_KEY = "failure_type";
        public static final String FROM_STATE_KEY = "from_state";
        public static final String FW_VERSION = "FW_Version";
        public static final String HANDSHAKE_STEP_KEY = "handshake_step";
        public static final String HAS_SERIAL_KEY = "has_serial";
        public static final String HIGH = "high";
        public static final String HOME = "home";
        public static final String HOW_TO_FACTORY_RESET = "how_to_perform_factory_reset";
        public static final String ID = "id";
        public static final String INSTALLED_DEVICES_COUNT = "devices_count";
        public static final String INSTRUCTION_TIP_KEY = "tip";
        public static final String INTENT = "intent";
        public static final String IS_ALARMING = "is_alarming";
        public static final String IS_FULL_DUPLEX_AUDIO = "is_full_duplex_audio";
        public static final String ITEM_KEY = "item";
        public static final String ITEM_TAPPED_KEY = "item_tapped";
        /**
         * Same text as SOURCE_KEY, while SOURCE differs from both by its capital letter.
         */
        public static final String LAUNCH_SOURCE = "source";
        public static final String LAUNCH_TYPE = "launch_type";
        public static final String LEARN_MORE = "Learn More";
        public static final String LIVESTREAM_ID = "livestream_id";
        public static final String LIVESTREAM_INIT_ERROR_KEY = "livestream_init_error";
        public static final String LIVE_CHAT = "live_chat";
        public static final String LOCATION = "location";
        public static final String LOCK_WIDGET_COUNT = "Lock_Widget_Count";
        public static final String LOW = "low";
        public static final String MANAGE_SUBSCRIPTION = "manage_subscription";
        public static final String MEDIUM = "medium";
        public static final String MESSAGE_KEY = "Message";
        public static final String MODULE_KEY = "module";
        public static final String MOTION_DETECTED = "motion_detected";
        public static final String MOTION_TYPE_KEY = "motion_type";
        public static final String MOVING = "moving";
        public static final String NAME_KEY = "name";
        public static final String NETWORK_TYPE = "Network_Type";
        public static final String NO = "no";
        public static final String NO_ID = "no_id";
        public static final String NUMBER_CALLED = "number_called";
        public static final String NUMBER_DATES_PICKED = "num_dates_picked";
        public static final String NUMBER_DAYS_BACK = "num_days_back";
        public static final String ODMON = "odmon";
        public static final String ODMON_ENROLLED = "odmon_enrolled";
        /**
         * OFF and ON are the only values granularObjectDetectionTypeToParam produces.
         */
        public static final String OFF = "off";
        public static final String ON = "on";
        public static final String ONBOARDING_NAME = "Onboarding_Name";
        public static final String ONBOARDING_VIEW = "Onboarding_View";
        public static final String OPERATION_KEY = "operation";
        public static final String OPTIONS = "options";
        public static final String ORIGINAL_CALL = "Original_Call";
        public static final String ORIGINAL_SERIAL = "original_serial";
        public static final String PACKAGE_DETECTED = "package_detected";
        public static final String PAGE_KEY = "page";
        public static final String PAIRED_TYPE_KEY = "paired_sensor_type";
        public static final String PARAMETERS = "parameters";
        public static final String PARAMS_KEY = "Params";
        public static final String PATH = "path";
        public static final String PERCENT_SCROLLED = "percent_scrolled";
        public static final String PERSON_DETECTED = "person_detected";
        public static final String PLACEMENT_KEY = "placement";
        public static final String PLAN_SKU_KEY = "plan_sku";
        public static final String PLATFORM = "Platform";
        public static final String PLAY_BUTTON_AVAILABLE = "play_button_available";
        public static final String PREACTIVATED = "preactivated";
        public static final String QUEUED_SENSOR_TYPE_KEY = "queued_sensor_type";
        public static final String REASON = "Reason";
        public static final String REASON_FOR_LEAVING = "Reason_For_Leaving";
        public static final String REASON_KEY = "reason";
        public static final String REASSIGN = "reassign";
        public static final String RECIPIENTS_LIST_COUNT = "Recipients_List_Count";
        public static final String REGION = "region";
        public static final String REQUEST_A_REPLACEMENT = "request_a_replacement";
        public static final String RESOLUTION = "resolution";
        public static final String RETRY = "Retry";
        public static final String RSSI_MOBILE = "rssi_mobile";
        public static final String RSSI_TEST_DURATION = "Rssi_Test_Duration";
        public static final String RSSI_TEST_VALUE = "rssi";
        public static final String SAVE = "save";
        public static final String SCREEN = "Screen";
        public static final String SDP_OFFER_SENT_TIME = "time_sdp_offer_was_sent";
        public static final String SEARCH_KEY = "search";
        public static final String SECONDS_SINCE_FIRST_NON_CONNECTABLE_KEY = "secondsSinceFirstNonConnectable";
        public static final String SELECT_MONITORING_PLAN = "select_monitoring_plan";
        public static final String SERVER = "Server";
        public static final String SETUP_SUCCESS_KEY = "setup_success";
        public static final String SET_UP_CAMERA = "set_up_camera";
        public static final String SMS_CARRIER = "SMS_Carrier";
        public static final String SNOOZE_DURATION = "duration";
        public static final String SOURCE = "Source";
        public static final String SOURCE_KEY = "source";
        public static final String SPEED_TEST_DURATION = "Speed_Test_Duration";
        public static final String STATE = "State";
        public static final String STATE_KEY = "state";
        public static final String STATUS_CODE_KEY = "status_code";
        public static final String STEP_KEY = "step";
        public static final String STREAM_TYPE_KEY = "stream_type";
        public static final String SYSTEM_STATE_WIDGET_COUNT = "System_State_Widget_Count";
        public static final String TAPPED_KEY = "tapped";
        public static final String TECH_SUPPORT = "tech_support";
        public static final String TIMEOUT = "timeout";
        /**
         * Holds one of the TimeBucket labels chosen by getTimeBucket.
         */
        public static final String TIME_BUCKET = "Time_Bucket";
        /**
         * Written by logPerformanceEvent for the timed live-view events and for any
         * caller-supplied duration.
         */
        public static final String TIME_IN_MS = "Time_In_MS";
        public static final String TIME_KEY = "time";
        public static final String TIME_SINCE_LAST_LAUNCHED = "Time_Since_Last_Launch";
        public static final String TIME_SPENT = "Time_Spent";
        public static final String TIME_TO_RECONNECT_IN_MS = "Time_To_Reconnect_In_Ms";
        public static final String TO_STATE_KEY = "to_state";
        /**
         * Also used for the model-derived camera type when no camera object is available yet.
         */
        public static final String TYPE_KEY = "type";
        public static final String UNKNOWN_ERROR_REASON = "unknown_error_reason";
        public static final String UPDATE = "update";
        public static final String UPDATE_BILLING = "update_billing";
        public static final String UPDATE_WIFI = "Update WiFi Network";
        public static final String UPLOAD_SPEED_TEST_VALUE = "upload_speed";
        public static final String URL_KEY = "url";
        public static final String VALUE_KEY = "value";
        public static final String VERSION_KEY = "version";
        public static final String VIDEO_VIEWS_TERMS_URL = "video_views_terms_url";
        public static final String VIEW = "view";
        public static final String VIEWED_KEY = "viewed";
        public static final String WIFI_SETUP_TYPE = "wifi_setup_type";
        public static final String WITHIN_2_WEEKS = "Within_2_Weeks";
        public static final String WITHIN_WEEK = "within_week";
        public static final String YES = "yes";

        public static final class PortraitVideoPlayer {
            public static final String ELAPSED_TIME = "elapsed_time";
            public static final String PERCENTAGE_WATCHED = "percentage_watched";
        }

        public static final class OdmonEnrollmentPrompt {
            public static final String I_STATUS = "i_status";
            public static final String TIMELIME = "timeline";
        }

        public static final class ScheduleStatusType {
            public static final String HAS_SCHEDULE = "has_schedule";
            public static final String MODE = "mode";
            public static final String NONE = "none";
            public static final String NO_SCHEDULE = "no_schedule";
            public static final String PAUSED = "paused";
            public static final String STATUS = "status";
            public static final String UPCOMING_ARM = "upcoming_arm";
            public static final String UPCOMING_DISARM = "upcoming_disarm";
        }

        public static final class CreateLocationType {
            public static final String EXISTING_SUBSCRIPTION = "existing_subscription";
            public static final String NEW_SUBSCRIPTION = "new_subscription";
        }

        public final class OdmonOverview {
            public static final String LOCATION = "location";
            public static final String ODMON_OVERVIEW_MODAL = "odmon_overview_modal";
            public static final String STATUS_MODAL = "status_modal";
        }

        public static final class CamerasReorder {
            public static final String ACTION_CANCELLED = "cancelled";
            public static final String ACTION_SAVED = "saved";
            public static final String FIRST_POSITION = "first_position";
            public static final String SECOND_POSITION = "second_position";
            public static final String THIRD_POSITION = "third_position";
        }

        /**
         * Some constants here share text: the phase and status "downloading" values are equal, and
         * OTA_UPDATE_SOURCE_KEY is "source", the same as SOURCE_KEY above.
         */
        public static final class CameraOTAParams {
            public static final String OTA_CURRENT_PHASE_CHECKING = "checking";
            public static final String OTA_CURRENT_PHASE_DOWNLOADING = "downloading";
            public static final String OTA_CURRENT_PHASE_INSTALLING = "installing";
            public static final String OTA_CURRENT_PHASE_KEY = "current_phase";
            public static final String OTA_EVENT_DOWNLOAD_COMPLETE = "camera_download_complete";
            public static final String OTA_EVENT_DOWNLOAD_PROGRESS = "camera_download_progress";
            public static final String OTA_EVENT_UPGRADE_COMPLETE = "camera_upgrade_complete";
            public static final String OTA_EVENT_UPGRADE_STARTED = "camera_upgrade_started";
            public static final String OTA_PERCENTAGE_CURRENT = "current_percentage";
            public static final String OTA_PERCENTAGE_RECEIVED = "received_percentage";
            public static final String OTA_RECEIVED_UPDATE = "received_update";
            public static final String OTA_REMAINING_TIMEOUT_KEY = "remaining_timeout";
            public static final String OTA_STATUS_DOWNLOADING = "downloading";
            public static final String OTA_STATUS_KEY = "OTA_status";
            public static final String OTA_STATUS_LOW_BATT = "pending_low_battery";
            public static final String OTA_STATUS_NONE = "none";
            public static final String OTA_STATUS_UPGRADING = "upgrading";
            public static final String OTA_UPDATE_AVAILABLE = "update_available";
            public static final String OTA_UPDATE_SOURCE_API = "API";
            public static final String OTA_UPDATE_SOURCE_KEY = "source";
            public static final String OTA_UPDATE_SOURCE_SOCKET = "socket_event";
        }

        public final class BetaHubParams {
            public static final String ACTION_TYPE = "action";
            public static final String APP_VERSION = "app_version";
            public static final String PROGRAM_ID = "program_id";
            public static final String PROGRAM_NAME = "name";
            public static final String RESROUCE_ID = "id";
            public static final String SCREEN_TYPE = "screen";
        }

        public static final class PracticeMode {
            public static final String DURATION = "duration";
            public static final String IS_IN_PRACTICE_MODE = "is_in_practice_mode";
        }

        public static final class InteractiveAlarmEvents {
            public static final String ACTION = "action";
            public static final String ALARM_DISPOSITION = "disposition";
            public static final String ALARM_EXPERIENCE_STATE = "alarm_experience_state";
            public static final String ALARM_EXPERIENCE_STATE_ARRAY = "alarm_experience_state_array";
            public static final String ALARM_SCREEN_VIEWED = "alarmscreen";
            public static final String ALARM_UUID = "alarm_uuid";
            public static final String CAMERA_NAME = "camera_name";
            public static final String CATEGORY = "category";
            public static final String DID_SUCCEED_KEY = "didSucceed";
            public static final String DISPOSITION_REASON = "dispositionReason";
            public static final String ERROR_REASON_KEY = "error";
            public static final String INFO = "info";
            public static final String METHOD = "method";
            public static final String MONITORING_DISPOSITION = "monitoringDisposition";
            public static final String PHASE_TYPE = "phase_type";
            public static final String PRACTICE_ALARM = "is_in_practice";
            public static final String RED_DOT_BREAKTHROUGH = "red_dot_breakthrough";
            public static final String SIGNAL_RESPONSE = "signal_response";
            public static final String SIGNAL_TYPE = "signal_type";
            public static final String STATE = "state";
            //index of a timeline row
            public static final String TIMELINE_ROW_INDEX = "index";
            //number of recording clips
            public static final String TIMELINE_ROW_RECORDING_COUNT = "recording_count";
            public static final String TIMELINE_SIZE_TOTAL = "total";
        }

        public static final class Permitting {
            public static final String AGENCY = "agency";
            public static final String FIRE = "Fire";
            public static final String POLICE = "Police";
        }

        public final class ContactsParams {
            public static final String PRIMARY = "Primary";
            public static final String SECONDARY = "Secondary";
        }

        public final class LockCalibration {
            public static final String CALIBRATION_ERROR = "error";
            public static final String CONFIRMATION_FAILED = "confirmation_failed";
            public static final String LOCK_IN_WRONG_POSITION = "lock_in_wrong_position";
            public static final String LOCK_JAMMED = "jammed";
            public static final String REASON = "reason";
        }

        public final class MySystemViewedParams {
            public static final String HAS_BASE_STATION = "hasBaseStation";
            public static final String HAS_CAMERAS = "hasCameras";
        }

        public final class UnlockType {
            public static final String EXTENDED_SERIAL_TYPE = "extended_serial";
            public static final String MASTER_PIN_TYPE = "master_pin";
        }

        public final class CameraSettingMonitoringChanged {
            public static final String NEW_STATE_KEY = "new_state";
            public static final String PREVIOUS_STATE_KEY = "previous_state";
            public static final String VV_OFF_LGP_NONE_PARAM = "vv_off_lgp_none";
            public static final String VV_OFF_LGP_OFF_PARAM = "vv_off_lgp_off";
            public static final String VV_ON_LGP_NONE_PARAM = "vv_on_lgp_none";
            public static final String VV_ON_LGP_OFF_PARAM = "vv_on_lgp_off";
            public static final String VV_ON_LGP_ON_PARAM = "vv_on_lgp_on";
        }

        public final class ArmingCallout {
            public static final String ARMED_IN_AWAY_STATE = "armedInAway";
            public static final String ARMING_COUNTDOWN_STATE = "armingCountdown";
            public static final String STATE_KEY = "state";
        }

        /**
         * TRUE and FALSE equal the text String.valueOf gives for booleans, and ON and OFF equal
         * the top-level ON and OFF.
         */
        public final class LiveGuardProtectionParams {
            public static final String CANCEL = "cancel";
            public static final String DISABLE = "disable";
            public static final String ENABLE = "enable";
            public static final String EXIT = "exit";
            public static final String FALSE = "false";
            public static final String LATER = "later";
            public static final String OFF = "off";
            public static final String OKAY = "okay";
            public static final String ON = "on";
            public static final String RETRY = "retry";
            public static final String TRUE = "true";
        }

        /**
         * PEOPLE, PACKAGES and ALL_MOTION are the three keys of the granular detection event built
         * above.
         */
        public final class MotionType {
            public static final String ALL_MOTION = "all_motion";
            public static final String PACKAGES = "packages";
            public static final String PEOPLE = "people";
            public static final String PEOPLE_ONLY = "people_only";
        }

        public final class ScheduleReminderConflict {
            public static final String ARMING_REMINDER_DELETED = "arming_reminder_deleted";
            public static final String DISMISSED = "dismissed";
        }

        public final class LocationBasedNotificationActions {
            public static final String ARM_AWAY = "arm_away";
            public static final String ARM_HOME = "arm_home";
            public static final String DISARM = "disarm_off";
        }

        public final class Dialogs {
            public static final String ALLOWED = "allowed";
            public static final String NOT_ALLOWED = "did_not_allow";
            public static final String SHOW_AGAIN = "show_again";
            public static final String STATUS = "status";
        }

        public final class AppLaunchType {
            public static final String COLD = "cold";
            public static final String WARM = "warm";
        }

        /**
         * The two labels returned by getNetworkTypeAnalyticsName; WIFI uses mixed case, so string
         * comparisons must match "WiFi" exactly.
         */
        public final class ConnectionType {
            public static final String CELL = "cell";
            public static final String WIFI = "WiFi";
        }

        public final class RecordedPlayer {
            public static final String CAMERA_EVENT_ID = "camera_event_id";
            public static final String CAMERA_FW_VERSION = "camera_fw_version";
        }

        public final class BsSetupSerialInput {
            public static final String MANUAL_ENTRY = "manual_entry";
            public static final String ORDER = "order";
            public static final String QR_SCAN = "qr_scan";
        }

        public final class BLEConnectError {
            public static final String ASER_CSR_POST_FAIL = "aser_csr_post_fail";
            public static final String BLE_DISCONNECT = "ble_disconnect";
            public static final String BS_NOT_CONNECTABLE = "BS_not_connectable";
            public static final String HANDSHAKE_NEXT_STEP_FAIL = "handshake_next_step_fail";
            public static final String HANDSHAKE_READ_FAIL = "handshake_read_fail";
            public static final String HANDSHAKE_SETUP_FAIL = "handshake_setup_fail";
            public static final String OTHER_BASE_STATION_FOUND = "other_base_station_found";
            public static final String SCAN_FAILED = "scan_failed";
            public static final String SCAN_TIMEOUT = "scan_timeout";
        }

        public final class BLECommunicationFailure {
            public static final String DEVICE_TYPE = "device_type";
            public static final String ERROR_CODE = "error_code";
            public static final String ERROR_MESSAGE = "error_message";
            public static final String HANDSHAKE_COMPLETED = "handshake_completed";
        }

        public final class Location {
            public static final String CAMERA_SETUP = "camera_setup";
            public static final String CAMERA_TAB = "camera_tab";
            public static final String DEVICE_INSTALL_DEBUG = "device_install_debug";
            public static final String DEVICE_INSTALL_MENU = "device_install_menu";
            public static final String DEVICE_INSTALL_P0 = "device_install_p0";
            public static final String DEVICE_INSTALL_SETTINGS = "device_install_settings";
            public static final String DIFFERENT_LOCATION = "different_location";
            public static final String SAME_LOCATION = "same_location";
        }

        public static final class Checklist {
            public static final String CORE = "core";
            public static final String ODMON = "odmon";
        }

        public final class PasswordChangeFailureReason {
            public static final String INVALID_NEW_PASSWORD = "invalidNewPass";
            public static final String OTHER = "other";
            public static final String WRONG_ORIGINAL_PASSWORD = "wrongOrigPass";
        }

        public final class DoorLockCertificateDateCheck {
            public static final String DATE_START_VALUE = "date_start_val";
            public static final String LOCK_SERIAL = "lock_serial";
            public static final String WAS_WORKAROUND_USED = "was_workaround_used";
        }

        public final class GeofenceArmingReminders {
            public static final String ARMING_LEAVING = "arming_leaving";
            public static final String DISARMING_ARRIVING = "disarming_arriving";
            public static final String STATE_DISABLED = "disabled";
            public static final String STATE_ENABLED = "enabled";
            public static final String STATE_PERMISSIONS_WARNING = "permissions_warning";
            public static final String STATE_UPSALE = "upsell";
        }

        public final class ScheduledArming {
            public static final String ARM_STATE = "arm_state";
            public static final String EDITED_RECOMMENDATION = "edited_recommendation";
            public static final String NO_EDITS = "no_edits";
            public static final String REPEAT_DAYS = "repeat_days";
            public static final String SCHEDULE = "schedule";
            public static final String SCHEDULED_TIME = "scheduled_time";
            public static final String SCHEDULE_ID = "schedule_id";
        }

        public final class ArmingReminders {
            public static final String REMINDER_ID = "reminder_id";
            public static final String REMINDER_TIME = "reminder_time";
            public static final String REPEAT_DAYS = "repeat_days";
        }

        public final class DateFilterMode {
            public static final String FULL = "full";
            public static final String MINI = "mini";
        }

        public final class OnboardingView {
            public static final String CARD_VIEW = "card";
            public static final String DIALOG_VIEW = "dialog";
        }

        public final class OnboardingName {
            public static final String ACTIVATE_2G_MODULE = "2G_module";
            public static final String ALARM_NOTIFICATIONS_DISABLED = "alarm_notifications_disabled";
            public static final String AUTOMATIONS_REMINDER = "automations_reminder";
            public static final String BRAZE_CONTENT_CARD = "braze_content_card";
            public static final String BS_AUTOMATIC_OTA_AVAILABLE = "bs_automatic_ota_available";
            public static final String BS_OTA_AVAILABLE = "bs_ota_available";
            public static final String CONNECT_TO_WIFI = "connect_to_wifi";
            public static final String EMPTY_FAMILIAR_FACES = "empty_familiar_faces";
            public static final String FINISH_CAMERA_SETUP = "finish_camera_setup";
            public static final String FINISH_CAMERA_SETUP_ENABLE_OUTDOOR_MONITORING = "finish_camera_setup_enable_odmon";
            public static final String FINISH_SYSTEM_SETUP = "finish_system_setup";
            public static final String GEOFENCE_PERMISSIONS_DISABLED = "geofence_permissions_disabled";
            public static final String INCOMPLETE_PROFILE = "incomplete_profile";
            public static final String LIFE_LOCK_OFFER = "lifelock_offer";
            public static final String LOCATION_BASED_REMINDERS = "location_based_reminders";
            public static final String NO_FAMILIAR_FACES = "no_familiar_faces";
            public static final String OLYMPUS_SETUP_PROMPT = "olympus_setup_prompt";
            public static final String OUTDOOR_MONITORING_CHECKLIST = "outdoor_monitoring_checklist";
            public static final String PLAN_PAUSED = "paused_plan";
            public static final String READINESS_CHECKLIST = "readiness_checklist";
            public static final String REFERRALS = "refer_a_friend";
            public static final String SCHEDULED_ARMING_PROMPT = "scheduled_arming_prompt";
            public static final String SECOND_PRIMARY_CONTACT = "second_primary";
            public static final String SETUP_MFA_REQUEST = "setup_mfa_request";
            public static final String SETUP_MFA_REQUIRED = "setup_mfa_required";
            public static final String SURVEY = "survey";
            public static final String SURVEY_TYPE = "Survey_Type";
            public static final String SYSTEM_STATE_WIDGET = "system_state_widget";
            public static final String UNPLUGGED_OUTDOOR_CAMERA = "Unplugged_Olympus";
            public static final String UNPLUGGED_OUTDOOR_CAMERAS = "Multiple_Unplugged";
            public static final String UPDATE_ADDRESS = "Update_Address";
            public static final String URGENT_LOCK_UPDATE = "urgent_lock_update";
            public static final String VIDEO_VERIFICATION = "visual_verification_enable";

            public final class SurveyType {
                public static final String NEW_DASHBOARD = "new_dashboard_survey";
            }
        }

        public final class AppCommunication {
            public static final String ACTION = "action";
            public static final String MESSAGE_TYPE = "messageType";
            public static final String REASON = "reason";
            public static final String SUB_CHANNEL = "subChannel";
        }

        /**
         * Values are readable phrases with spaces rather than underscore identifiers, and the
         * field names use mixed case.
         */
        public final class ActivationOutcome {
            public static final String No_Plan_Ordered = "Did not order a plan";
            public static final String Ordered_Interactive = "Ordered Interactive";
            public static final String Ordered_Standard = "Ordered Standard";
            public static final String Retail = "Retail";
        }

        public static final class ConnectionCheck {
            public static final String CAMERA_IN_USE = "camera_in_use";
            public static final String CAMERA_OFFLINE = "camera_offline";
            public static final String ERROR = "error";
            public static final String SOMETHING_WENT_WRONG = "something_went_wrong";
        }

        public static final class PushNotificationParams {
            public static final String ALARM_TRIGGERED = "alarm";
            public static final String CAMERA_COMMON = "camera_common";
            public static final String GENERAL_ACTIVITY = "activity";
            public static final String PERSON_ON_PROPERTY = "person_on_property";
            public static final String WARNINGS = "warnings";
        }

        /**
         * Both keys are only ever written as "n/a", by createUserPropertiesMap and
         * clearUserPropertiesMap.
         */
        public final class DeadUserProperties {
            public static final String SID = "SID";
            public static final String UID = "UID";
        }

        /**
         * Keys of the user properties built above. Many are short coded names that the maps use as
         * they stand. The last seven are taken from RemoteConfigKey when this class is
         * initialized, so they are not compile-time constants and cannot be switch case labels.
         */
        public final class UserProperties {
            public static final String AGENT_RESPONSE_RECENT_EVENTS = "agent_response_recent_events";
            public static final String BS_BLE_SCAN_DURATION = "bs_ble_scan_duration";
            public static final String CAMERA_INSTALL_PRECONNECTION_ODMON = "camera_install_preconnection.olympus-odmon";
            public static final String CAMERA_WIDGET_COUNT = "camera_widget_count";
            public static final String CANCEL_SAVE_OFFER_PRESENTED = "cancel_save_offer_presented";
            /**
             * A user-property key, separate from the top-level CONNECTION_TYPE event key
             * "connection_type".
             */
            public static final String CONNECTION_TYPE = "M6";
            public static final String DOORBELL_COUNT = "M8";
            /**
             * Written by setSensorsProperties, and set to "n/a" by the map without a location and
             * on clear.
             */
            public static final String DOORLOCK_COUNT = "M10";
            public static final String ENROLLMENT_REMINDER_DASHBOARD_CARD = "enrollment_reminder_dashboard_cards";
            public static final String ENROLLMENT_TEST_PLUG_DISCLAIMER = "enrollment_test_plug_disclaimer";
            /**
             * Written by both sensor methods and set to "n/a" in the same cases as DOORLOCK_COUNT.
             */
            public static final String ENV_SENSORS_COUNT = "M9";
            public static final String HAS_BASESTATION = "M12";
            public static final String INACTIVE_REASON = "M15";
            public static final String INDOOR_CAMERAS_COUNT = "M7";
            public static final String INVALID_EXT_SERIAL_BLE_SETUP_ALLOWED = "invalid_ext_serial_ble_setup_allowed";
            public static final String IS_ACTIVE = "M13";
            //indicates if location is preactivated
            public static final String IS_PREACTIVATED = "M18";
            public static final String LOCATION_COUNT = "M4";
            public static final String LOCATION_INDEX = "M5";
            public static final String LOCK_WIDGET_COUNT = "lock_widget_count";
            public static final String MANAGE_SUBSCRIPTIONS_ENTRY_POINTS = "manage_subscription_entry_points";
            public static final String MANAGE_SUBSCRIPTIONS_OPTIONS = "manage_subscription_optionss";
            public static final String MONITORING_TYPE = "M14";
            public static final String ODMON_AGENT_VIDEO_CLIP = "odmon_agent_video_clip";
            public static final String ODMON_ENROLLMENT_PROMPT_I_STATUS = "odmon_enrollment_prompt_i_status";
            public static final String ODMON_ENROLLMENT_PROMPT_TIMELINE = "odmon_enrollment_prompt_timeline";
            public static final String ODMON_PUSH_NOTIFICATION_DIRECTLY_LAUNCHES_RECORDING =
                    "odmon_pn_directly_launches_recording";
            public static final String OLYMPUS_OTA_SHOW_ODMON_WELCOME_VIDEO = "olympus_ota_show_odmon_welcome_video";
            // indicate the number of pending preactivation plans for the user.
            public static final String PENDING_PREACTIVATION_COUNT = "M3";
            public static final String PLANSKU = "M2";
            public static final String PLUG_IN_REQUIREMENT_COMMS_SETUP = "plug_in_requirement_comms_setup";
            public static final String PLUG_IN_REQUIREMENT_SETTINGS = "plug_in_requirement_settings";
            public static final String PLUG_IN_REQUIREMENT_SETUP = "plug_in_requirement_setup";
            public static final String ROLE = "role";
            /**
             * Carries the location sid or "n/a", unlike DeadUserProperties.SID, which is always
             * "n/a".
             */
            public static final String SID = "M16";
            public static final String SYSTEM = "M1";
            public static final String SYSTEM_CONFIG_WIDGET_COUNT = "arming_widget_count";
            public static final String UNPLUGGED_OLYMPUS_CAMERAS_TAB = "unplugged_olympus_cameras_tab";
            public static final String UNPLUGGED_OLYMPUS_CAMERA_SETTINGS = "unplugged_olympus_camera_settings";
            public static final String UNPLUGGED_OLYMPUS_DASHBOARD_CARD = "unplugged_olympus_dashboard_cards";
            public static final String UNPLUGGED_OLYMPUS_DASHBOARD_COMMS = "unplugged_olympus_dashboard_comms";
            /**
             * Set to the account ID by setUserProperties and setUserPropertiesForConditions, and
             * to "n/a" by clearUserProperties.
             */
            public static final String USER_ID = "M11";
            public static final String VERSION_CODE = "M17";
            /**
             * getKey() is called when this class is first initialized, so each of these user
             * properties is named exactly like its remote-config key.
             */
            public static final String BS_BLE_SCAN_REPORT_DELAY = RemoteConfigKey.BS_BLE_SCAN_REPORT_DELAY.getKey();
            public static final String USE_CONTENTFUL_DEVICE_SETUP = RemoteConfigKey.USE_CONTENTFUL_DEVICE_SETUP.getKey();
            public static final String ARE_STUN_SERVERS_ENABLED = RemoteConfigKey.ARE_STUN_SERVERS_ENABLED.getKey();
            public static final String IS_RELAYS_TRAVERSAL_ENFORCED = RemoteConfigKey.IS_RELAYS_TRAVERSAL_ENFORCED.getKey();
            public static final String IS_PREACT_V2_BYPASS_CONFIRM_MONITORING = RemoteConfigKey.IS_PREACT_V2_BYPASS_CONFIRM_MONITORING.getKey();
            public static final String TIMELINE_PLAY_BUTTON_AVAILABLE = RemoteConfigKey.TIMELINE_PLAY_BUTTON_AVAILABLE.getKey();
            public static final String UPSELL_PLAN_MATRIX_OVERVIEW_TEST = RemoteConfigKey.UPSELL_PLAN_MATRIX_OVERVIEW_TEST.getKey();
        }

        public final class LiveGuardProtectionSettingIntentType {
            public static final String LGP_TURN_OFF_VV_ON = "to_off";
            public static final String LGP_TURN_ON_VV_OFF = "to_on_vv_off";
            public static final String LGP_TURN_ON_VV_ON = "to_on_vv_on";
            public static final String VV_TURN_OFF_LGP_OFF = "to_off_lgp_off";
            public static final String VV_TURN_OFF_LGP_ON = "to_off_lgp_on";
            public static final String VV_TURN_ON_LGP_OFF = "to_on_lgp_off";
        }

        public final class NetworkType {
            public static final String ASYNC = "Async";
            public static final String RETROFIT = "Retrofit";
        }

        /**
         * Values meant for the reason argument of logCameraSetupDuration, stored unchanged under
         * Reason_For_Leaving.
         */
        public final class ReasonForLeaving {
            public static final String BACK = "Back button tapped";
            public static final String BACKGROUND = "App backgrounded";
            public static final String NEXT = "Moved to next step";
            public static final String RESTART = "Restart flow";
        }

        /**
         * Labels for the five ranges of getTimeBucket, whose inclusive upper bounds are 30, 60, 90
         * and 120 seconds.
         */
        public final class TimeBucket {
            public static final String TIME_31_TO_60S = "31 - 60s";
            public static final String TIME_61_TO_90S = "61 - 90s";
            public static final String TIME_91_TO_120S = "91 - 120s";
            public static final String TIME_OVER_121S = "121s+";
            public static final String TIME_UNDER_30S = "under 30s";
        }

        public final class PremiumFeature {
            public static final String ARMING_REMINDERS = "arming_reminders";
            public static final String EMAIL_ALERTS = "email_alerts";
            public static final String GENERAL_ACTIVITY = "general_activity";
            public static final String GEOFENCED_ARMING_REMINDERS = "geofenced_arming_reminders";
            public static final String SCHEDULED_ARMING = "scheduled_arming";
            public static final String SMS_ALERTS = "sms_alerts";
            public static final String SYSTEM_ACCESS_CARD = "system_access";
        }

        public final class State {
            public static final String CHECKING_STATUS = "checking_status";
            public static final String DOWNLOADING = "downloading";
            public static final String FAILED = "failed";
            public static final String INSTALLING = "installing";
            public static final String UPDATED = "updated";
        }

        public final class Source {
            public static final String GET_EVENTS_NO_NETWORK = "GET events called with no network";
            public static final String GET_EVENTS_UNAVAILABLE = "GET events unavailable";
            public static final String GET_FILTERED_EVENTS_NO_NETWORK = "GET filtered events called with no network";
            public static final String GET_FILTERED_EVENTS_UNAVAILABLE = "GET filtered events unavailable";
            public static final String GET_SUBSCRIPTION_UNAVAILABLE = "GET subscription unavailable";
            public static final String GET_USER_ACCOUNT_LOCATIONS_NO_NETWORK = "GET user account locations called with no network";
            public static final String GET_USER_ACCOUNT_LOCATION_UNAVAILABLE = "GET user account locations unavailable";
            public static final String GET_USER_NO_NETWORK = "GET user called with no network";
            public static final String GET_USER_UNAVAILABLE = "GET user unavailable";
            public static final String SOCKET_DISCONNECTED = "Socket Disconnected";
        }

        public final class Result {
            public static final String FAIL = "fail";
            public static final String SUCCESS = "success";
        }

        public final class CameraInstallScreen {
            public static final String ATTACH_BRACKET = "Attach_Bracket";
            public static final String ATTACH_CAMERA = "Attach_Camera";
            public static final String ATTACH_TO_WALL = "Attach_To_Wall";
            public static final String BS_COMPATIBILITY_CHECK = "Checking_BS_Compatibility";
            public static final String BS_NO_PLAN = "BS_No_Plan";
            public static final String CAMERA_INSTALLED = "Camera_Installed";
            public static final String CHARGE_BATTERY = "Charge_Battery";
            public static final String CHECKING_CONNECTION = "Checking_Connection";
            public static final String CHOOSE_LOCATION = "Choose_Location";
            public static final String CHOOSE_MODEL = "Choose_Model";
            public static final String CHOOSE_NAME = "Choose_Name";
            public static final String CONFIRM_LOCATION = "Confirm_Location";
            public static final String CONFIRM_NETWORK = "Confirm_Network";
            public static final String CONFIRM_SETUP_MODE = "Confirm_White_Battery";
            public static final String CONNECTING_TO_WIFI = "Connecting_to_Wifi";
            public static final String CONNECTION_CHECK_CAMERA_IN_USE = "Connection_Check_Camera_In_Use";
            public static final String CONNECTION_CHECK_CAMERA_OFFLINE = "Connection_Check_Camera_Offline";
            public static final String CONNECTION_CHECK_SOMETHING_WENT_WRONG = "Connection_Check_Something_Went_Wrong";
            public static final String CUSTOM_NAME = "Custom_Name";
            public static final String ERROR_CONNECTION = "Error_Connection";
            public static final String FLASHING_BLUE = "Flashing_Blue";
            public static final String FLASHING_RED = "Flashing_Red";
            public static final String FLASHING_YELLOW = "Flashing_Yellow";
            public static final String FW_OTA_CHECKING = "FW_OTA_Checking";
            public static final String FW_OTA_DOWNLOADING = "Setup_FWOTA_Downloading";
            public static final String FW_OTA_INSTALLING = "Setup_FWOTA_Installing";
            public static final String FW_OTA_UP_TO_DATE = "Setup_FWOTA_Installed";
            public static final String FW_UPDATE = "FW_Update";
            public static final String HAVE_PETS = "Naming_Device";
            public static final String INSERT_BATTERY = "Insert_Battery";
            public static final String INSTALL_CHECKLIST = "Install_Checklist";
            public static final String LED_SELECTION = "LED_Selection";
            public static final String LIVE_STREAM = "Live_Stream";
            public static final String MASONRY_WALL_MOUNTING = "Masonry_Wall_Mounting";
            public static final String MOTION_SENSITIVITY = "Motion_Sensitivity";
            public static final String MOUNTING_TOOLS = "Mounting_Tools";
            public static final String MOUNT_CAMERA = "Mount_Camera";
            public static final String NETWORK_ERROR = "Network_Error";
            public static final String NETWORK_NOT_FOUND = "Network_Not_Found";
            public static final String NEW_LOCATION = "New_Location";
            public static final String NO_INTERNET = "No_Internet";
            public static final String NO_LIGHT = "No_Light";
            public static final String NO_NETWORKS_FOUND = "No_Networks_Detected";
            public static final String ODMON_CAMERA_LIMIT = "Enroll_Camera_ODM";
            public static final String ODMON_MANAGE_ENROLLMENT = "Manage_ODM_Enrollment";
            public static final String OM_POWER_REQUIRED = "Power_Reminder";
            public static final String PLACEMENT_TIPS = "Placement_Tip";
            public static final String POSITION_CAMERA = "Position_Camera";
            public static final String POWER_CONFIRM = "Power_Confirm";
            public static final String POWER_ON = "Power_On";
            public static final String PREPARE_TO_TEST_CONNECTION = "Connection_Check";
            public static final String PRE_INSTALLATION = "Pre_Installation";
            public static final String PULSING_AMBER = "Pulsing_Amber";
            public static final String QUICK_BLINK_AMBER = "Quick_Blink_Amber";
            public static final String QUICK_BLINK_RED = "Quick_Blink_Red";
            public static final String QUICK_BLINK_WHITE = "Quick_Blink_White";
            public static final String SCREW_BRACKET = "Screw_Bracket";
            public static final String SEARCHING_NETWORKS = "Searching_Networks";
            public static final String SETUP_BUTTON = "Setup_Button";
            public static final String SMALL_RED = "Small_Red";
            public static final String STEADY_BLUE = "Steady_Blue";
            public static final String STEADY_RED = "Steady_Red";
            public static final String STEADY_WHITE = "Steady_White";
            public static final String STEADY_YELLOW = "Steady_Yellow";
            public static final String SURFACE_SELECTION = "Surface_Selection";
            public static final String TWIST_CAP = "Twist_Cap";
            public static final String UPGRADE_FIRMWARE = "Update_FW_Prompt";
            public static final String UPGRADE_SYSTEM = "SS2_Alert";
            public static final String WIFI_NAME = "WiFi_Name";
            public static final String WIFI_NETWORK_LIST = "Wifi_Network_List";
            public static final String WIFI_PASSWORD = "WiFi_Password";
            public static final String WRONG_SSID = "Wrong_SSID";
        }

        public final class Screen {
            public static final String APP_CONTROL_SETUP = "App_Control_Setup";
            public static final String BLE_PIN_LOCKOUT = "BLE_PIN_Lockout";
            public static final String BLE_PIN_UNLOCK = "BLE_PIN_Unlock";
            public static final String BS_RECONNECT = "BS_Reconnect";
            public static final String BS_SETUP = "Setup";
            public static final String CAMERAS = "CamerasFragment";
            public static final String CAMERAS_SCREEN = "cameras_screen";
            public static final String CAMERA_INSTALL_CONNECTED_CAMERAS = "Camera_Install_Connected_Cameras";
            public static final String CAMERA_INSTALL_QR = "Camera_Install_QR";
            public static final String CAMERA_LIVE_PLAYER = "live_view";
            public static final String CAMERA_SETTINGS = "settings";
            public static final String DASHBOARD = "dashboard";
            public static final String DASHBOARD_UPSELL = "Dashboard_Upsell";
            public static final String GRAPES = "grapes";
            public static final String KEYPAD_SCREEN = "keypad";
            public static final String MASTER_PIN_LOCKOUT = "Master_PIN_Lockout";
            public static final String MY_SYSTEM = "MySystemFragment";
            public static final String ONBOARDING_CARD = "Onboarding_Card";
            public static final String PLAN_BILLING = "Plan_Billing";
            public static final String RESET_BS_SCREEN = "reset_BS";
            public static final String SERIAL_SCREEN = "serial";
            public static final String SETTINGS = "Settings";
            public static final String STATUS = "DashboardActivity";
            public static final String TIMELINE = "TimelineFragment";
            public static final String TRY_PIN_PAD = "try_pin_pad_screen";
            public static final String WHITE_LIGHT_PANEL = "White_Light_Panel";
            public static final String WIDGET_PICKER = "Widget_Picker";
        }

        public final class Accessibility {
            public static final String ACCESSIBILITY_ENABLED = "accessibility_enabled";
            public static final String ENABLED_SERVICES = "enabled_services";
            public static final String FONT_SCALE = "font_scale";
            public static final String MAGNIFICATION_ENABLED = "magnification_enabled";
            public static final String SCREEN_DENSITY_DPI = "screen_density_dpi";
            public static final String TOUCH_EXPLORATION_ENABLED = "touch_exploration_enabled";
        }

        /**
         * Keys written by addCameraRssiParams for the last camera RSSI reading and its timestamp.
         */
        public final class CameraRssiInfo {
            public static final String CAM_RSSI_TIMESTAMP = "cam_rssi_timestamp";
            public static final String LATEST_CAM_RSSI = "latest_cam_rssi";
        }

        public final class EditAddressParam {
            public static final String ADDRESS_USED = "address_used";
            public static final String NEW_ADDRESS_USED = "new_address_used";
        }

        public final class LivePlayerFPSParams {
            public static final String FPS_BOUNDS = "fps_bounds";
            public static final String FPS_BUCKET = "fps_bucket_";
        }

        public final class RecordedClipViewerLaunchActionVal {
            public static final String ALARM_EXPERIENCE = "alarm_experience";
            public static final String CAMERA_CARD = "camera_card";
            public static final String LIVE_STREAM = "live_stream";
            public static final String LIVE_STREAM_REC_PREVIEW = "live_stream_recording_preview";
            public static final String NOTIFICATION = "notification";
            public static final String RECENT_EVENT_CARD = "recent_event_card";
            public static final String TIMELINE = "timeline";
        }

        /**
         * Labels returned by getLivePlayerLaunchActionVal, with APP_SCREEN as its fallback for
         * unlisted actions.
         */
        public final class LivePlayerLaunchActionVal {
            public static final String APP_SCREEN = "app_screen";
            public static final String ONBOARDING = "onboarding";
            public static final String PUSH_NOTIFICATION = "push_notification";
            public static final String SETTINGS_MOTION_ZONE = "settings_motion_zone";
            public static final String WIDGET = "widget";
        }

        public final class Action {
            public static final String OK = "ok";
            public static final String RETRY_WIFI_PASSWORD = "retry_wifi_password";
            public static final String TEST_CONNECTION = "test_connection";
            public static final String WIFI_EXTENDER = "wifi_extender";
        }

        public final class CameraType {
            public static final String BATTERY_OUTDOOR = "shield";
            public static final String DOORBELL = "doorbell";
            public static final String INDOOR = "indoor_cam";
            public static final String MOCKINGBIRD = "mockingbird";
            public static final String OLYMPUS = "olympus";
            public static final String SCOUT = "scout";
        }

        public final class InstructionTip {
            public static final String CAT = "Cat";
            public static final String DOG = "Dog";
        }

        public final class DeviceSettings {
            public static final String ALARM = "alarm";
            public static final String ALARM_ABOVE = "alarmAbove";
            public static final String ALARM_BELOW = "alarmBelow";
            public static final String CHANGED_FROM = "changedFrom";
            public static final String CHANGED_TO = "changedTo";
            public static final String DELAY = "delay";
            public static final String DEVICE_NAME = "name";
            public static final String DEVICE_SYNC_TYPE = "device_sync_type";
            public static final String DISABLED = "disabled";
            public static final String DOOR_CHIME = "door_chime";
            public static final String DO_NOTHING = "do_nothing";
            public static final String ENABLED = "enabled";
            public static final String ENTRY_COUNTDOWN = "entry_countdown";
            public static final String EXIT_COUNTDOWN = "exit_countdown";
            public static final String FIRE = "fire";
            public static final String FIVE_MINUTES = "5_min";
            public static final String IS_CUSTOM = "is_custom";
            public static final String LOCK = "lock";
            public static final String MEDICAL = "medical";
            public static final String MODE = "mode";
            public static final String ONE_MINUTE = "1_min";
            public static final String PANIC_AUDIBLE = "audible";
            public static final String PANIC_DISABLED = "disabled";
            public static final String PANIC_SILENT = "silentAlarm";
            public static final String SECRET_ALERT = "secretAlert";
            public static final String SERIAL = "serial";
            public static final String SYNC = "sync";
            public static final String THIRTY_SECONDS = "30_sec";
            public static final String TYPE = "type";
            public static final String UNLOCK_ALWAYS = "unlock_always";
            public static final String UNLOCK_FROM_AWAY = "unlock_from_away";
            public static final String UNLOCK_FROM_HOME = "unlock_from_home";
            public static final String UNSYNC = "unsync";
            public static final String VOLUME_OPTION = "volume_option";
        }

        public final class DevicePlacement {
            public static final String BATHROOM = "Bathroom";
            public static final String CABINET = "Cabinet";
            public static final String CEILING = "Ceiling";
            public static final String CORNER = "Corner";
            public static final String DOOR = "Door";
            public static final String DRAWER = "Drawer";
            public static final String FRONT_DOOR = "Front Door";
            public static final String HALLWAY = "Hallway";
            public static final String LAUNDRY = "Laundry";
            public static final String NO_CURTAIN = "No Curtain";
            public static final String PATIO = "Patio";
            public static final String PLUMBING = "Plumbing";
            public static final String SHELF = "Shelf";
            public static final String SUMP_PUMP = "Sump Pump";
            public static final String THERMOSTAT = "Thermostat";
            public static final String WALL = "Wall";
            public static final String WATER_HEATER = "Water Heater";
            public static final String WINDOW = "Window";
            public static final String WITH_CURTAIN = "With Curtain";
        }

        public final class DeviceType {
            public static final String BALTO = "balto";
            public static final String BASE_STATION = "base_station";
            public static final String BELL_BOX = "eve";
            public static final String CO = "co";
            public static final String ENTRY = "entry";
            public static final String GLASSBREAK = "glassbreak";
            public static final String KEYPAD = "keypad";
            public static final String KEY_FOB = "key_fob";
            public static final String MOTION = "motion";
            public static final String PANIC = "panic";
            public static final String PIN_PAD = "pin_pad";
            public static final String SIREN = "siren";
            public static final String SMART_LOCK = "smart_lock";
            public static final String SMOKE = "smoke";
            public static final String SMOKE_CO = "smoke/CO";
            public static final String SMOKE_CO_LISTENER = "echo";
            public static final String TEMPERATURE = "temperature";
            public static final String WATER = "water";
        }

        public final class PinSettingsScreen {
            public static final String CUSTOM_PINS = "customPINs";
            public static final String CUSTOM_PINS_ALLOWED = "customPINsAllowed";
        }

        public final class MultiUserScreenButtonType {
            public static final String ADD_USER = "Add User";
            public static final String BACK = "Back";
            public static final String CLOSE = "Close";
            public static final String COME_BACK_LATER = "Come back later";
            public static final String CONTINUE = "Continue";
            public static final String DISMISSED = "Nevermind";
            public static final String HAVE_ACCOUNT = "They have an account";
            public static final String REMOVE = "Remove";
            public static final String SEND_INVITATION = "Send Invitation";
            public static final String USERS = "Users";
            public static final String USER_PROFILE = "User Profile";
        }

        public final class MonitoringStatusDetails {
            public static final String OUTDOOR = "outdoor_status";
        }

        public final class LockUpdateErrorType {
            public static final String CONNECTION_FAILED = "CONNECTION_FAILED";
            public static final String NO_INTERNET = "NO_INTERNET";
            public static final String OUT_OF_RANGE = "OUT_OF_RANGE";
            public static final String UNKNOWN = "UNKNOWN";
            public static final String UPLOAD_FAILED = "UPLOAD_FAILED";
        }

        public final class MultiUserStream {
            public static final String AGENT_JOINED_FIRST = "agent_joined_first";
            public static final String PARTICIPANT_TYPE = "participant_type";
            public static final String USER_USING_2WA = "user_using_2wa";
        }

        public final class LivePlayerThumbnailCacheFailureReason {
            public static final String INVALID_SURFACE = "invalid_surface";
            public static final String PIXEL_COPY_ERROR = "pixel_copy_error";
        }

        /**
         * BAD_REQUEST and FILE_NOT_FOUND are returned by getKVSFailureReasonForCode for 400 and
         * 404. FILE_NOT_FOUND has the same text as FlvFailureReason.FILE_NOT_FOUND_EXCEPTION, so
         * the two failure sources can report identical strings.
         */
        public final class KVSFailureReason {
            public static final String BAD_REQUEST = "Bad_Request";
            public static final String FILE_NOT_FOUND = "File_Not_Found_Exception";
            public static final String FULL_CLIP_UNAVAILABLE = "Full_Clip_Unavailable";
            public static final String MEDIATOR_ON_FAILURE = "Mediator_On_Failure";
        }

        public final class WebRtcFailureReason {
            public static final String ASER_LIVE_VIEW_ERROR_FMT = "ASER_Live_View_Error_";
            public static final String ASER_LIVE_VIEW_FAILED = "ASER_Live_View_Failed";
            public static final String ICE_CONNECTION_FAILED = "Ice_Connection_Failed";
            public static final String ICE_NEGOTIATION_FAILED = "Ice_Negotiation_Failed";
            public static final String MALFORMED_LIVEKIT_RESPONSE = "Malformed_LiveKit_Response";
            public static final String Room_Connection_Failed = "Room_Connection_Failed";
            public static final String SDP_ANSWER_NOT_RECEIVED = "Sdp_Answer_Not_Received";
            public static final String SIGNALING_SERVICE_CLIENT_CREATION_FAILURE = "Signaling_Service_Client_Creation_Failure";
            public static final String SOCKET_LISTENER_ON_FAILURE = "Socket_Listener_On_Failure";
        }

        /**
         * Labels returned by getFLVFailureReasonForMessageCode for its listed message codes.
         */
        public final class FlvFailureReason {
            public static final String CODEC_EXCEPTION = "Codec_Exception";
            public static final String DOWNLOAD_CONNECTION_LOST = "Download_Connection_Lost";
            public static final String EOF_EXCEPTION = "EOF_Exception";
            public static final String FILE_NOT_FOUND_EXCEPTION = "File_Not_Found_Exception";
            public static final String ILLEGAL_STATE_EXCEPTION = "Illegal_State_Exception";
            public static final String INPUT_BUFFER_UNAVILABLE = "Input_Buffer_Unavailable";
            /**
             * Returned unchanged for message code 5; it is the only value in this class that ends
             * with an underscore.
             */
            public static final String NETWORK_ERROR_EXCEPTION_FMT = "Network_Error_Exception_";
        }

        public final class FailureType {
            public static final String CAMERA_DISCONNECTED = "Camera_Disconnected";
            public static final String CAMERA_DROPPED = "Camera_Dropped";
            public static final String CONNECTION_DROPPED = "Connection_Dropped";
            public static final String INTERNET_NOT_AVAILABLE = "Internet_Not_Available";
            public static final String NO_VIDEO = "No_Video";
            public static final String PINUNLOCK_FAIL = "PinUnlock_Fail";
            public static final String PLAYER_DROPPED = "Player_Dropped";
            public static final String PROCESSING = "Processing";
            public static final String SERVER_ERROR = "Server_Error";
        }

        public final class SystemStatusParams {
            public static final String BS_STATUS_KEY = "bs_status";
            public static final String LOW_BATTERY_DEVICES_KEY = "low_batt_devices";
            public static final String OFFLINE_DEVICES_KEY = "offline_devices";
            public static final String OPEN_ENTRIES_KEY = "open_entries";
        }

        public final class StreamType {
            public static final String FLV = "FLV";
            public static final String KVS = "KVS";
            public static final String MIST = "MIST";
            public static final String WEBRTC = "WEBRTC";
        }

        public final class Cause {
            public static final String MANUAL = "manual";
            public static final String TIMEOUT = "timeout";
        }

        /**
         * Int constants, unlike every other value in Param.
         */
        public final class Version {
            public static final int SS2 = 2;
            public static final int SS3 = 3;
        }
    }
}
