/*
 * Gathers the app's shared constants in one final class with no methods, so all its work happens
 * in static initialization: parsing the UUID fields, the TimeUnit arithmetic and copying the US
 * zip code lengths. Nested classes group values by use: player message codes, regional phone
 * numbers, emails, regexes and zip lengths, preference and prompt keys, millisecond units and SDK
 * settings. The non-final top-level fields start with US values that match the nested groups, and
 * as plain statics any code can reassign them; readers then see the latest write. inForeground and
 * playheadTS are mutable state shared by every reader.
 */
package com.normetra.mobile.utils;

import com.normetra.mobile.network.yodaservice.enums.ResidenceType;

import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Static final fields whose initializers are constant expressions are compiled into the classes
 * that read them, so a changed value only reaches classes recompiled afterwards; fields set
 * through method calls, such as the UUIDs and TimeUnit values, are read at run time.
 */
public final class Vars {

	/**
	 * Integer codes telling a receiver which player outcome occurred; the shown values are
	 * distinct, so a switch can tell them apart, and 1, 9 and 10 are not assigned in this class.
	 */
	public static final class Messages {
		// Basic Player message, to start video
		public static final int VIDEO_START = 0;
		public static final int VIDEO_UNAUTHORIZED = 2;

		public static final int FLV_VIDEO_NOT_FOUND = 3;
		public static final int FLV_INPUT_BUFFER_UNAVAILABLE = 4;
		public static final int FLV_UNABLE_TO_CONNECT_TO_SERVER = 5;
		public static final int FLV_MEDIA_CODEC_EXCEPTION = 6;
		public static final int FLV_AUDIO_ERROR = 7;
        public static final int FLV_SURFACE_ILLEGAL_STATE_EXCEPTION = 8;
		public static final int FLV_END_OF_FILE = 11;
	    public static final int FLV_DOWNLOAD_CONNECTION_LOST = 12;
	}


