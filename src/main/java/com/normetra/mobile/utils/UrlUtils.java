/*
 * Builds link strings for the app. Campaign links add utm_source, utm_medium and optionally
 * utm_campaign or plan query parameters to a caller's URL, and an OkHttp HttpUrl is built for
 * downloading a recorded video clip from an API environment's media host. The campaign builders
 * chain: the campaign and plan variants call the two-argument builder first and then append one
 * more parameter. Nested holder classes supply the pieces those builders and other callers join:
 * relative site paths, situation pairs, campaign and medium values, full help and shop links, and
 * query keys. The non-final host fields in Urls are the only shared mutable state, and every other
 * field is final.
 */
package com.normetra.mobile.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.HttpUrl;

/**
 * Holds only static methods and nested constant classes, so callers never need an instance.
 */
public class UrlUtils
{
    /**
     * These are whole key=value pairs rather than bare keys, so the builders append them as they
     * are. The android source is used by both campaign overloads and by the plans variant.
     */
    private static final String ANDROID_UTM_SOURCE = "utm_source=android";
    /**
     * Differs from the android pair both in its value and in the capital M, and only
     * getFormattedCampaignUrlWithSourceMobile uses it.
     */
    private static final String MOBILE_UTM_SOURCE = "utm_source=Mobile";
    /**
     * Keys ending in '=' take their value appended right after them, with no separator.
     */
    private static final String UTM_MEDIUM_KEY = "utm_medium=";
    /**
     * Used by the three-argument android overload; the Mobile builder appends the same key itself.
     */
    private static final String UTM_CAMPAIGN_KEY = "utm_campaign=";
    /**
     * Only the plans builder uses this key, and its value is the only one in the class that goes
     * through URLEncoder.
     */
    private static final String PLAN_KEY = "plan=";

    public static String getFormattedCampaignUrl(String url, String medium) {
        return new StringBuilder().append(url).append("?").append(ANDROID_UTM_SOURCE).append("&").append(UTM_MEDIUM_KEY).append(medium).toString();
    }

    public static String getFormattedCampaignUrl(String url, String medium, String campaign) {
        // Reuses the two-argument overload, so the android source and medium prefix is built in
        // one place.
        String urlWithCampaign = getFormattedCampaignUrl(url, medium);
        return new StringBuilder().append(urlWithCampaign).append("&").append(UTM_CAMPAIGN_KEY).append(campaign).toString();
    }

    /**
     * Appends a plan parameter to the android source and medium link only when plan is non-null
     * and non-empty, and otherwise returns that link unchanged. Unlike medium, the plan value is
     * form-encoded with URLEncoder, so plan "basic plus" becomes "&plan=basic+plus" and a '&'
     * inside a plan cannot start a new parameter.
     */
    public static String getFormattedCampaignUrlWithPlans(String url, String medium, String plan) {
        String urlWithMediumAndSource = getFormattedCampaignUrl(url, medium);

        // Checks for both null and "", so a dangling "&plan=" with no value is never added.
        if (plan != null && plan.length() > 0) {
            try {
                // Java requires every platform to support UTF-8, so this encode does not throw for
                // this charset name; the catch is there because UnsupportedEncodingException is a
                // checked exception.
                return new StringBuilder().append(urlWithMediumAndSource).append("&").append(PLAN_KEY).append(URLEncoder.encode(plan, "utf-8")).toString();
            }
            catch (UnsupportedEncodingException e) {
                // On failure the stack trace is printed and the caller still receives a usable
                // link, just without the plan parameter.
                e.printStackTrace();
                return urlWithMediumAndSource;
            }
        }

        return urlWithMediumAndSource;
    }

    public static String getFormattedCampaignUrlWithSourceMobile(String url, String medium, String campaign) {
        return new StringBuilder().append(url).append("?").append(MOBILE_UTM_SOURCE).append("&").append(UTM_MEDIUM_KEY).append(medium).append("&").append(UTM_CAMPAIGN_KEY).append(campaign).toString();
    }

