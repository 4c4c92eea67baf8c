/*
 * Sends app analytics events and user properties to Firebase Analytics, and writes each event to
 * the log as well. init must run first, because it creates the shared static FirebaseAnalytics
 * instance that every other method uses and sets its user id. Each logEvent overload ends in the
 * two-argument form. The user-aware overload first adds subscription details to the bundle, and
 * the duration, camera-setting, performance and forced-logout helpers build their bundles before
 * they delegate. Param holds the bundle keys, user-property names and fixed values that these
 * helpers and their callers share.
 */
package com.normetra.mobile;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.models.network.responses.SS3SensorsResponse;
import com.normetra.mobile.models.network.responses.SettingsResponse;
import com.normetra.mobile.utils.Utility;

import java.util.Date;
import java.util.List;

import trikita.log.Log;

@SuppressWarnings({"SpellCheckingInspection", "TypeMayBeWeakened"})
public final class Analytics {

    // Tag for the logcat line that logEvent writes next to each Firebase call, so events can be
    // followed locally.
    private static final String TAG = "SSAnalytics";

    // Two weeks in milliseconds
    private static final long TWO_WEEKS_MS = 1209600000L;

    // Stays null until init assigns it. Any logging or user-property call made before init
    // dereferences null and throws NullPointerException.
    private static FirebaseAnalytics firebaseAnalytics;

    //event names
    public enum AnalyticsEvent {
        /**
         * Each constant's name() is sent verbatim as the Firebase event name and printed in the
         * log line. Renaming a constant therefore changes the event name that gets recorded, and
         * reordering the constants has no effect on what is sent.
         */
        App_Launched,
        Login_Viewed,
        Login_Success,
        Login_Error_User_Does_Not_Exist,
        Login_Error_Incorrect_Password,
        Login_Error_Invalid_Email,
        Login_Error_Network,
        Login_Error_Incorrect_Credentials,
        Login_Error_User_Block,
        Login_Error_Tokens_Null,
        Login_Error_Body_Exception,
        Reset_Password_Viewed,
        Reset_Password_Request_Sent,
        Reset_Password_No_Account,
        Reset_Password_User_Block,
        Resend_Welcome_User_Block,
        Create_Account_Viewed,
        Create_Account_Error_Network,
        Create_Account_Error_Already_Exists,
        Create_Account_Error_User_Block,
        Created_New_Account,
        Existing_User_Login_Viewed,
        Existing_User_Resend_Welcome,
        Existing_User_Forgot_Password,
        Existing_User_Logged_In,
        Dashboard_Viewed,
        Cameras_Viewed,
        Timeline_Viewed,
        TimelineEventViewed,
        Support_Viewed,
        System_Disarmed,
        Navigate_By_Menu,
        Navigate_By_Swipe,
        Api_Error,
        Socket_Exception,
        Socket_Reconnected,
        Socket_Reconnect_Attempt,
        Socket_Reconnect_Error,
        Socket_Reconnect_Failed,
        Socket_Error,
        Socket_Connect_Error,
        Socket_Connect_Timeout,
        Push_Notification_Registered,
        Push_Notification_Received,
        Mfa_Opened,
        Mfa_Response,
        Mfa_Confirmation_Result,
        Unparsed_Event,
        Camera_Setup_Event_Received,
        Camera_Setup_Event_Response,
        Camera_Setup_Choose_Model_Viewed,
        Camera_Setup_Choose_Location_Viewed,
        Camera_Setup_New_Location_Viewed,
        Camera_Setup_Confirm_Location_Viewed,
        Camera_Setup_Choose_Name_Screen_Viewed,
        Camera_Setup_Custom_Name_Screen_Viewed,
        Camera_Setup_Wifi_Custom_Name_Screen_Viewed,
        Camera_Setup_Wifi_List_Screen_Viewed,
        Camera_Setup_Wifi_Password_Screen_Viewed,
        Camera_Setup_Get_QR_Screen_Viewed,
        Camera_Setup_QR_Screen_Viewed,
        Camera_Setup_QR_Troubleshoot_Screen_Viewed,
        Camera_Setup_Abandoned,