	public static final String IN_APP_CHAT_URL_US = "https://livechat.company.example/";
	public static final String IN_APP_CHAT_URL_UK = "https://wa.me/+440000000000";
	public static final String LOYALTY_CHAT_URL = "https://loyalty-livechat.company.example/";
	/** Placeholder app key of the remote logging service (stubs/com/bugfender/sdk); no real key. */
	public static final String BUG_FENDER_KEY = "placeholder-bugfender-key";
	/**
	 * Non-final, so any code can reassign it; it starts equal to
	 * PhoneNumbers.US_ONBOARDING_SUPPORT.
	 */
	public static String ONBOARDING_SUPPORT_PHONE_NUMBER = "1-555-010-0004";
	public static String DELETE_ACCOUNT_PHONE_NUMBER = "1-555-010-0002";
	public static String MONITORING_SERVICE_PHONE_NUMBER = "1-555-010-0003";
	public static String MONITORING_SERVICE_PHONE_NUMBER_2 = "1-555-010-0006";
	public static String CUSTOMER_SUPPORT_PHONE_NUMBER = "1-555-010-0001";
	public static String MOVING_CUSTOMER_SUPPORT_PHONE_NUMBER = "1-555-010-0005";
	public static String VIP_SERVICE_PHONE_NUMBER = "1-800-555-0105";
	/**
	 * Starts equal to PhoneNumbers.UK_CUSTOMER_SUPPORT, the same string as UK_ONBOARDING_SUPPORT
	 * and UK_DELETE_ACCOUNT.
	 */
	public static String CUSTOMER_SUPPORT_UK_PHONE_NUMBER = "0800 000 0001";
	/**
	 * Starts equal to Emails.US_CUSTOMER_SUPPORT.
	 */
	public static String CUSTOMER_SUPPORT_EMAIL = "customer-support@company.example";
	public static String MOPINION_PROD_DEPLOYMENT_ID = "YOUR_MOPINION_PROD_DEPLOYMENT_ID";
	/** Same address as CUSTOMER_SUPPORT_UK_EMAIL in MovingViewUKHandler; keep the two equal. */
	public static String CUSTOMER_SUPPORT_UK_EMAIL = "support@helpdesk.example";
	/**
	 * Copies ZipCodes.MAX_ZIP_CODE_LENGTH_US (5) when Vars is initialized; being an int copy it
	 * does not follow later writes to ZipCodes, so the UK range (6 to 8) only applies once both
	 * these fields are reassigned.
	 */
	public static int MAX_ZIP_CODE_LENGTH = ZipCodes.MAX_ZIP_CODE_LENGTH_US;
	public static int MIN_ZIP_CODE_LENGTH = ZipCodes.MIN_ZIP_CODE_LENGTH_US;
	/**
	 * Same pattern as Regexes.VALID_US_PHONE_NUMBER_REGEX: ten characters, where the first and
	 * fourth accept any character except 0 and 1 and the rest are digits. Under a whole-string
	 * match such as String.matches, "2125550123" passes, "1125550123" fails at the first position
	 * and "2121550123" fails at the fourth.
	 */
	public static String VALID_PHONE_NUMBER_REGEX = "[^01]{1}\\d{2}[^01]{1}\\d{6}";
	/**
	 * Character class for one character that is not a digit; with replaceAll(regex, "") the UK
	 * number "0800 000 0001" becomes "08000000001".
	 */
	public static String VALID_SMS_PHONE_NUMBER_REGEX_UK = "[^0-9]";
	/** Same values as PrdApiEnvironment's auth0ClientID and auth0Domain. */
	public static String AUTH0_CLIENT_ID = "YOUR_AUTH0_CLIENT_ID";
	public static String AUTH0_DOMAIN = "auth.securehome.example";
	public static String AUTH0_DATABASE_CONNECTION_NAME = "ss-users";
	/**
	 * Whether the MFA confirmation screen is in the foreground; it sets this itself in onResume and
	 * onPause and redirects to the dashboard only while it is.
	 */
	public static boolean inForeground = false;
	/**
	 * Names of separate preference stores; all values are distinct, and renaming one makes data
	 * saved under the old name unreadable through it.
	 */
	public static final String EXTERNAL_LINKS_PREFERENCES = "SS_EXTERNAL_LINKS.PREFERENCES";
	public static final String MISC_PREFERENCES = "SS_MISC.PREFERENCES";
	public static final String PUSH_NOTIFICATION_PREFERENCES = "SS_PUSH_NOTIFICATIONS.PREFERENCES";
	public static final String USER_ACTIONS_PREFERENCES = "SS_USER_ACTIONS.PREFERENCES";
	public static final String MULTI_USER_NEW_LOCATION_LISTED_PREFERENCES = "SS_MULTI_USER_NEW_LOCATION_LISTED.PREFERENCES";
	public static final String REMOTE_CONFIG_OVERRIDE_PREFERENCES = "SS_REMOTE_CONFIG_OVERRIDE.PREFERENCES";
	public static final String APP_WIDGET_PREFERENCES = "SS_APP_WIDGET.PREFERENCES";
	public static final String SECURED_PREFERENCES = "SS_SECURED.PREFERENCES";
	public static final String AlARM_ALERTS_PREFERENCES = "SS_ALARM_ALERTS.PREFERENCES";
	public static final String AlARM_ALERTS_SETTINGS_PREFERENCES = "SS_ALARM_ALERTS_SETTINGS.PREFERENCES";
	public static final String PENDING_MFA_PREFERENCES = "SS_PENDING_MFA.PREFERENCES";
	public static final String DEBUG_PREFERENCES = "SS_DEBUG.PREFERENCES";
	public static final String DEBUG_FLAGS_PREFERENCES = "SS_DEBUG_FLAGS.PREFERENCES";
	public static final String PERSISTENT_DATA_PREFERENCES = "SS_PERSISTENT_DATA.PREFERENCES";
	public static final String ACTIVATE_2G_MODULE_KEY_PREFERENCES = "SS_ACTIVATE_2G_MODULE_SETTINGS.PREFERENCES";
	public static final String DATA_PUSH_NOTIFICATION_PREFERENCES = "SS_DATA_PUSH_NOTIFICATIONS.PREFERENCES";
	public static final String TOKENS_PREFERENCES = "SS_TOKENS.PREFERENCES";
	public static final String BASE_STATION_OTA_INSTALL_STARTED_PREFERENCES = "SS_BASE_STATION_OT_INSTALL_STARTED.PREFERENCES";