    /**
     * Starts from the HttpUrl the environment returns from getTep() and appends three path
     * segments and two query parameters, giving that URL's path followed by
     * "/v1/<videoCaseId>/mp4?ts=<timestampStart>&duration=<duration>". addPathSegment
     * percent-encodes its argument, so a videoCaseId containing '/' stays a single segment. For
     * example, id "abc" with 1000 and 30 ends in "/v1/abc/mp4?ts=1000&duration=30". The longs are
     * written as decimal text by String.valueOf, including any minus sign.
     */
    public static HttpUrl getRecordedVideoDownloadUrl(ApiEnvironment apiEnvironment, String videoCaseId, long timestampStart, long duration) {
        // The version segment comes from Urls.API_VERSION_STRING, not MEDIA_VERSION_STRING, so
        // changing only the media version does not alter this path.
        return apiEnvironment.getTep().newBuilder()
                .addPathSegment(Urls.API_VERSION_STRING)
                .addPathSegment(videoCaseId)
                .addPathSegment("mp4")
                .addQueryParameter("ts", String.valueOf(timestampStart))
                .addQueryParameter("duration", String.valueOf(duration))
                .build();
    }

    /**
     * Relative paths, each starting with '/', so they join onto a host that has no trailing slash,
     * as FRONT_SITE_BASE_IP has none. A host ending in '/' would produce a double slash.
     */
    public static final class UrlPaths {

        // shared
        public static final String TERMS_OF_SERVICE = "/terms-of-service";
        public static final String TERMS_OF_USE = "/terms-of-use";
        public static final String TERMS_OF_SALE = "/terms-sale";
        public static final String CONTACT_US = "/contact-us";
        public static final String PRIVACY_POLICY = "/privacy-policy";
        public static final String DO_NOT_SELL_INFO = "/do-not-sell";
        public static final String REGULATORY = "/legal/fcc_statement";
        public static final String LEGAL = "/legal";
        public static final String SHOP_SENSORS_URL_PATH = "/alarm-sensors";
        public static final String SHOP_WIFI_EXTENDER_URL_PATH = "/wifi-extender";
        /**
         * Like the paths above, these carry no query, so a campaign builder can add its '?'
         * directly after a host joined with one of them.
         */
        public static final String SS2_URL_PATH = "/ss2";
        public static final String SS3_URL_PATH = "/ss3";

        // UK
        public static final String ACTIVATION_REFERRAL_UK_URL_PATH = "/refer-a-friend-app";

        // US
        public static final String ACTIVATION_REFERRAL_US_URL_PATH = "/share";

        // WIFI & troubleshooting (Use Help Center constants in Urls where applicable)
        public static final String WIFI_TROUBLESHOOTING_BS = "https://support.vendor.example/articles/base-station/cant-connect-base-station-to-wifi-during-setup/64f898ada02a5e33748bca5f";
        /**
         * Both troubleshooting entries are full absolute links, unlike the relative paths above,
         * and must not be prefixed with a host.
         */
        public static final String WIFI_TROUBLESHOOTING_CAMERA = "https://support.vendor.example/articles/cameras/cant-connect-camera-to-wifi-during-setup/64f8998a1eaa10162f7eebc6";
    }

    /**
     * Unlike its siblings this class is not static, but its members are compile-time constants, so
     * they are still read through the class name without an outer instance. Each value is a
     * complete situation=value pair, and the same pairs appear as literal text in the UK referral
     * links in Urls.
     */
    public final class SituationParam {
        public static final String DASHBOARD_CARD = "situation=app-widget";
        public static final String NAV_MENU = "situation=app-menu";
    }

    /**
     * Campaign values go into the utm_campaign slot unencoded: single words pass through as they
     * are, while multi-word values carry "%20" for each space.
     */
    public static final class UtmCampaign {
        public static final String PERMITTING_CAMPAIGN = "Permit";
        public static final String WIFI_SETUP_PREP = "WifiSetupPrep";
        public static final String CAMERA_SETUP_PREP = "CameraSetupPrep";
        public static final String GET_STARTED = "get_started";
        public static final String NO_CAMERA = "no_camera";
        public static final String APP_MOVING_VIEW = "app_moving_view";
        /**
         * Already percent-encoded; running it through URLEncoder would turn each '%' into "%25".
         */
        public static final String LOCK_SETUP = "lock%20setup";
        public static final String CAMERA_PRIVACY_SHUTTER = "camera_privacy_shutter";
        public static final String SUBSCRIPTION_HELP = "SubscriptionHelp";
        public static final String SS2_LOW_BATTERY = "SS2LowBattery";
        public static final String IN_APP_HELP_ANDROID = "In%20App%20Help%20-%20Android";
    }