        Camera_Setup_Duration_Choose_Model,
        Camera_Setup_Duration_Choose_Location,
        Camera_Setup_Duration_New_Location,
        Camera_Setup_Duration_Confirm_Location,
        Camera_Setup_Duration_Choose_Name,
        Camera_Setup_Duration_Custom_Name,
        Camera_Setup_Duration_Choose_Wifi,
        Camera_Setup_Duration_Custom_Wifi_Name,
        Camera_Setup_Duration_Wifi_PW,
        Camera_Setup_Duration_Get_QR,
        Camera_Setup_Duration_QR_Code,
        Camera_Setup_Duration_Troubleshoot,

        Camera_Troubleshoot_Viewed,
        Camera_View_Recording,
        Camera_View_Live,
        Camera_View_Recording_Failed,
        Camera_View_Live_Failed,
        Troubleshoot_Retry_Connecting,
        Troubleshoot_Shop_Wifi_Extender,
        Troubleshoot_Contact_NormeTra,
        Troubleshoot_QR_Contact_NormeTra,
        Troubleshoot_QR_Scan_Code_Again,
        Camera_Setting_Privacy_Shutter_Off_Changed,
        Camera_Setting_Privacy_Shutter_Home_Changed,
        Camera_Setting_Privacy_Shutter_Away_Changed,
        Camera_Setting_Status_Light_Changed,
        Camera_Setting_Night_Vision_Changed,
        Forced_Logout,
        Activation_Abandoned,
        Post_State_Failed,
        New_Customer_Welcome,
        Activation_Launched,
        Activation_Completed,
        Welcome_Screen,
        Set_Up_Product_Hamburger,
        Set_Up_SimpliCam_Hamburger,
        Set_Up_Product_Welcome,
        Why_Monitoring_Welcome,
        No_System_Shop_NormeTra,
        Activate_Monitoring_Hamburger,
        Activate_Monitoring_Welcome,
        Activate_Monitoring_Explanation,

        Interactive_Upgrade_Required_Viewed,
        Interactive_Upgrade_Details_Viewed,
        Interactive_Upgrade_Attempted,
        Interactive_Upgrade_Successful,
        Interactive_Upgrade_Failed,

        Sensor_Added,
        Sensor_Named,
        Listening_For_Devices_Canceled,
        Listening_For_Devices_Done,
        Download_Clip,
        Mic_Permission_Denied,
        TimeToGetUserAndEvents,
        TimeInSplashScreen,
        AppUsableColdLaunch,
        AppUsableReturningLaunch,
        Camera_Live_View_Ended,
        Camera_Recording_View_Ended,

        Love_Dialog_Shown,
        Love_Dialog_Action,
        Rate_The_App_Dialog_Action,
        LoveDialogNo,
        Logout_After_2_Weeks,

        //Hamburger Activation
        Menu_Activation_Launched,
        Menu_Activation_Abandoned,
        Menu_Activation_Completed,

        //No Systems Activation
        NoSystem_Activation_Launched,
        NoSystem_Activation_Abandoned,
        NoSystem_Activation_Completed,

        //No Location Activation
        NoLocation_Activation_Launched,
        NoLocation_Activation_Abandoned,
        NoLocation_Activation_Completed,

        //Monitoring Explain Activation
        MonitoringExplain_Activation_Launched,
        MonitoringExplain_Activation_Abandoned,
        MonitoringExplain_Activation_Completed,

        //Settings Activation
        Settings_Activation_Launched,
        Settings_Activation_Abandoned,
        Settings_Activation_Completed,

        //QRWebUrl Activation
        QRWebUrl_Activation_Launched,
        QRWebUrl_Activation_Completed,
        QRWebUrl_Activation_Abandoned,
        StateChangedByApp,
        StateChangedByAppFailed,
        MovingCallNow,
        NewDashboardSurvey,

        //User properties
        User_Properties,

        VideoShareOpen,
        CallVIPService,

        PullToRefreshTime
    }

    public static void init(Context context, String userId) {
        // Must be called before any other method, because the whole class reads this static
        // instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.setUserId(userId);
    }