	/**
	 * Codes 3124 to 3127 and the PERMISSION_ codes below (124 to 135) are all distinct, so a
	 * result carrying one of them matches a single request.
	 */
	public static final int REQUEST_LOCATION_SERVICES = 3124;
	public static final int REQUEST_ENABLE_WIFI = 3125;
	public static final int REQUEST_ACCESS_CAMERA = 3126;
	public static final int REQUEST_BLUETOOTH_SERVICES = 3127;

	public static final int PERMISSION_ACCESS_COURSE_LOCATION = 124;
	public static final int PERMISSION_CALL_PHONE_CUSTOMER_SUPPORT = 125;
	public static final int PERMISSION_CALL_PHONE_COPS_MONITORING = 126;
	public static final int PERMISSION_ACCESS_FINE_LOCATION = 130;
	public static final int PERMISSION_ACCESS_CAMERA = 131;
	public static final int PERMISSION_CALL_PHONE_ONBOARDING_SUPPORT = 132;
	public static final int PERMISSION_BLUETOOTH_SCANNING_CONNECTING = 133;
	public static final int PERMISSION_CALL_PHONE_DELETE_ACCOUNT = 135;

	// bluetooth constants
	public static final long BT_SCAN_PERIOD_MS = 1000 * 60 * 1/2;
	/**
	 * BT_SCAN_PERIOD_MS above is evaluated left to right in int: 1000 * 60 = 60000, times 1,
	 * divided by 2 gives 30000 ms; grouping 1/2 first would make it 0. This 500 ms report delay is
	 * far shorter than that period.
	 */
	public static final long BT_SCAN_REPORT_DELAY_MS = 500;
	public static final int NUM_PAGES = 4;
	public static final int DEVICE_INSTALL_GRID_COLUMN_COUNT = 3;

	/**
	 * Progress states compared as exact text; NONE_STATE holds "Zero_State", not a value following
	 * from its field name.
	 */
	public static final String WELCOME_STATE = "Welcome_State";
	public static final String NONE_STATE = "Zero_State";
	public static final String BASE_STATE_COMPLETED = "Base_State";
	public static final String DEVICE_STATE_COMPLETED = "Device_State";
	public static final String MONITORING_STATE_COMPLETED = "Monitoring_State";

    /**
     * Two-byte cipher suite identifier from the TLS registry, stored as an int: 0xc02b is 49195.
     */
    public static final int TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256 = 0xc02b;

	// Outdoor Camera Video Constants
	public static final int NUM_PEOPLE_MAX = 12;
	public static final int TEP_X_PARAM_MIN_VALUE = 50;
	public static final int TEP_X_PARAM_MAX_VALUE = 1280;
	public static final long EXTRA_VIDEO_BUFFER_DURATION = 2;
	public static final long TEP_MJGP_CLIP_REQUEST_DURATION = 15;
	public static final long EVENT_CLIP_SNAPSHOT_DELAY = 5;
	public static final long EVENT_CLIP_AVAILABILITY_DELAY = 22;
	public static final int EVENT_CLIP_REQUEST_TIMEOUT_MS = 5000;
	public static final int DEFAULT_TIME_BETWEEN_FRAMES = 1;
    public static final float DEFAULT_MIN_VIDEO_SCALE = 1.0f;
    public static final String DEFAULT_ASPECT_RATIO = "16:9";
    public static final int VIDEO_PREVIEW_WIDTH = 320;
    public static final int ACTIVITY_ZONES_DEFAULT_GRID_DIMENSION = 6;

    /**
     * Dotted version strings with differing segment counts; compared as plain text, "2.10" would
     * sort before "2.6", while a numeric per-segment comparison puts it after.
     */
    public static final String MIN_CAMERA_FIRMWARE_VERSION_FOR_SPEED_TEST = "2.6";
    public static final String MIN_CAMERA_FIRMWARE_VERSION_FOR_RESET_CHIME = "2.6.2";
	public static final String MIN_CAMERA_FIRMWARE_VERSION_FOR_TWO_WAY_AUDIO = "2.0";