    /**
     * Medium values for the utm_medium slot, which the builders also append without encoding.
     */
    public static final class UtmMedium {
        public static final String APP = "app";
        /**
         * "%26" is an encoded '&', so it stays part of the medium value instead of starting a new
         * query parameter, and each "%20" is a space.
         */
        public static final String HELP_SUPPORT_PAGE  = "App%20Help%20%26%20Support%20Page";
        public static final String APP_HELP = "App%20Help";
        public static final String APP_SETUP_SYSTEM = "app_setup_system";
        public static final String ADD_SENSORS = "add_sensors";
        public static final String CAMERA_ALREADY_OWNED = "camera_already_owned";
        public static final String CAMERA_DISCONNECTED_ERROR = "camera-disconnected-error";
        public static final String CAMERA_SETUP_TROUBLESHOOT = "cam-setup-troubleshoot";
        public static final String CAMERA_CONNECTION = "conn-str-report";
        public static final String DROPPED_ERROR = "dropped-error";
        public static final String NO_VIDEO_ERROR = "no-video-error";
        public static final String UNABLE_STREAM_ERROR = "unable-stream-error";
        public static final String VDB_SETUP_CONFIRMATION = "vdb-setup-confirmation";
        public static final String PERMITTING_MEDIUM = "App%20Help%20Support";
        public static final String SHOP_SENSORS = "app_shop_sensors";
        public static final String CAM_INSTALL_UPGRADE_BS_FW = "cam-install-upgrade-bs-fw";
        public static final String UPGRADE_SS2_SHIELD_SETUP = "upgrade-ss2-shield-setup";
        public static final String VV_DASHBOARD_CARD = "vv-dashboard-card";
    }

    /**
     * Hosts, derived base URLs and fixed links. Fields without final are assigned from
     * APIEnvironmentUtility's production constants when the class loads and can be reassigned at
     * run time; the final fields never change.
     */
    public static final class Urls {
        /**
         * Used by the derived API, app hub and mediator URLs below and by the video download path.
         */
        public static final String API_VERSION_STRING = "v1";
        /**
         * Of the derived URLs in this class, only MEDIA_BASE_URL uses this version string.
         */
        public static final String MEDIA_VERSION_STRING = "v1";

        // shared
        public static String FRONT_SITE_BASE_IP = "https://vendor.example";
        public static String WEBAPP_BASE_IP = APIEnvironmentUtility.PROD_WEBAPP;
        public static String MFA_BASE_IP = APIEnvironmentUtility.PROD_MFA;
        // Backend hosts in use, as the API environment screen (views.account_access.ChangeApiActivity)
        // shows and sets them; the URLs are the hosts with the version path.
        public static String API_BASE_IP = APIEnvironmentUtility.PROD_YODA;
        public static String API_BASE_URL = API_BASE_IP + "/" + API_VERSION_STRING;
        public static String SOCKETLINK_BASE_IP = APIEnvironmentUtility.PROD_SOCKETLINK;
        public static String APP_HUB_API_BASE_IP = APIEnvironmentUtility.PROD_APP_HUB;
        /**
         * Follows the same rule as API_BASE_URL: it is derived from APP_HUB_API_BASE_IP only at
         * initialization.
         */
        public static String APP_HUB_API_BASE_URL = APP_HUB_API_BASE_IP + "/" + API_VERSION_STRING;
        public static String MEDIATOR_API_BASE_IP = APIEnvironmentUtility.PROD_MEDIATOR;
        /**
         * Derived from MEDIATOR_API_BASE_IP only at initialization, so reassign both fields
         * together.
         */
        public static String MEDIATOR_API_BASE_URL = MEDIATOR_API_BASE_IP + "/" + API_VERSION_STRING;
        public static String MEDIA_BASE_IP = APIEnvironmentUtility.PROD_TEP;
        /**
         * MEDIA_BASE_IP plus "/" and MEDIA_VERSION_STRING, fixed at initialization like the other
         * derived URLs.
         */
        public static String MEDIA_BASE_URL = MEDIA_BASE_IP + "/" + MEDIA_VERSION_STRING;
        /**
         * Taken from APIEnvironmentUtility.PROD_PREFIX and reassignable like the hosts; no URL in
         * this class is derived from it.
         */
        public static String SARLACC_PREFIX = APIEnvironmentUtility.PROD_PREFIX;
        /**
         * HELP_CENTER_IP, UPGRADE_SYSTEM_BASE_URL, MOVING_SUPPORT and FRONT_SITE_BASE_IP start out
         * equal to the US values in RegionSpecificBaseUrls but, unlike those, can be reassigned.
         */
        public static String HELP_CENTER_IP = "https://support.vendor.example/hc/en-us";
        public static String UPGRADE_SYSTEM_BASE_URL = "https://vendor.example/allnew-customer-upgrade-50";
        public static String MOVING_SUPPORT = "https://support.vendor.example/categories/moving-support/6341bd1b5b73df4d707c93f7";

