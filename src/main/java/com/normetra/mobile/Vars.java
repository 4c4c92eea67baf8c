/*
 * Central store of static configuration for the app: service hosts and the URLs derived from them,
 * support contacts, input length limits, validation patterns, timeouts, preference file names,
 * storage and intent keys, request codes and product SKUs. Most members are compile-time constants
 * grouped into nested classes, but the base hosts, support contacts and one pattern are public
 * non-final statics that any code can reassign. Values computed from those hosts during class
 * initialization keep their first value, while getShopExtenderLink rebuilds its link on every
 * call. The single piece of shared runtime state is the playhead timestamp at the end.
 */
package com.normetra.mobile;

import com.normetra.mobile.models.enums.ResidenceType;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class Vars {

	/**
	 * These hosts are public and non-final, so other code may point them elsewhere at runtime;
	 * fields computed from them below are evaluated once, when Vars is initialized.
	 */
	public static String API_BASE_IP = "https://api.vendor.example";
    public static String MEDIA_BASE_IP = "https://media.vendor.example";
    public static String FRONT_SITE_BASE_IP = "https://www.vendor.example";
    public static String WEBAPP_BASE_IP = "https://webapp.vendor.example";

    public static String SARLACC_PREFIX = "";

	public static final String API_VERSION_STRING = "v1";
    public static String API_BASE_URL = API_BASE_IP + "/" + API_VERSION_STRING;
    public static final String MEDIA_VERSION_STRING = "v1";
    public static String MEDIA_BASE_URL = MEDIA_BASE_IP + "/" + MEDIA_VERSION_STRING;
    public static final String SHOP_NORMETRA_URL = "https://www.vendor.example/home-security-shop?utm_source=ss&utm_campaign=get_started&utm_medium=app";
    public static String getShopExtenderLink() {  return FRONT_SITE_BASE_IP + "/wifi-extender"; }
    public static final String BARCODE_PREFIX_URL = "https://www.vendor.example/sn/";



    /**
     * Inner (non-static) classes may declare static final String constants, so these are read as
     * Vars.RegionSpecificBaseUrls.US_BASE_URL with no enclosing instance; the same holds for the
     * other nested constant classes.
     */
    public final class RegionSpecificBaseUrls {
        public static final String US_BASE_URL = "https://www.vendor.example";
        public static final String UK_BASE_URL = "https://uk.vendor.example";
    }

    public final class UrlPaths {
        public static final String WIFI_GUIDE = "/app/installation/wifi-setup-guide.html";
        public static final String CONTACT_US = "/contact-us";
        public static final String PRIVACY_POLICY = "/privacy-policy";
        public static final String TERMS_OF_USE = "/terms-of-use";
        public static final String LEGAL = "/legal";
        public static final String SHOP_SENSORS = "/alarm-sensors";
    }
    /**
     * Stored as a String so it can be concatenated into an address with no conversion.
     */
    public static final String WEBSOCKET_PORT = "3010";

	public static final long CAMERA_NAME_CHARACTER_LIMIT = 14L; //limit enforced for name
	public static final long LOCATION_NAME_CHARACTER_LIMIT = 32L; //limit enforced for name

	/**
	 * Hold the same values as the matching US entries in PhoneNumbers, but stay mutable, so the
	 * two sets can differ after a reassignment.
	 */
	public static String MONITORING_SERVICE_PHONE_NUMBER = "1-800-555-0102";
	public static String MONITORING_SERVICE_PHONE_NUMBER_2 = "1-800-555-0103";
	public static String MOVING_CUSTOMER_SUPPORT_PHONE_NUMBER = "1-800-555-0104";
	public static String CUSTOMER_SUPPORT_PHONE_NUMBER = "1-800-555-0101";
	public static String VIP_SERVICE_PHONE_NUMBER = "1-800-555-0105";
    public static String CUSTOMER_SUPPORT_EMAIL = "customer-support@vendor.example";

    public static String MOPINION_PROD_DEPLOYMENT_ID = "YOUR_MOPINION_PROD_DEPLOYMENT_ID";
    public static String MOPINION_TEST_DEPLOYMENT_ID = "YOUR_MOPINION_TEST_DEPLOYMENT_ID";

	public final class Regexes {
		/**
		 * Ten digits with no separators: the first and fourth digits must be 2 through 9, e.g.
		 * "6175550123" matches while "1175550123" does not. The pattern has no anchors, so
		 * a full match (String.matches) is needed to reject longer input.
		 */
		public final static String VALID_US_PHONE_NUMBER_REGEX = "[2-9]{1}\\d{2}[2-9]{1}\\d{6}";
        /**
         * Anchored with ^ and $, so the whole input must match. It accepts a 4-digit area code
         * then 3+3 digits, a 3-digit code then 3+4, or a 2-digit code then 4+4, each led by "+44"
         * or by a "0" that may be in parentheses, with optional single spaces and an optional "#"
         * extension of 3 or 4 digits. For example, "01632 960000" matches as 0 plus 1632, then 960
         * and 000.
         */
        public final static String VALID_UK_PHONE_NUMBER_REGEX = "^(((\\+44\\s?\\d{4}|\\(?0\\d{4}\\)?)\\s?\\d{3}\\s?\\d{3})|((\\+44\\s?\\d{3}|\\(?0\\d{3}\\)?)\\s?\\d{3}\\s?\\d{4})|((\\+44\\s?\\d{2}|\\(?0\\d{2}\\)?)\\s?\\d{4}\\s?\\d{4}))(\\s?\\#(\\d{4}|\\d{3}))?$";
    }
	public final static String CLIENTUUID = "YOUR_CLIENT_UUID";

    /**
     * Milliseconds: 60 × 1000 = 60000, 60 × 60000 = 3600000 and 24 × 3600000 = 86400000.
     */
    public final class Time_In_MS{
        public static final long MINUTE = 60000;
        public static final long HOUR = 3600000;
        public static final long DAY = 86400000;
    }

	/**
	 * Both thresholds are in seconds: 30 minutes gives 1800 and 10 minutes gives 600.
	 */
	public static final long MINIMUM_TOKEN_LIFE_REQUIRED_FOR_QR_CODE = TimeUnit.MINUTES.toSeconds(30);
	public static final long MINIMUM_TOKEN_LIFE_REQUIRED_FOR_REFRESH = TimeUnit.MINUTES.toSeconds(10);

	/**
	 * In seconds (900), while the retry interval on the next line is in milliseconds (15000), so
	 * take care not to mix the two units.
	 */
	public static final long ACTIVATION_CONNECTION_TIMEOUT_SECONDS = TimeUnit.MINUTES.toSeconds(15);
	public static final long ACTIVATION_CHECK_IS_CONNECTED_RETRY_INTERVAL = TimeUnit.SECONDS.toMillis(15);
	public static final int EVENT_CLIP_REQUEST_TIMEOUT_MS = 5000;
	public static final long EVENT_CLIP_AVAILABILITY_DELAY = 22;
	public static final long EVENT_CLIP_SNAPSHOT_DELAY = 5;
    public static final long EXTRA_VIDEO_BUFFER_DURATION = 2;
	public static final int ACCOUNT_ID_MAX_LENGTH = 8;
	public static final int NUMBER_OF_CAMERAS_ALLOWED_PER_LOCATION = 10;
	/**
	 * Preference file names, all sharing the "SS_" prefix and the ".PREFERENCES" suffix; changing
	 * one points reads at a different file from the one already written.
	 */
	public static final String PENDING_MFA_PREFERENCES = "SS_PENDING_MFA.PREFERENCES";
	public static final String TOKENS_PREFERENCES = "SS_TOKENS.PREFERENCES";
	public static final String MISC_PREFERENCES = "SS_MISC.PREFERENCES";
	public static final String PUSH_NOTIFICATION_PREFERENCES = "SS_PUSH_NOTIFICATIONS.PREFERENCES";
	public static final String DEBUG_PREFERENCES = "SS_DEBUG.PREFERENCES";
	public static final String FEEDBACK_PREFERENCES = "SS_FEEDBACK.PREFERENCES";
	public static final String USER_ACTIONS_PREFERENCES = "SS_USER_ACTIONS.PREFERENCES";
    public static final int FORUM_USERNAME_MAX_LENGTH = 60;

	/**
	 * Request codes 124 to 129 are distinct, so whichever code gets one back can tell the requests
	 * apart; they also stay clear of the 0 to 3 range used further down.
	 */
	public static final int PERMISSION_ACCESS_COURSE_LOCATION = 124;
	public static final int PERMISSION_CALL_PHONE_CUSTOMER_SUPPORT = 125;
	public static final int PERMISSION_CALL_PHONE_COPS_MONITORING = 126;
	public static final int PERMISSION_CALL_PHONE_MOVING_CUSTOMER_SUPPORT = 128;

	public static final int PERMISSION_CALL_PHONE_VIP_PHONE_SERVICE = 129;

	/**
	 * Sentinel SID value "new".
	 */
	public static final String PLACEHOLDER_SID = "new";
	/**
	 * Both lists start with PLACEHOLDER; the US list has one more entry than the UK list,
	 * BUSINESS.
	 */
	public static final ResidenceType[] UK_RESIDENCE_TYPES = new ResidenceType[] {
            ResidenceType.PLACEHOLDER, ResidenceType.APARTMENT, ResidenceType.HOUSE};
	public static final ResidenceType[] US_RESIDENCE_TYPES = new ResidenceType[] {
			ResidenceType.PLACEHOLDER, ResidenceType.APARTMENT, ResidenceType.HOUSE, ResidenceType.BUSINESS};

	/**
	 * String keys for stored and passed values. MFA_USER_ID and USER_ID are both "userId", so in
	 * any one store they refer to the same entry.
	 */
	public final class Key {
		public final static String CURRENTSIDNUMBER = "currentSidNumber";
		public final static String SENT_TO_SERVER = "sent_to_server";
		public final static String TIMES_POPUP_SHOWN = "timesPopupShown";
		public final static String LAST_TIME_STAMP_POPUP = "lastTimeStampPopup";
		public final static String EVENTSSTORED = "events";
		public final static String ACCOUNT = "account";
		public final static String INALARMSTATE = "inAlarmState";
		public final static String CAMERACONFIG = "cameraConfiguration";
		public final static String CAMERAS = "cameras";
		public final static String SOCKET_CAMERA_EVENT = "cameraEvent";
		public final static String SOCKET_EVENT = "event";
		public final static String SOCKET_HIDDEN_EVENT = "hiddenEvent";
		public final static String REFRESH_TOKEN = "refresh_token";
		public final static String EXPIRES_IN = "expires_in";
		public final static String TOKEN_GENERATED_TIME = "token_generated_time";

		public final static String ACCESS_TOKEN = "access_token";
		public final static String TOKEN_TYPE = "token_type";

		public final static String CAMERA_WIFI_PASSWORD_VISIBLE = "camera_wifi_password_visible";
		public final static String MICROPHONE_DISABLED_INFO = "microphoneDisabled";

        public final static String PIN_GROUP_INTENT_KEY = "pinGroup";

        public final static String FLOW_INTENT_KEY = "flow_key";
        public final static String NEXT_INTENT_KEY = "next_intent";

        public final static String EXIT_DELAY = "exit_delay";
        public final static String EMAIL = "email";
        public final static String SID = "sid";

        // Push Data Keys
        public final static String PUSH_REGISTERED_TOKEN = "push_registered_token";
        public final static String PUSH_REFRESHED_TOKEN = "push_refreshed_token";
        public final static String PUSH_NOTIFICATION_DATA = "push_notification_data";

        public final static String INCORRECT_MASTER_PIN_REASON = "Incorrect Master PIN";
        public final static String CANNOT_COMMUNICATE_WITH_BS_REASON = "Cannot communicate with basestation at this time";

        public final static String PENDING_MFA = "pendingMfa";
        public final static String MFA_USER_ID = "userId";
        public final static String MFA_TIMESTAMP = "timestamp";
        public final static String MFA_NOTIFICATION_TIMESTAMP = "notificationTimestamp";
        public final static String MFA_TIME_TO_RESPOND = "timeToRespond";
        public final static String MFA_ACCOUNT_SID = "accountSid";
        public final static String MFA_TITLE = "title";
        public final static String MFA_BODY = "body";

        public final static String USER_ID = "userId";
        public final static String USER_ENTERED_RATING_FLOW = "userEnteredRatingFlow";

        public final static String LAST_LAUNCHED_TIME = "last_launched_time";
        public final static String LIVE_PLAYER_VIEWED_COUNT = "live_player_viewed_count";
        public final static String CURRENT_LOCATION_SID = "current_location_sid";

        /**
         * Consecutive indices 0, 1 and 2, one for each dashboard section.
         */
        public final static int DASH_STATUS = 0;
        public final static int DASH_CAMERAS = 1;
        public final static int DASH_TIMELINE = 2;
    }

	/**
	 * Final per-region contact numbers, unlike the mutable phone fields above.
	 */
	public final class PhoneNumbers {
        public static final String US_CUSTOMER_SUPPORT = "1-800-555-0101";
        public static final String UK_CUSTOMER_SUPPORT = "0800 555 0100";
        public static final String US_MONITORING_SERVICE = "1-800-555-0102";
        public static final String US_MONITORING_SERVICE_2 = "1-800-555-0103";
        public static final String UK_MONITORING_SERVICE = "01632 960000";
        public static final String US_MOVING_CUSTOMER_SUPPORT = "1-800-555-0104";
        public static final String VIP_CUSTOMER_SERVICE = "1-800-555-0105";
    }

    public final class Emails {
        public static final String US_CUSTOMER_SUPPORT = "customer-support@vendor.example";
        public static final String UK_CUSTOMER_SUPPORT = "customer-support@uk.vendor.example";
    }

    public final class OnboardingPromptKey {
        public static final String ALARM_NOTIFICATION_DISABLED = "alarm_notification_disabled";
    }

	public final class Remote_Config_Key {
        public static final String NEW_DASHBOARD_SURVEY  = "new_dashboard_survey";
        public static final String NEW_ACTIVATION_THIRTY_DAY_SURVEY = "new_activation_thirty_day_survey";
    }

	/**
	 * Integer codes with gaps (0, 2, 3, 5, 7, 11); each is distinct, so one switch can handle all
	 * of them.
	 */
	public final class Messages {
		public final static int VIDEO_START = 0;
		public final static int VIDEO_UNAUTHORIZED = 2;
		public final static int FLV_VIDEO_NOT_FOUND = 3;
		public final static int FLV_UNABLE_TO_CONNECT_TO_SERVER = 5;
		public final static int FLV_AUDIO_ERROR = 7;
		public final static int FLV_END_OF_FILE = 11;
	}
    /**
     * Versions are held as dotted strings with different segment counts, two here and four on the
     * next line.
     */
    public static final String MIN_CAMERA_FIRMWARE_VERSION_FOR_TWO_WAY_AUDIO = "2.0";
    public static final String MIN_CAMERA_FIRMWARE_VERSION_FOR_PICTURE_QUALITY = "2.4.0.0";

    /**
     * Most base SKUs have a "_GB" variant; SSEDCM1, SSEDPS1 and SSEDPS2 do not.
     */
    public final class Skus {
        public static final String SSBCV1    = "SSBCV1";
        public static final String SSBCV1_GB = "SSBCV1_GB";

        public static final String SSEDCM1   = "SSEDCM1";
        public static final String SSEDCMU      = "SSEDCMU";
        public static final String SSEDCMU_GB   = "SSEDCMU_GB";

        public static final String SSEDBM1 = "SSEDBM1";
        public static final String SSEDBM1_GB = "SSEDBM1_GB";

        public static final String SSEDBC1 = "SSEDBC1";
        public static final String SSEDBC1_GB = "SSEDBC1_GB";

        public static final String SSEDPS1 = "SSEDPS1";
        public static final String SSEDPS2 = "SSEDPS2";

        public static final String SSEDSM2 = "SSEDSM2";
        public static final String SSEDSM2_GB = "SSEDSM2_GB";
    }



    /**
     * 12 characters fits a ten-digit US number with two separators, e.g. "617-555-0123"; 11 fits a
     * UK number written as digits only, e.g. "01632960000".
     */
    public static final int MAX_US_PHONE_NUMBER_LENGTH = 12;
    public static final int MAX_UK_PHONE_NUMBER_LENGTH = 11;
    /**
     * Same unanchored pattern as Regexes.VALID_US_PHONE_NUMBER_REGEX, but non-final, so it can be
     * changed apart from that constant.
     */
    public static String VALID_PHONE_NUMBER_REGEX = "[2-9]{1}\\d{2}[2-9]{1}\\d{6}";


    public static final int SAFE_WORD_MAX_LENGTH = 32;
    public static final int CONTACT_NAME_MAX_LENGTH = 32;
    public static final int LOCATION_NAME_MAX_LENGTH = 32;
    public static final int LOCATION_ADDITIONAL_NOTES_MAX_LENGTH = 260;

    public static final int NUM_PEOPLE_MAX = 10;
    public static final int NUM_PAGES = 3;
    public static final int PHONE_INPUT_MAX_LENGTH = 12;

    //sensor limits
    public static final int SS3_FREEZE_SENSOR_HIGH_LIMIT = 127;
    public static final int SS3_FREEZE_SENSOR_LOW_LIMIT = 0;
    public static final int SS2_SENSOR_LIMIT = 41;
    public static final int SS2_SENSOR_SERIAL_LENGTH = 5;
    public static final int SS2_SENSOR_NAME_MAX_LENGTH = 22;
    public static final int SS3_SENSOR_LIMIT = 100;
    public static final int SS3_SENSOR_NAME_MAX_LENGTH = 13;
    public static final int SS3_SENSOR_TEMPERATURE_INPUT_MAX_LENGTH = 3;
    /**
     * The UK limit (16) is larger than the US limit (12).
     */
    public static final int ALERT_EDITTEXT_LIMIT_US = 12;
    public static final int ALERT_EDITTEXT_LIMIT_UK = 16;

    /**
     * Request codes 0 to 3, separate from the 124 to 129 block above.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_WRITE_SUPPORT_NUMBER = 1;
    public static final int MY_PERMISSIONS_REQUEST_READ_WRITE_MON_NUMBER = 0;
    public static final int MY_PERMISSIONS_REQUEST_READ_WRITE_MON_NUMBER_DIALOG = 2;
    public static final int MY_PERMISSIONS_REQUEST_READ_WRITE_MON_NUMBER_ACTIVATION = 3;

    public static final int Activation_Monitoring_Default_Design = 0;

    /**
     * Sentinel -1, used as the starting value of playheadTS below.
     */
    public static final int LIVE_PLAYBACK = -1;


    //firebase remote config
    public final static long FIREBASE_REMOTE_CONFIG_CACHE_TIME_S = TimeUnit.HOURS.toSeconds(12);

	@Deprecated
	public static boolean inForeground = false;
	/**
	 * Shared timestamp, read and written atomically from any thread; it holds LIVE_PLAYBACK (-1)
	 * until it is first set.
	 */
	public static AtomicLong playheadTS = new AtomicLong(LIVE_PLAYBACK);
}