	public static final String HEALTH_RECOVERABLE_ERROR = "https://support.company.example/articles/outdoor-camera/how-to-reset-the-wireless-outdoor-security-camera/651eb7db4ccaae0b11119bc8";
	public static final String OUTDOOR_BATTERY_CAMERA_ERROR = "https://support.company.example/hc/en-us/articles/4407854057229-Wireless-Outdoor-Security-Camera-Error-Messages";

	public static final String CLIENTUUID = "00000000-0000-0000-0000-000000000000";

	public static final String PLACEHOLDER_SID = "new";

	//Preview
	public static final int LIVE_PLAYBACK = -1;

	//Camera Name
	public static final int BS_PAIRABLE_CAMERA_NAME_MAX_LENGTH = 13;
	public static final int NON_BS_PAIRABLE_CAMERA_NAME_MAX_LENGTH = 14;

	// Location Creation Screens
	public static final int LOCATION_NAME_MAX_LENGTH = 32;
	public static final int LOCATION_ADDITIONAL_NOTES_MAX_LENGTH = 260;
	/**
	 * Non-final; starts at SafeWords.SAFE_WORD_MAX_LENGTH_US (32) and takes the UK limit of 20
	 * only if reassigned.
	 */
	public static int SAFE_WORD_MAX_LENGTH = 32;
	public static final int ACCOUNT_ID_MAX_LENGTH = 8;
	public static final int PIN_INPUT_MAX_LENGTH = 4;
	public static final int EMAIL_MAX_LENGTH = 255;
	public static final int RECIPIENT_NAME_MAX_LENGTH = 255;

	public static final class SafeWords {
		public static final int SAFE_WORD_MAX_LENGTH_US = 32;
		public static final int SAFE_WORD_MAX_LENGTH_UK = 20;
	}

	/**
	 * Fixed per-region numbers; some top-level phone fields start from these, and the UK customer
	 * support, onboarding and delete account entries share one number.
	 */
	public static final class PhoneNumbers {
		public static final String US_ONBOARDING_SUPPORT = "1-555-010-0004";
		public static final String US_CONTACT_US_SUPPORT = "1-555-010-0002";
		public static final String US_MONITORING_SERVICE = "1-555-010-0003";
		public static final String US_CUSTOMER_SUPPORT = "1-555-010-0001";
		public static final String UK_CUSTOMER_SUPPORT = "0800 000 0001";
		public static final String UK_MONITORING_SERVICE = "0800 000 0002";
		public static final String UK_MONITORING_SERVICE_2 = "0800 000 0003";
		public static final String UK_ONBOARDING_SUPPORT = "0800 000 0001";
		public static final String UK_DELETE_ACCOUNT = "0800 000 0001";
        public static final String ACTIVATE_2G_SUPPORT_NUMBER = "555-010-0005";
	}

	public static final class Emails {
		public static final String US_CUSTOMER_SUPPORT = "customer-support@company.example";
		public static final String UK_CUSTOMER_SUPPORT = "customer-support-uk@company.example";
		public static final String CAMERA_FEEDBACK = "camera-feedback@company.example";
		public static final String LIVE_GUARD_PROTECTION_EMAIL = "beta-program@company.example";
	}

	//Sensor constants
	public static final int SS3_SENSOR_LIMIT = 100;
	public static final int SS2_SENSOR_LIMIT = 41;
	public static final int SS2_SENSOR_SERIAL_LENGTH = 5;
	public static final int SS2_SENSOR_NAME_MAX_LENGTH = 22;
	public static final int SS3_SENSOR_NAME_MAX_LENGTH = 13;
	/**
	 * Three characters cover every value from SS3_FREEZE_SENSOR_LOW_LIMIT (0) to
	 * SS3_FREEZE_SENSOR_HIGH_LIMIT (127).
	 */
	public static final int SS3_SENSOR_TEMPERATURE_INPUT_MAX_LENGTH=3;
	public static final int SS3_FREEZE_SENSOR_HIGH_LIMIT=127;
	public static final int SS3_FREEZE_SENSOR_LOW_LIMIT=0;