        // WIFI & troubleshooting
        // ====================================================================================
        public static final String HOW_DO_I_SET_UP_WIFI = "https://support.vendor.example/hc/en-us/articles/360029765371-How-do-I-set-up-WiFi-";
        /**
         * Aliases HOW_DO_I_SET_UP_WIFI. Both are compile-time constants, so callers receive the
         * same text inlined.
         */
        public static final String UPDATE_BS_KP_BEFORE_LOCK_LEARN_MORE = HOW_DO_I_SET_UP_WIFI;
        public static final String UPDATE_BS_KP_BEFORE_LOCK_HAVING_TROUBLE = "https://support.vendor.example/hc/en-us/articles/360041040452-Does-my-system-need-to-be-updated-How-do-I-update-my-system-and-devices-";
        public static final String CAMERA_INSTALL_FIRMWARE_HELP_URL = "https://support.vendor.example/hc/en-us/articles/360041040452-Does-my-system-need-to-be-updated-";
        public static final String SOCKET_DISCONNECTED_LEARN_MORE_URL = "https://support.vendor.example/hc/en-us/articles/360059137132";

        public static final String NORMETRA_FORUM = "https://community.vendor.example/LGP-Beta-Community";

        // Beta test
        public static final String WATCHTOWER_BETA_TERMS_OF_SERVICE =  "https://vendor.example/beta-test-agreement";
        public static final String WATCHTOWER_VIDEO = "https://video.vendor.example/mobile/live_guard_protection_onboarding.mp4";

        // Urls
        public static final String ALARM_SENSORS = "https://vendor.example/alarm-sensors";
        public static final String CAMERA_SHOP_URL = "http://vendor.example/home-security-camera";
        public static final String VIDEO_VERIFICATION_HELP_URL = "https://support.vendor.example/hc/en-us/articles/360029810291-Visual-Verification";
        public static final String VIDEO_SHARING_CRIME_TERMS = "https://vendor.example/legal/video_sharing/crime_suspected";
        public static final String VIDEO_SHARING_NON_CRIME_TERMS = "https://vendor.example/legal/video_sharing/non_crime";
        /**
         * Ends with '/', so a value concatenated onto it becomes its last path segment.
         */
        public static final String BARCODE_PREFIX_URL = "https://vendor.example/sn/";
        /**
         * Ends with "id=", so an application id concatenated onto it completes the query; that id
         * is not encoded here.
         */
        public static final String PLAY_STORE_URI = "https://play.google.com/store/apps/details?id=";
        public static final String SHOP_NORMETRA_URL = "https://vendor.example/home-security-shop";

        // Referrals
        public static final String REFERRAL_INFO_URL_US = "https://vendor.example/share";
        /**
         * UK referral base with no query. The two links below add the SituationParam pairs as
         * literal text rather than by reference, so a change to SituationParam does not reach
         * them.
         */
        public static final String REFERRAL_INFO_URL_BASE_UK = "https://vendor-uk.example/refer-a-friend";
        public static final String REFERRAL_INFO_URL_DASHBOARD_CARD_UK = "https://vendor-uk.example/refer-a-friend?situation=app-widget";
        public static final String REFERRAL_INFO_URL_NAV_MENU_UK = "https://vendor-uk.example/refer-a-friend?situation=app-menu";

        /**
         * Already carries a query, so it should be opened as it stands; the campaign builders
         * would add a second '?'.
         */
        public static final String LEARN_MORE_MODULE_REPLACEMENT = "https://support.vendor.example/articles/base-station/do-i-need-to-replace-my-cellular-module/634492ac8e3e4c348d43ee5e?lang=en_US";

        // Help Center
        // ====================================================================================
        // General troubleshooting
        public static final String HOW_TO_REPLACE_BATTERIES = "https://support.vendor.example/articles/original-system/how-do-i-replace-my-original-system-batteries/6344813b013ba90af0bce709";
        public static final String ACCOUNT_BILLING_SUBSCRIPTION_HELP = "https://support.vendor.example/articles/account-billing/how-to-update-your-payment-method/6344784c77e4972f8fca9d73";
        public static final String DELETE_ACCOUNT =  "https://privacyportal.onetrust.com/webform/9824ffc2-7e09-40dd-9417-91127fc5c995/7b6312a9-3d2d-4e03-aa7f-6dc4a88c7240";