    public static void logEvent(AnalyticsEvent event) {
        // A fresh empty Bundle is passed, so the log line prints an empty bundle and not an empty
        // suffix.
        logEvent(event, new Bundle());
    }

    public static void logEvent(AnalyticsEvent event, Bundle bundle) {
        // The enum name is the event name. The bundle goes to Firebase unchanged, so callers must
        // add every parameter before this call.
        firebaseAnalytics.logEvent(event.name(), bundle);
        // The null check only affects the log text. A null bundle gives the bare event name with
        // no trailing space.
        Log.i(TAG, event.name() + (bundle != null ? " " + bundle.toString() : ""));
    }

    public static void logEvent(AnalyticsEvent event, SsUser user, String sid) {
        // Starts from an empty bundle so that the user-aware overload can add the subscription
        // details to it.
        logEvent(event, new Bundle(), user, sid);
    }

    // Adds location, system, camera and connection details of the user's subscription to the bundle
    public static void logEvent(AnalyticsEvent event, Bundle bundle, SsUser user, String sid) {
        // With a null user, nothing is added and the event goes out with only what the caller put
        // in the bundle.
        if (user != null) {
            SsSubscription subscription = user.getSubscriptionForSid(sid);
            // The location count is the number of subscriptions the user has, and it is recorded
            // even when sid matches none of them.
            bundle.putInt(Param.LOCATIONS_COUNT, user.getSubscriptions().size());
            // When sid matches no subscription, only the location count is added. System, camera
            // count and connection type are left out.
            if (subscription != null) {
                // The system value is SS followed by the system version when a base station
                // exists, and None otherwise. For example, a version of 3 gives SS3.
                bundle.putString(Param.SYSTEM, subscription.hasBaseStation()
                        ? Param.System.SS + subscription.getLocation().getSystem().getVersion()
                        : Param.System.None);
                // The camera count comes from the subscription's camera UUID list, not from the
                // system's camera objects that setUserProperties counts.
                bundle.putInt(Param.CAMERA_COUNT, subscription.getCameraUuidList().size());
                // The connection type is added only with a base station, because only then is the
                // location's system read here. It is lowercased so that values from different
                // connectivity types share one format.
                if (subscription.hasBaseStation()) {
                    bundle.putString(Param.CONNECTION_TYPE,
                            String.valueOf(subscription.getLocation().getSystem().getConnectivityType())
                                    .toLowerCase());
                }
            }
        }
        // Sends the enriched bundle through the two-argument overload, which logs it and forwards
        // it to Firebase.
        logEvent(event, bundle);
    }

    // Records how long a camera setup step took and why the user left it, using ReasonForLeaving
    // values. The bucket is worked out from the same timeSpent value, so both parameters always
    // agree.
    public static void logCameraSetupDuration(AnalyticsEvent event, long timeSpent, String reasonForLeaving,
                                              SsUser user, String sid) {
        Bundle bundle = new Bundle();
        bundle.putLong(Param.TIME_SPENT, timeSpent);
        // getTimeBucket treats its argument as seconds. For example, a timeSpent of 75 gives the
        // label 61 - 90s.
        bundle.putString(Param.TIME_BUCKET, getTimeBucket(timeSpent));
        bundle.putString(Param.REASON_FOR_LEAVING, reasonForLeaving);
        logEvent(event, bundle, user, sid);
    }

    // The setting value is stored under the Setting key and is then enriched with the user's
    // subscription details like any other user-aware event.
    public static void logCameraSettingChange(AnalyticsEvent event, String setting, SsUser user, String sid) {
        Bundle bundle = new Bundle();
        bundle.putString(Param.CAMERA_SETTING, setting);
        logEvent(event, bundle, user, sid);
    }