	/**
	 * The UK pattern below is anchored with ^ and $ and has three branches by prefix length: a
	 * 4-digit prefix then 3+3 digits, a 3-digit prefix then 3+4, or a 2-digit prefix then 4+4, so
	 * a 0-prefixed number has 11 digits in each branch. "0800 000 0001" fails the first branch,
	 * since a space follows "0800", and matches the second as "0800", " 000" and " 0001".
	 */
	public static final class Regexes {
		// UK phone numbers in +44 or 0-prefixed form, with an optional #XXXX or #XXX extension
		public static final String VALID_UK_PHONE_NUMBER_REGEX = "^(((\\+44\\s?\\d{4}|\\(?0\\d{4}\\)?)\\s?\\d{3}\\s?\\d{3})|((\\+44\\s?\\d{3}|\\(?0\\d{3}\\)?)\\s?\\d{3}\\s?\\d{4})|((\\+44\\s?\\d{2}|\\(?0\\d{2}\\)?)\\s?\\d{4}\\s?\\d{4}))(\\s?\\#(\\d{4}|\\d{3}))?$";
		/**
		 * Identical text to the top-level VALID_PHONE_NUMBER_REGEX; they are separate fields, so
		 * editing one leaves the other unchanged.
		 */
		public static final String VALID_US_PHONE_NUMBER_REGEX = "[^01]{1}\\d{2}[^01]{1}\\d{6}";
}

	/**
	 * Non-final; Vars copies the US pair into MIN_ZIP_CODE_LENGTH and MAX_ZIP_CODE_LENGTH during
	 * its own initialization, so later writes here are not seen through those copies. US min and
	 * max are both 5, while UK spans 6 to 8, so a 7-character value lies only in the UK range.
	 */
	public static final class ZipCodes {
		public static int MIN_ZIP_CODE_LENGTH_US = 5;
		public static int MAX_ZIP_CODE_LENGTH_US = 5;
		public static int MIN_ZIP_CODE_LENGTH_UK = 6;
		public static int MAX_ZIP_CODE_LENGTH_UK = 8;
	}