        // Region specific
        // ====================================================================================
        public static final class RegionSpecificBaseUrls {
            // Base urls
            // =========================================================================================
            public static final String US_BASE_URL = "https://vendor.example";
            public static final String US_HELP_CENTER_URL = "https://support.vendor.example/hc/en-us";
            /**
             * Concatenated from US_BASE_URL, so it shares that host; UK_UPGRADE_SYSTEM_URL is
             * built the same way from UK_BASE_URL with a different path.
             */
            public static final String US_UPGRADE_SYSTEM_URL = US_BASE_URL + "/allnew-customer-upgrade-50";

            public static final String UK_BASE_URL = "https://vendor-uk.example";
            /**
             * The UK help center uses an en_GB path on the same support host instead of the
             * hc/en-us prefix.
             */
            public static final String UK_HELP_CENTER_URL = "https://support.vendor.example/en_GB";
            public static final String UK_UPGRADE_SYSTEM_URL = UK_BASE_URL + "/home-security-shop";

            // moving support
            public static final String MOVING_SUPPORT_US = "https://support.vendor.example/categories/moving-support/6341bd1b5b73df4d707c93f7";
            /**
             * Carries its own utm query with the source "mobile" in lower case, unlike the
             * "Mobile" that getFormattedCampaignUrlWithSourceMobile writes.
             */
            public static final String MOVING_SUPPORT_UK = "https://vendor-uk.example/home-movers-hub?utm_source=mobile&utm_medium=App%20Help&utm_campaign=PlanAndBilling";
        }
        /**
         * These support links already embed utm_source, utm_medium and utm_campaign, so they are
         * complete as they are, and passing them to a builder would add a second '?'.
         */
        public static final String OLYMPUS_ONLINE_SUPPORT = "https://support.vendor.example/categories/outdoor-camera-series-2/668d56ec900b0212b1697506?utm_source=mobile&utm_medium=App%20Help&utm_campaign=CameraSettings";
        /**
         * Regional pairs follow one pattern: the _UK variant adds en_GB to the path and has its
         * own category id, while the query stays the same.
         */
        public static final String OLYMPUS_ONLINE_SUPPORT_UK = "https://support.vendor.example/en_GB/categories/outdoor-camera-series-2-uk/670bc1628851213a1a0f95a5?utm_source=mobile&utm_medium=App%20Help&utm_campaign=CameraSettings";

        public static final String SHIELD_ONLINE_SUPPORT = "https://support.vendor.example/categories/outdoor-camera/6344503420ad186527920f37?utm_source=mobile&utm_medium=App%20Help&utm_campaign=CameraSettings";
        public static final String SHIELD_ONLINE_SUPPORT_UK = "https://support.vendor.example/en_GB/categories/outdoor-camera-uk/670bc1ad8851213a1a0fd563?utm_source=mobile&utm_medium=App%20Help&utm_campaign=CameraSettings";

        public static final String SCOUT_ONLINE_SUPPORT = "https://support.vendor.example/categories/smart-alarm-indoor-camera/646fa29234ef702c6c13008b?utm_source=mobile&utm_medium=App%20Help&utm_campaign=CameraSettings";
        public static final String SCOUT_ONLINE_SUPPORT_UK = "https://support.vendor.example/en_GB/categories/smart-alarm-indoor-camera/670bc29a8851213a1a108b4a?utm_source=mobile&utm_medium=App%20Help&utm_campaign=CameraSettings";

        public static final String WHAT_HAPPENS_DURING_AN_ALARM_EVENT = "https://support.vendor.example/articles/alarm-events-monitoring/what-happens-during-the-event-of-an-alarm/6344794f013ba90af0bce6a5";

        public static final String SIMPLICAM_ONLINE_SUPPORT = "https://support.vendor.example/categories/simplicam/634451de2b81974d2d760266?utm_source=mobile&utm_medium=App%20Help&utm_campaign=CameraSettings";
        public static final String SIMPLICAM_ONLINE_SUPPORT_UK = "https://support.vendor.example/en_GB/categories/simplicam/670bc2028851213a1a100fbb?utm_source=mobile&utm_medium=App%20Help&utm_campaign=CameraSettings";