    // Logs a Forced_Logout event with the network type (see NetworkType), the call that triggered
    // it, and how long it has been since the app was last launched.
    public static void logForcedLogout(String networkType, String originalCall) {
        // Elapsed milliseconds between now and the last launch time stored by Utility.
        long timeSinceLastLaunch = new Date().getTime() - Utility.getLastLaunchedTime();
        // The comparison is strict, so a gap of exactly two weeks counts as outside the window.
        // For example, a gap of 3 days is 259200000 ms, which gives true.
        boolean withinTwoWeeks = timeSinceLastLaunch < TWO_WEEKS_MS;
        Bundle bundle = new Bundle();
        bundle.putString(Param.NETWORK_TYPE, networkType);
        bundle.putString(Param.ORIGINAL_CALL, originalCall);
        // Stored in whole seconds. Integer division drops the remainder, so 259200999 ms becomes
        // 259200.
        bundle.putLong(Param.TIME_SINCE_LAST_LAUNCHED, timeSinceLastLaunch / 1000L);
        bundle.putBoolean(Param.WITHIN_2_WEEKS, withinTwoWeeks);
        logEvent(AnalyticsEvent.Forced_Logout, bundle);
    }

    // Starts from an empty bundle. Use the five-argument overload to send extra parameters
    // alongside the timing.
    public static void logPerformanceEvent(AnalyticsEvent event, long timeInMs, SsUser user, String sid) {
        logPerformanceEvent(event, timeInMs, user, sid, new Bundle());
    }

    public static void logPerformanceEvent(AnalyticsEvent event, long timeInMs, SsUser user, String sid,
                                           Bundle bundle) {
        // The caller's bundle is changed in place by adding Time_In_MS, and the same bundle is
        // then enriched with the user details and logged.
        bundle.putLong(Param.TIME_IN_MS, timeInMs);
        logEvent(event, bundle, user, sid);
    }

    // Sets the Firebase user properties for one subscription. The subscription, its location, its
    // system and its camera list must all be non-null, because each is dereferenced without a
    // check.
    public static void setUserProperties(SsSubscription subscription) {
        List<SsCamera> cameras = subscription.getLocation().getSystem().getCameras();
        int doorbellCount = 0;
        int indoorCameraCount = 0;
        // Every camera that is not a DOORBELL model counts as an indoor camera. For example, two
        // doorbells and one other model give doorbell 2 and indoor 1.
        for (int i = 0; i < cameras.size(); i++) {
            if (cameras.get(i).getModel() == SsCameraModel.DOORBELL) {
                doorbellCount++;
            } else {
                indoorCameraCount++;
            }
        }
        // Uses the same SS-plus-version or None rule as the event bundles, so the user property
        // matches the System event parameter.
        firebaseAnalytics.setUserProperty(Param.UserProperties.SYSTEM, subscription.hasBaseStation()
                ? Param.System.SS + subscription.getLocation().getSystem().getVersion()
                : Param.System.None);
        // Firebase user properties take string values, so the numeric fields below are converted
        // with String.valueOf.
        firebaseAnalytics.setUserProperty(Param.UserProperties.PLANSKU, subscription.getPlanSku());
        firebaseAnalytics.setUserProperty(Param.UserProperties.INDOOR_CAMERAS_COUNT,
                String.valueOf(indoorCameraCount));
        firebaseAnalytics.setUserProperty(Param.UserProperties.DOORBELL_COUNT, String.valueOf(doorbellCount));
        firebaseAnalytics.setUserProperty(Param.UserProperties.SSTATUS, String.valueOf(subscription.getSStatus()));
        firebaseAnalytics.setUserProperty(Param.UserProperties.SID, subscription.getSid());
        firebaseAnalytics.setUserProperty(Param.UserProperties.UID, String.valueOf(subscription.getUid()));
    }

    // The door lock count is set apart from setUserProperties, so it can be updated whenever a
    // lock count is known.
    public static void setDoorlockProperties(int doorlockCount) {
        firebaseAnalytics.setUserProperty(Param.UserProperties.DOORLOCK_COUNT, String.valueOf(doorlockCount));
    }

    // There are two overloads that write the same ENV_SENSORS_COUNT property. This one reads the
    // count from the nested settings of a SettingsResponse.
    public static void setEnvironmentalSensorsProperties(SettingsResponse response) {
        firebaseAnalytics.setUserProperty(Param.UserProperties.ENV_SENSORS_COUNT,
                String.valueOf(response.getSettings().getEnvSensorCount()));
    }