	/**
	 * Keys for stored preferences, settings sections and headers.
	 */
	public static final class Key {
		/**
		 * Values are matched as exact strings; for stored entries, changing a value leaves data
		 * saved under the old one unread. Keys mix snake_case, camelCase and hyphenated section
		 * names, so each must be kept exactly as written.
		 */
		public static final String USER_RESET_PASSWORD = "password_reset";
		public static final String MICROPHONE_DISABLED_INFO = "microphoneDisabled";
		public static final String PUSH_REFRESHED_TOKEN = "push_refreshed_token";
		public static final String PUSH_NOTIFICATION_DATA = "push_notification_data";
		public static final String PUSH_NOTIFICATION_PERMISSIONS_SHOWN = "push_notification_permissions_shown";
		public static final String PUSH_NOTIFICATION_ONBOARDING_PERMISSIONS_SHOWN = "push_notification_onboarding_permissions_shown";
		public static final String PUSH_NOTIFICATION_PERMISSIONS_AUTOMATIONS_SHOWN = "push_notification_permissions_automations_shown";
		public static final String SUBSPACE_EXTERNAL_ID = "subspace_external_id";
		public static final String NEW_LOCATION_LISTED_KEY = "new_location_listed";
		public static final String PICTURE_IN_PICTURE_SETTINGS_ENABLED_KEY = "picture_in_picture_settings_enabled";
		public static final String AUTHENTICATION_VERIFICATION_MODE = "authentication_verification_mode";
		public static final String BASE_STATION_OTA_INSTALL_STARTED_KEY = "baseStationOtInstallStarted";
		public static final String RECENT_DEBUG_ITEMS = "recent_debug_items";
		public static final String DEVICE_ID = "device_id";
		public static final String USER_ID = "userId";
		public static final String DEVICE = "device";
		public static final String EMAIL = "email";
		public static final String LOCATION_REMINDER_DISMISS_TS = "location_reminder_dismiss_time_stamp";
		public static final String LOCATION_REMINDER_DISMISS_COUNT = "location_reminder_dismiss_count";
		public static final String AUTOMATION_REMINDER_DISMISS_TS = "automation_reminder_dismiss_time_stamp";
		public static final String AUTOMATION_REMINDER_DISMISS_COUNT = "automation_reminder_dismiss_count";
		public static final String EXIT_DELAY = "exit_delay";
		public static final String EXIT_DELAY_SECTION = "exit-delay-section";
		public static final String MONITORING_CONTACTS_SECTION = "monitoring-contacts-section";
		public static final String PINS_SETTINGS = "pins-settings-page";
		public static final String PRIMARY_CONTACTS = "primary-contacts-section";
		public static final String UPDATE_ADDRESS = "update-address-page";
		public static final String VIDEO_VERIFICATION = "video-verification-section";
		public static final String CHAT_SUPPORT_SECTION = "chat-support-section";
		public static final String RECORDED_VIDEO_THUMBNAILS_AES_IV = "recorded_video_thumbnails_aes_iv";
		public static final String LAST_THUMBNAIL_TIMESTAMP = "last_thumbnail_timestamp";
		public static final String ADD_SECOND_PRIMARY_CONTACT = "add_second_primary_contact";
		public static final String CAMERA_WIFI_PASSWORD_VISIBLE = "camera_wifi_password_visible";
		public static final String EXTERNAL_LINK_SUFFIX = "external_link_suffix";
		/**
		 * Begins with an underscore, unlike most keys here; appended to another string, "42" plus
		 * this value gives "42_user_favorite_lock".
		 */
		public static final String USER_FAVORITE_LOCK = "_user_favorite_lock";
		public static final String GEOFENCE_PERMISSION_DISMISS_COUNT = "geofence_permission_dismiss_count";
		public static final String GEOFENCE_PERMISSION_DISMISS_TS = "geofence_permission_dismiss_time_stamp";
		public static final String NOTIFICATION_POLICY_SETTING_CACHE = "notificationPolicySettingCache";
		public static final String APPLOCK_BIOMETRIC = "applock_biometric";
		public static final String ONBOARDING_PROMPT_DISMISS_TS = "onboarding_prompt_dismiss_time_stamp";
		public static final String ONBOARDING_PROMPT_DISMISS_COUNT = "onboarding_prompt_dismiss_count";
		public static final String ONBOARDING_PROMPT_SESSION_COUNT = "onboarding_prompt_session_count";
		public static final String RANDOMLY_GENERATED_UUID = "randomly_generated_uuid";
		public static final String ALARM_ALERTS_DIALOG_LAST_DISPLAYED = "alarmAlertsDialogLastDisplayed";
		public static final String ALARM_ALERTS_DIALOG_DISPLAY_COUNT = "alarmAlertsDialogDisplayCount";
		public static final String ALARM_ALERTS_DIALOG_SHOW_AGAIN = "alarmAlertsDialogDontShowAgain";
		public static final String ARMING_CONVERTER_REMINDER_ID = "arming_converter_reminder_id";
		public static final String ARMING_CONVERTER_DESIRED_STATE = "arming_converter_desired_state";
		public static final String ARMING_CONVERTER_CRONTAB = "arming_converter_crontab";
		public static final String DEVICE_HAS_ACTIVE_ARMING_REMINDERS = "device_has_active_arming_reminders";
		public static final String ARMING_CONVERTER_PROMPT_SHOWN = "arming_converter_prompt_shown";
		/**
		 * HTTP treats header names case-insensitively, so "ETag" and "etag" name the same header;
		 * whether a lookup with this value finds both depends on the map it searches.
		 */
		public static final String ETAG_HEADER_KEY = "ETag";
		public static final String BS_FULLY_SETUP_ANALYTIC_EVENT = "bs_fully_setup_analytic_event";
		public static final String TIMES_POPUP_SHOWN = "timesPopupShown";
		public static final String PENDING_MFA = "pendingMfa";
		public static final String REPLACE_BASE_STATION_SECTION = "replace-base-station-section";
		public static final String MFA_EXPLANATION_SCREEN_SHOWN = "mfa_explanation_screen_show";
		public static final String CURRENT_LOCATION_SID = "current_location_sid";
		public static final String PRACTICE_BANNER_SHOWN_ANALYTICS_LOGGED = "practice_banner_shown_analytics_logged";
		public static final String USER_ENTERED_RATING_FLOW = "userEnteredRatingFlow";
		public static final String LIVE_PLAYER_VIEWED_COUNT = "live_player_viewed_count";
		public static final String ODMON_SHORT_FORM_VIDEO_VIEWED = "Camera_list_odmon_short_form_video_viewed";
		public static final String FINISH_SYSTEM_SETUP_CARD_DISMISSED = "finish_system_setup_card_dismissed";
		public static final String LOCK_UPDATE_CARD_DISMISS_TS = "lock_update_required_card_dismiss_time_stamp";
		public static final String LAST_LAUNCHED_TIME = "last_launched_time";
		public static final String LOCK_SLOW_RESPONSE_DIALOG_SHOWN = "_lock_slow_response_dialog_shown";
		public static final String LAST_TIME_STAMP_POPUP = "lastTimeStampPopup";
		public static final String ACTIVATE_2G_MODULE_KEY_VALUE = "activate_2g_module_value";
		public static final String FAKE_CONNECTION_CHECK = "fake_connection_check";
	}