        public static final String DOORBELL_ONLINE_SUPPORT = "https://support.vendor.example/categories/video-doorbell-pro/63445181e6140e6705bef084?utm_source=mobile&utm_medium=App%20Help&utm_campaign=CameraSettings";
        public static final String DOORBELL_ONLINE_SUPPORT_UK = "https://support.vendor.example/en_GB/categories/video-doorbell-pro/670bc24e8851213a1a104980?utm_source=mobile&utm_medium=App%20Help&utm_campaign=CameraSettings";

        /**
         * Unlike the camera support links around it, this one has no query.
         */
        public static final String LOCK_ONLINE_SUPPORT = "https://support.vendor.example/categories/smart-lock/63444d4616ffce6900efaafc";

        // Lock urls
        public static final String LOCK_RESET_GUIDE_URL = "https://support.vendor.example/articles/smart-lock/how-to-reset-the-smart-lock/63449325013ba90af0bce76e?utm_source=android&utm_medium=App%20Help&utm_campaign=ResettingLock";
        /**
         * Both lock links write utm_source=android into their literal query, the same pair as
         * ANDROID_UTM_SOURCE, but spelled out rather than built.
         */
        public static final String LOCK_REPLACE_BATTERIES_URL = "https://support.vendor.example/articles/smart-lock/smart-lock-offline/64ede8ed6ed0f81626e51c83?utm_source=android&utm_medium=App%20Help&utm_campaign=SmartLockOffline";

        // OTA video for cameras
        public static final String OLYMPUS_OTA_VIDEO_URL = "https://assets.vendor.example/mobile/onboarding/bat_outdoor_series2_short_480.mp4";
        public static final String OLYMPUS_OTA_WELCOME_VIDEO_URL = "https://videos.ctfassets.net/37w691cvtc52/gNj7OGod7GExkk9yqyWrC/45954b704b16972bfe7f088aa263ad90/ODMON_Install_App_Video_480p.mp4";
        public static final String SHIELD_OTA_VIDEO_URL = "https://assets.vendor.example/mobile/onboarding/bat_outdoor_short_480.mp4";
        public static final String SCOUT_OTA_VIDEO_URL = "https://assets.vendor.example/mobile/onboarding/bat_indoor_reel_short_480.mp4";

        public static final String HOW_TO_INSTALL_CAMERAS = "https://support.vendor.example/articles/cameras/how-to-install-cameras/65662b88e0de7c15a9ec8fc3";

        public static final String CAMERA_MOUNT_SHOP_URL = "https://vendor.example/outdoor-camera-mount";

        public static final String NORMETRA_SYSTEM_REQUIREMENTS = "https://support.vendor.example/articles/getting-started/system-requirements/64efa9db015a7d5b3464a639";

        public static final String DOORBELL_INSTALLATION_GUIDE_URL = "https://support.vendor.example/hc/en-us/articles/360029485732-Installation-Guide-for-Video-Doorbell-Pro";
        public static final String DOORBELL_ONLINE_MOUNTING_INSTRUCTIONS = "https://support.vendor.example/articles/video-doorbell-pro/video-doorbell-pro-installation-guide/634492f977e4972f8fca9f37";

        public static final String KEYFOB_TESTING_GUIDE = "https://support.vendor.example/articles/key-fob/testing-the-key-fob/65c4f1410bf51202cacfd3c7";
        public static final String LIFE_LOCK_URL =  "https://lifelock.norton.com/offers?expid=PARTNER_EXP_ID&promocode=PROMO_CODE&VENDORID=PARTNER_VENDOR_ID&om_ext_cid=PARTNER_CAMPAIGN_ID";

        public static final String DO_I_NEED_PERMIT = "https://support.vendor.example/articles/alarm-events-monitoring/is-a-permit-needed-for-a-security-system/63447959c307775b63814bc1";
        public static final String HOW_TO_GET_PERMIT = "https://support.vendor.example/articles/alarm-events-monitoring/how-to-get-a-permit-for-a-security-system/65c6415997bbc44b4a24e52e";
        public static final String SS_MANAGED_PERMIT_FAQ = "https://support.vendor.example/articles/alarm-events-monitoring/vendor-managed-permits/65c6417ffb78e01091ee2777";

        public static final String DO_NOT_DISTURB_HELP_PAGE = "https://support.google.com/android/answer/9069335?hl=en";