    // This overload reads the count directly from an SS3SensorsResponse, so whichever response
    // type the caller has ends up in the same property.
    public static void setEnvironmentalSensorsProperties(SS3SensorsResponse response) {
        firebaseAnalytics.setUserProperty(Param.UserProperties.ENV_SENSORS_COUNT,
                String.valueOf(response.getEnvSensorCount()));
    }

    // Each upper bound is inclusive. 30 gives under 30s, 31 gives 31 - 60s, 120 gives 91 - 120s
    // and 121 gives 121s+. Zero and negative values fall into the first bucket.
    public static String getTimeBucket(long seconds) {
        if (seconds <= 30L) {
            return Param.TimeBucket.TIME_UNDER_30S;
        }
        if (seconds <= 60L) {
            return Param.TimeBucket.TIME_31_TO_60S;
        }
        if (seconds <= 90L) {
            return Param.TimeBucket.TIME_61_TO_90S;
        }
        if (seconds <= 120L) {
            return Param.TimeBucket.TIME_91_TO_120S;
        }
        return Param.TimeBucket.TIME_OVER_121S;
    }


    //Param keys
    @SuppressWarnings("PublicInnerClass")
    public final class Param {
        /**
         * The constants are compile-time strings, so they can be used as Param.X even though Param
         * and its nested classes are inner classes.
         */
        public static final String FLOW_KEY = "flow";
        public static final String TYPE_KEY = "type";
        public static final String ERROR_KEY = "ERROR";

        //Key to indicate the type of error
        static final String ERROR_TYPE = "Error_Type";

        //Key to indicate error code
        static final String ERROR_CODE = "Error_Code";

        /**
         * Key for the version name
         */
        static final String VERSION = "Version";

        /**
         * Bundle parameter keys. RESPONSE and CAMERA_SETUP_RESPONSE are the same string, so
         * putting both into one bundle keeps only the value written last.
         */
        public static final String TIME_BUCKET = "Time_Bucket",
                TIME_SINCE_LAST_LAUNCHED = "Time_Since_Last_Launch",
                WITHIN_2_WEEKS = "Within_2_Weeks",
                NETWORK_TYPE = "Network_Type",
                ORIGINAL_CALL = "Original_Call",
                TIME_SPENT = "Time_Spent",
                CAMERA_COUNT = "Camera_Count",
                LOCATIONS_COUNT = "Location_Count",
                CONNECTION_TYPE = "Connection_Type",
                CAMERA_SETTING = "Setting",
                ACTIVATION_OUTCOME = "Activation_Outcome",
                RESULT = "Result",
                SID = "Sid",
                RESPONSE = "Response",
                DID_CLICK_YES = "Did_Click_Yes",
                CAMERA_SETUP_RESPONSE = "Response",
                USER_ID = "UserId",
                SYSTEM = "System";

        public static final String REASON_FOR_LEAVING = "Reason_For_Leaving",
                SCREEN = "Screen";

        public static final String
                DELAY_EXACT = "Delay_Exact",
                DELAY_BUCKET = "Delay_Bucket",
                SOURCE = "Source";

        public static final String
                TIME_IN_MS = "Time_In_MS";

        public static final String
                STATE = "State";


        /**
         * Names passed to setUserProperty, kept apart from the bundle keys because user properties
         * persist on the Firebase user, while event parameters are sent with a single event.
         */
        public final class UserProperties {
            public static final String SYSTEM = "SYSTEM";
            public static final String PLANSKU = "PLANSKU";
            public static final String INDOOR_CAMERAS_COUNT = "INDOOR_CAMERAS_COUNT";
            public static final String DOORBELL_COUNT = "DOORBELL_COUNT";
            public static final String DOORLOCK_COUNT = "DOORLOCK_COUNT";
            public static final String ENV_SENSORS_COUNT = "ENV_SENSORS_COUNT";
            public static final String SID = "SID";
            public static final String UID = "UID";
            public static final String SSTATUS = "SSTATUS";
        }

        /**
         * The first half of the system value. SS has the system version appended, while None
         * stands alone when there is no base station.
         */
        public final class System {

            public static final String
                    None = "None",
                    SS = "SS";
        }