	/**
	 * Values are distinct within this class; UPDATE_ADDRESS and VIDEO_VERIFICATION share field
	 * names with Key but hold different strings, such as "update_address" against
	 * "update-address-page".
	 */
	public static final class OnboardingPromptKey {
		public static final String REFERRAL = "referral_onboarding";
		public static final String CONNECT_WIFI = "connect_to_wifi";
		public static final String UPDATE_ADDRESS = "update_address";
		public static final String VIDEO_VERIFICATION = "visual_verification_onboarding";
		public static final String LOCATION_BASED_REMINDER = "location_reminder";
		public static final String AUTOMATION_REMINDER = "automation_reminder";
		public static final String SYSTEM_STATE_WIDGET = "system_state_widget";
		public static final String GEOFENCE_PERMISSION = "geofence_permission";
		public static final String ALARM_NOTIFICATION_DISABLED = "alarm_notification_disabled";
		public static final String SETUP_MFA_REQUEST = "setup_mfa_request";
		public static final String SETUP_MFA_REQUIRED = "setup_mfa_required";
		public static final String BS_OTA_AVAILABLE_CARD = "bs_ta_available_card";
		public static final String OUTDOOR_NO_PROFILE_PROMPT = "outdoor_no_profile_prompt";
		public static final String OUTDOOR_EMPTY_PROFILE_PROMPT = "outdoor_empty_profile_prompt";
		public static final String UNPLUGGED_OUTDOOR_CAMERA_PROMPT = "unplugged_outdoor_camera_prompt";
		public static final String OUTDOOR_UNFINISHED_CAMERA_PROMPT = "outdoor_unfinished_camera_prompt";
		public static final String ACTIVE_2G_MODULE = "active_2g_module";
		public static final String SECOND_PRIMARY_CONTACT_DIALOG_DISMISSED = "second_contact_dialog_dimissed";
		public static final String SECOND_CONTACT_CARD_SEEN = "second_contact_card_seen";
		public static final String ARMING_REMINDER = "arming_reminder";
		public static final String SCHEDUlED_ARMING_PROMPT = "scheduled_arming_prompt";
		public static final String SCHEDUlED_ARMING_PROMPT_COUNT = "scheduled_arming_prompt_count";
	}

	public static final class Time_In_MS {
		/**
		 * Built step by step: MINUTE = 60 * 1000 = 60000, HOUR = 60000 * 60 = 3600000, DAY =
		 * 3600000 * 24 = 86400000. HOUR and DAY multiply a long, so they are computed in long,
		 * though DAY would also fit in an int.
		 */
		public static final long MINUTE = (60 * 1000);
		public static final long HOUR = (MINUTE * 60);
		public static final long DAY = (HOUR * 24);
	}

    /**
     * Holds an endpoint host given without a scheme, a sender ID and four keys, one for each
     * pairing of the US and UK regions with dev and prod.
     */
    public static final class BrazeConfigValues {

	    public static final String CUSTOM_ENDPOINT = "sdk.iad-06.braze.com";
	    // Firebase sender ID
		public static final String FIREBASE_SENDER_ID = "YOUR_FIREBASE_SENDER_ID";

		// Braze Auth Keys
		public static final String KEY_US_DEV = "YOUR_BRAZE_API_KEY_US_DEV";
		public static final String KEY_US_PROD = "YOUR_BRAZE_API_KEY_US_PROD";
		public static final String KEY_UK_DEV = "YOUR_BRAZE_API_KEY_UK_DEV";
		public static final String KEY_UK_PROD = "YOUR_BRAZE_API_KEY_UK_PROD";
}