        // base station troubleshooting
        public static final String NO_WHITE_LIGHT_BS_GUIDE_URL = "https://support.vendor.example/articles/base-station/no-white-light-during-initial-base-station-setup/64ef99bf015a7d5b3464a5bc";

        public static final String CDC_CARBON_FAQ = "https://www.cdc.gov/co/faqs.htm";

        public static final String SUPPORT_CONTACT_US = "https://support.vendor.example/page/contact-us";

        public static final String PRIVACY_SUPPLEMENT = "https://vendor.example/privacy-supplement";
        public static final String AI_VIDEO_TERMS = "http://vendor.example/ai-addendum";
        public static final String HOME_SECURITY_SHOP = "http://vendor.example/home-security-shop";

        public static final class VideoErrorUrls {
            public static final String CAMERA_CONNECTION_DROPPED = "https://support.vendor.example/hc/en-us/articles/360035742011-What-does-Camera-Connection-Dropped-mean-";
            /**
             * Same text as CameraConnectionHelpUrls.CAMERA_OFFLINE_HELP. The two constants are
             * independent, so editing one leaves the other unchanged.
             */
            public static final String CAMERA_DISCONNECTED = "https://support.vendor.example/hc/en-us/articles/360035378792-What-does-Camera-Disconnected-mean-";
            public static final String NO_VIDEO = "https://support.vendor.example/hc/en-us/articles/360035714011-What-does-No-Video-mean-";
            public static final String UNABLE_TO_STREAM_VIDEO = "https://support.vendor.example/hc/en-us/articles/360035378952-What-does-Unable-to-Stream-Video-mean-";
        }

        /**
         * Plain link constants with no query, so any of them can be passed to a campaign builder
         * without producing a second '?'.
         */
        public static final class CameraConnectionHelpUrls {
            public static final String CAMERA_OFFLINE_HELP = "https://support.vendor.example/hc/en-us/articles/360035378792-What-does-Camera-Disconnected-mean-";
            public static final String CAMERA_IN_USE_HELP = "https://support.vendor.example/hc/en-us/articles/360039291431-What-does-Camera-In-Use-mean-";
            public static final String UPGRADE_INTERNET_HELP = "https://support.vendor.example/hc/en-us/articles/360046603171-Should-I-upgrade-my-internet-package-";
            public static final String UPGRADE_ROUTER_HELP = "https://support.vendor.example/hc/en-us/articles/360046603231-Should-I-upgrade-my-router-";
            public static final String WIFI_EXTENDER_HELP = "https://support.vendor.example/hc/en-us/articles/360035743091-Guide-to-Choosing-WiFi-Extenders";
            public static final String DEVICE_PLACEMENT_HELP = "https://support.vendor.example/hc/en-us/articles/360035742391-Where-Do-I-Place-My-Router-Camera-and-or-Extender-";
            public static final String SIGNAL_STRENGTH_HELP = "https://support.vendor.example/hc/en-us/articles/360035742191-What-is-WiFi-Strength-and-RSSI-";
            public static final String IMPROVE_WIFI_HELP = "https://support.vendor.example/hc/en-us/articles/360035379692-How-to-Improve-Upload-Speed-";
            public static final String SOMETHING_WENT_WRONG_HELP = "https://support.vendor.example/hc/en-us/sections/360007188431-WiFi-Troubleshooting";
            /**
             * Uses a bare numeric article path with no slug, unlike the entries above it.
             */
            public static final String CAMERA_ALREADY_OWNED = "https://support.vendor.example/hc/en-us/articles/4429600113677";
        }

        /**
         * Per-device support links, mostly in US and _UK pairs that share the DeviceSettings
         * campaign query. CO_SUPPORT, SMOKE_CO_SUPPORT and the listener entries have a single
         * value each, and BELL_BOX_SUPPORT alone points at the en_GB path without a suffix.
         */
        public static final class DeviceSupportUrls {
            // entry sensor
            public static final String ENTRY_SUPPORT = "https://support.vendor.example/categories/entry-sensor/6344586ebc723a2edddbf602?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings";
            public static final String ENTRY_SUPPORT_UK = "https://support.vendor.example/en_GB/categories/entry-sensor/670bc5f88851213a1a12e645?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings";

            // motion sensor
            public static final String MOTION_SUPPORT = "https://support.vendor.example/categories/motion-sensors/6344557916ffce6900f8994e?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings";
            public static final String MOTION_SUPPORT_UK = "https://support.vendor.example/en_GB/categories/motion-sensors/670bc5048851213a1a12578c?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings";