        /**
         * To specify the type of network call in the logged event.
         */
        public final class NetworkType {
            public static final String ASYNC = "Async";
            public static final String RETROFIT = "Retrofit";
        }

        /**
         * The labels returned by getTimeBucket. Their ranges must stay in step with its thresholds
         * of 30, 60, 90 and 120.
         */
        public final class TimeBucket {

            public static final String
                    TIME_UNDER_30S = "under 30s",
                    TIME_31_TO_60S = "31 - 60s",
                    TIME_61_TO_90S = "61 - 90s",
                    TIME_91_TO_120S = "91 - 120s",
                    TIME_OVER_121S = "121s+";
        }

        final class Version {
            static final String SS3 = "SS3", SS2 = "SS2";
        }

        public final class Result {

            public static final String SUCCESS = "SUCCESS",
                    TIME_EXPIRED = "TIME_EXPIRED";
        }

        public final class State {

            public static final String
                    HOME = "HOME",
                    AWAY = "AWAY",
                    OFF = "OFF";
        }

        /**
         * Values for the Activation_Outcome key, describing how an activation flow ended.
         */
        public final class ActivationOutcome {

            public static final String Retail = "Retail",
                    Ordered_Standard = "Ordered Standard",
                    Ordered_Interactive = "Ordered Interactive",
                    No_Plan_Ordered = "Did not order a plan";
        }

        /**
         * Values passed as reasonForLeaving to logCameraSetupDuration.
         */
        public final class ReasonForLeaving {

            public static final String BACK = "Back button tapped",
                    CLOSE = "Close settings tapped",
                    NEXT = "Moved to next step",
                    TROUBLESHOOT = "Troubleshoot button tapped",
                    BACKGROUND = "App backgrounded";
        }

        /**
         * Screen names for the Screen key. STATUS is reported as Dashboard.
         */
        public final class Screen {

            public static final String STATUS = "Dashboard",
                    ALERTS = "Alerts",
                    CAMERAS = "Cameras",
                    PINS = "PINs",
                    SETTINGS = "Settings",
                    SUPPORT = "Support",
                    PLAN_BILLING = "Plan_Billing",
                    TIMELINE = "Timeline",
                    CAMERA_SETTINGS_LIST = "List_of_Cameras",
                    CAMERA_SETTINGS_DETAILS = "Camera_Settings",
                    CAMERA_TROUBLESHOOT = "Camera_Troubleshoot",
                    CAMERA_INSTALL_NEW_LOCATION = "Camera_Install_New_Location",
                    CAMERA_INSTALL_CONFIRM_LOCATION = "Camera_Install_Confirm_Location",
                    CAMERA_INSTALL_GET_QR = "Camera_Install_QR_Instructions",
                    CAMERA_INSTALL_CONNECTED_CAMERAS = "Camera_Install_Connected_Cameras",
                    CAMERA_INSTALL_NAME = "Camera_Install_Name",
                    CAMERA_INSTALL_QR = "Camera_Install_QR",
                    CAMERA_INSTALL_TROUBLESHOOT = "Camera_Install_Troubleshoot",
                    CAMERA_INSTALL_WIFI_LIST = "Camera_Install_Wifi_List",
                    CAMERA_INSTALL_WIFI_PASSWORD = "Camera_Install_Wifi_Password",
                    CAMERA_SUBSCRIPTION = "Camera_Subscription",
                    CAMERA_SHUTTER_SETTINGS = "Camera_Shutter_Settings";

        }

        public final class Camera_Setup_Response {

            public static final String
                    DISMISS = "Dismiss",
                    VIEW_CAMERAS = "View Cameras";
        }

        public final class Response {

            public static final String NO = "NO",
                    YES = "YES";
        }

        /**
         * Labels for the Delay_Bucket key. Each one names an upper limit, and the last one covers
         * anything beyond 180 seconds.
         */
        public final class DelayBucket {

            public static final String
                    T_30S = "<30s",
                    T_60S = "<60s",
                    T_90S = "<90s",
                    T_120S = "<120s",
                    T_150S = "<150s",
                    T_180S = "<180s",
                    T_GT_180s = ">180s";
        }

    }
}