	public static final int MY_PERMISSIONS_REQUEST_READ_WRITE_MON_NUMBER = 0;
	public static final int MY_PERMISSIONS_REQUEST_READ_WRITE_SUPPORT_NUMBER = 1;
	public static final int MY_PERMISSIONS_REQUEST_READ_WRITE_MON_NUMBER_DIALOG = 2;
	public static final int MY_PERMISSIONS_REQUEST_READ_WRITE_MON_NUMBER_ACTIVATION = 3;
	public static final int MINIMUM_PHONE_BATTERY_REQUIRED_FOR_LOCK_UPDATE = 30;
    public static final int NUMBER_OF_CAMERAS_ALLOWED_PER_LOCATION = 10;
    public static final int LOCK_WIDGET_FOREGROUND_NOTIFICATION_ID = 12345;
    public static final int SYSTEM_STATE_WIDGET_FOREGROUND_NOTIFICATION_ID = 12345;

	/**
	 * UUID.fromString runs during class initialization; a malformed string would throw
	 * IllegalArgumentException there, and the failed initialization would make every later use of
	 * Vars fail with NoClassDefFoundError.
	 */
	public static final UUID UUID_SERVICE_LOCK = UUID.fromString("26526EEA-C96A-45D0-854E-3BB05C450B56");
	public static final UUID UUID_SERVICE_LOCK_DFU = UUID.fromString("0000FE59-0000-1000-8000-00805F9B34FB");
	/**
	 * The write and read characteristic UUIDs differ only in the last digit of their first group,
	 * 68 against 69.
	 */
	public static final UUID UUID_CHARACTERISTIC_LOCK_WRITE = UUID.fromString("38221968-7FFF-46E2-ADD6-A791894F3878");
	public static final UUID UUID_CHARACTERISTIC_LOCK_READ = UUID.fromString("38221969-7FFF-46E2-ADD6-A791894F3878");

	public static final String PLAN_SKU_NEWUSER = "NEWUSER";
	/**
	 * 15 * 60 = 900 seconds.
	 */
	public static final long ACTIVATION_CONNECTION_TIMEOUT_SECONDS = 15 * TimeUnit.MINUTES.toSeconds(1);
	/**
	 * Milliseconds, though the name carries no unit: 15 * 1000 = 15000 ms.
	 */
	public static final long ACTIVATION_CHECK_IS_CONNECTED_RETRY_INTERVAL = 15 * TimeUnit.SECONDS.toMillis(1);

	/**
	 * Read as bits, 2 is binary 0010, a single bit inside 15 (1111), so 15 & 2 equals 2.
	 */
	public static final int MOTION_TYPE_PEOPLE_ONLY = 2;
	public static final int MOTION_TYPE_ALL_MOTION = 15; // binary 1111

	/**
	 * final fixes only the array reference; its elements can still be written, and such a write
	 * changes the list for every reader. The US list below adds BUSINESS as a third type.
	 */
	public static final ResidenceType[] UK_RESIDENCE_TYPES = {
			ResidenceType.APARTMENT, ResidenceType.HOUSE
	};

	public static final ResidenceType[] US_RESIDENCE_TYPES = {
			ResidenceType.APARTMENT, ResidenceType.HOUSE, ResidenceType.BUSINESS
	};

	/**
	 * Starts at -1, the same value as LIVE_PLAYBACK; AtomicLong lets threads read and set it
	 * without locking, but the field is not final, so replacing the object instead of calling set
	 * leaves code holding the old instance reading a stale value.
	 */
	public static AtomicLong playheadTS = new AtomicLong(-1);

	/**
	 * TimeUnit conversion gives 1000 ms.
	 */
	public static final long PAIRED_TO_BASESTATION_CAMERA_REMOVAL_REFRESH_DELAY = TimeUnit.SECONDS.toMillis(1);

	/**
	 * Five minutes converted to 300000 ms.
	 */
	public static final long MAX_FIRMWARE_INSTALL_DURATION_IN_MS = TimeUnit.MINUTES.toMillis(5);

}