            // keypad
            public static final String KEYPAD_SUPPORT = "https://support.vendor.example/categories/keypad/63427c39f35e1868eb81ebdb?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings";
            public static final String KEYPAD_SUPPORT_UK = "https://support.vendor.example/en_GB/categories/keypad/670bbfe28851213a1a0e4de7?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings";

            // keyfob
            public static final String KEYFOB_SUPPORT = "https://support.vendor.example/categories/key-fob/63427c435b73df4d707cc33e?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings";
            public static final String KEYFOB_SUPPORT_UK = "https://support.vendor.example/en_GB/categories/key-fob/6703737273ad082e6d2ec172?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings";

            // panic button
            public static final String PANIC_BUTTON_SUPPORT = "https://support.vendor.example/categories/panic-button/63427c2e5b73df4d707cc319?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings";
            public static final String PANIC_BUTTON_SUPPORT_UK = "https://support.vendor.example/en_GB/categories/panic-button/670371cc73ad082e6d2d65fd?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings";


            // smoke
            public static final String SMOKE_SUPPORT = "https://support.vendor.example/categories/smoke-detector/63427c17f35e1868eb81ebbe?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings";
            public static final String SMOKE_SUPPORT_UK = "https://support.vendor.example/en_GB/categories/smoke-detectors/670bbf2b8851213a1a0da878?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings";

            // co
            public static final String CO_SUPPORT = "https://support.vendor.example/categories/co-detector/6341c56af35e1868eb81db96?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings";

            // temperature
            public static final String TEMPERATURE_SUPPORT = "https://support.vendor.example/categories/temperature-sensor/634457f52905624d947c307d?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings";
            public static final String TEMPERATURE_SUPPORT_UK = "https://support.vendor.example/en_GB/categories/temperature-sensor/670bc3a28851213a1a115d9d?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings";

            // glass
            public static final String GLASSBREAK_SUPPORT = "https://support.vendor.example/categories/glassbreak-sensor/634457400c66977495de01f4?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings";
            public static final String GLASSBREAK_SUPPORT_UK = "https://support.vendor.example/en_GB/categories/glassbreak-sensor/670bc47f8851213a1a11f74a?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings";

            // water
            public static final String WATER_SUPPORT = "https://support.vendor.example/categories/water-sensor/634455e30a798326fa42f060?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings";
            public static final String WATER_SUPPORT_UK = "https://support.vendor.example/en_GB/categories/water-sensor/670bc42e8851213a1a11c01f?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings";

            // Extra Siren
            public static final String SIREN_SUPPORT = "https://support.vendor.example/categories/extra-siren/63427c26f35e1868eb81ebcb?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings";
            public static final String SIREN_SUPPORT_UK = "https://support.vendor.example/en_GB/categories/extra-siren/670372cd73ad082e6d2e3f07?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings";

            // Bellbox
            public static final String BELL_BOX_SUPPORT = "https://support.vendor.example/en_GB/categories/bell-box/670bc8418851213a1a148fa5?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings";

            // Smoke and CO detector
            public static final String SMOKE_CO_SUPPORT = "https://support.vendor.example/categories/smoke-co-detector/6447ed7d03848169197d7efb?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings";

            // Smoke and CO Listener
            public static final String SMOKE_CO_LISTENER_SUPPORT = "https://support.vendor.example/categories/smoke-co-alarm-listener/68b9997648c5524170640d8e?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings";
            /**
             * Points at a single article rather than a category, but carries the same
             * DeviceSettings query as its neighbours.
             */
            public static final String SMOKE_CO_LISTENER_TEST_MODE = "https://support.vendor.example/articles/smoke-co-alarm-listener/testing-the-smoke-and-carbon-monoxide-alarm-listener/68c97f8fe6d06a32f723e453?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings";
        }
    }

    /**
     * Bare query keys, unlike SituationParam, whose values are full pairs, so the caller adds '='
     * and the value. APP holds the same text as UtmMedium.APP but fills a different slot.
     */
    public static final class UrlParams {
        public static final String FLOW = "flow";
        public static final String APP = "app";
        public static final String SID = "sid";
    }

    /**
     * Held as strings, so they join text or URLs without any number formatting.
     */
    public static final class TermsOfServiceSection {
        public static final String SECTION_24 = "24";
        public static final String SECTION_27 = "27";
    }
}
