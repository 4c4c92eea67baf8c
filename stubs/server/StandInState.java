// Stand-in for the app's own backends: the in-memory state of one user, one location with an
// SS3 system (sensors, a lock, a camera, settings, events, the Wi-Fi networks the base station sees,
// arming reminders and scheduled arming, the billing of the plan and its cancellation, the alarm permits, the inbox's
// app communications; the user's signed-in phones, the people invited to the location). Readers and writers are the
// request handlers in StandInServer; every reply is built from this state, every change is kept and produces an event.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class StandInState {
    public final String email;
    /** Changed by the account settings' password change (users/{id}/loginInfo). */
    public volatile String password;
    public final String userId = "1001";
    /** The user owns the location: the app takes an account whose id is the user's (the sign-in's uid claim) as its owner. */
    public final String accountId = userId;
    public final String locationId = "3001";
    /** The base station's account number; events and sensor lists carry it. */
    public final String account = "00AB12CD";

    /** The Gson name of network.yodaservice.enums.AlarmState: off, home, away. */
    private String alarmState = "off";
    /** The location's plan is unpaid unless a test's own call says otherwise (setPaidPlan). */
    private boolean paidPlan;
    private long stateUpdated = now();
    private final List<JsonObject> sensors = new ArrayList<>();
    private final List<JsonObject> cameras = new ArrayList<>();
    private final List<JsonObject> events = new ArrayList<>();
    private final JsonObject settings;
    private long nextEventId = 1;
    /** Wi-Fi networks that the base station sees (WifiSsidInfo); its own is settings.normal.wifiSSID. */
    private final JsonArray visibleNetworks = JsonParser.parseString("[{\"ssid\":\"home-network\",\"rssi\":-48},"
            + "{\"ssid\":\"neighbour-5G\",\"rssi\":-71},{\"ssid\":\"guest\",\"rssi\":-80}]").getAsJsonArray();
    /** BillingDetails of the paid plan (locations/{sid}/billing answers only while the plan is paid). */
    private final JsonObject billing = JsonParser.parseString("{\"paymentMethodId\":\"pm-0001\",\"price\":27.99,"
            + "\"currency\":\"USD\",\"billingPeriod\":\"Month\",\"creditCard\":{\"cardBrand\":\"Visa\","
            + "\"lastFour\":\"4242\",\"expirationMonth\":12,\"expirationYear\":2030}}").getAsJsonObject();
    /** BaseStationOTAResponse: the base station's firmware, up to date. */
    private final JsonObject baseStationOta = JsonParser.parseString("{\"automaticInstallEnabled\":true,"
            + "\"otaAvailable\":false,\"otaDownloaded\":false,\"currentVersion\":{\"basestation\":{\"version\":\"3.4.1\"},"
            + "\"audio\":{\"version\":\"1.2.0\"},\"wifi\":{\"version\":\"2.0.3\"}}}").getAsJsonObject();
    /** The user's sign-in verification (VerificationMode): the stand-in's Auth0 asks for no second factor. */
    private final String verificationMode = "none";
    /** Arming reminders and scheduled arming events (ReminderResponse), told apart by "type". */
    private final List<JsonObject> reminders = new ArrayList<>();
    private long nextReminderId = 1;
    /** E-mail alert recipients (EmailRegistration) of the location. */
    private final List<JsonObject> emailRecipients = new ArrayList<>();
    /** SMS alert recipients (SmsRegistration) of the location, and the verification code last texted to each. */
    private final List<JsonObject> smsRecipients = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final java.util.Random codes = new java.util.Random();
    /** The phones registered for push (PushDevice), as the app registers them (registrations/pushRegistrations). */
    private final List<JsonObject> pushDevices = new ArrayList<>();
    /** The base station's messages (AppMessageNotification) that the message center lists; none unless added. */
    private final List<JsonObject> messages = new ArrayList<>();
    private long nextMessageId = 1;
    /** SupportedAppInfoResponse.minimumAppVersion: every app version is supported unless a test sets a higher one. */
    private String minimumAppVersion = "0";
    /** LoginInfo.username, the forum user name: the e-mail until the user changes it. */
    private String username;
    /** The phones signed in to the account (LoggedInDevice), recorded at each Auth0 sign-in that names its device. */
    private final List<JsonObject> mobileDevices = new ArrayList<>();
    /** The e-mail addresses that a password-reset mail went to (Auth0 dbconnections/change_password). */
    private final List<String> passwordResetMails = new ArrayList<>();
    /** The location's settings that location settings save: name, address, dispatcher info, contacts, time zone. */
    private String locationName = "Home";
    private int timeZone = 0;
    private final JsonObject address = JsonParser.parseString("{\"street1\":\"1 Main St\",\"street2\":\"\","
            + "\"crossStreet\":\"\",\"city\":\"Springfield\",\"county\":\"\",\"state\":\"MA\","
            + "\"zip\":\"01101\",\"country\":\"US\",\"locationOffset\":0}").getAsJsonObject();
    /** DispatcherInfo: residenceType is ResidenceType's id (2, house). */
    private final JsonObject dispatcherInfo = JsonParser.parseString("{\"numAdults\":0,\"numChildren\":0,\"notes\":\"\","
            + "\"residenceType\":2,\"lStatus\":0,\"safeWord\":\"\"}").getAsJsonObject();
    /**
     * Two primary contact slots (the app reads the second's phone): the account holder and an empty one; five secondary
     * slots, all empty (the app fills a new contact into the first empty slot of each list).
     */
    private final JsonObject contacts = JsonParser.parseString("{\"primaryContacts\":[{\"name\":\"Pat Doe\",\"firstName\":\"Pat\","
            + "\"lastName\":\"Doe\",\"phone\":\"4135550100\"}," + EMPTY_CONTACT + "],"
            + "\"secondaryContacts\":[" + String.join(",", java.util.Collections.nCopies(5, EMPTY_CONTACT)) + "]}").getAsJsonObject();
    /**
     * SsCameraSupportedFeatures of the indoor camera (SS001): motion (pir) and its analytics, audio both ways in turn,
     * wired, its video qualities, a privacy shutter, events that carry the system state; not paired to the base station.
     */
    private static final String INDOOR_CAMERA_FEATURES = "{\"pir\":true,\"videoAnalytics\":true,\"microphone\":true,"
            + "\"speaker\":true,\"fullDuplexAudio\":false,\"wired\":true,\"battery\":false,\"networkSpeedTest\":true,"
            + "\"resolutions\":[\"480p\",\"720p\",\"1080p\"],\"colorNightMode\":false,\"videoAnalyticsZones\":false,"
            + "\"pairedToBasestation\":false,\"canTriggerBSAlarm\":false,\"siren\":false,\"videoFlip\":false,\"spotlight\":false,"
            + "\"privacyShutter\":true,\"doorbell\":false,\"aspectRatio\":\"16:9\",\"cameraEventsWithSystemState\":true,"
            + "\"outdoorMonitoring\":false}";
    private static final String EMPTY_CONTACT = "{\"name\":\"\",\"firstName\":\"\",\"lastName\":\"\",\"phone\":\"\"}";
    /** GrantAuthorization list: the people invited to the location (location authorizations service). */
    private final List<JsonObject> grants = new ArrayList<>();
    /** UserManagementFeatures.maxUsers: how many people the owner may invite. */
    private final long maxUsers = 5;

    public StandInState(String email, String password) {
        this.email = email;
        this.password = password;
        this.username = email;
        sensors.add(sensor("0ENTRY01", "Front Door", 5));
        sensors.add(sensor("0MOTIO01", "Living Room", 4));
        sensors.add(sensor("0KEYPD01", "Keypad", 1));
        JsonObject lock = sensor("0LOCK001", "Front Door Lock", 16);
        lock.getAsJsonObject("status").addProperty("lockState", 1);
        lock.getAsJsonObject("status").addProperty("lockJamState", 0);
        lock.getAsJsonObject("status").addProperty("pinPadState", 0);
        sensors.add(lock);
        cameras.add(JsonParser.parseString("{\"uuid\":\"cam-0001\",\"model\":\"SS001\",\"status\":\"online\","
                + "\"subscription\":{\"enabled\":true},\"ota\":{\"updateAvailable\":false,\"status\":\"none\",\"downloadPercentage\":0},"
                + "\"supportedFeatures\":" + INDOOR_CAMERA_FEATURES + ","
                + "\"cameraSettings\":{\"cameraName\":\"Kitchen\",\"pictureQuality\":\"720p\",\"nightVision\":\"auto\","
                + "\"admin\":{\"firmwareVersion\":\"3.4.2\",\"outdoorMonitoringEnabled\":false},"
                + "\"statusLight\":\"on\",\"micEnable\":true,"
                + "\"speakerVolume\":75,\"micSensitivity\":100,\"motionSensitivity\":50,\"pirEnable\":true,\"pirLevel\":\"medium\","
                + "\"odLevel\":\"medium\",\"vaEnable\":true,\"notificationsEnable\":true,\"enableDoorbellNotification\":false,"
                + "\"privacyEnable\":false,\"canRecord\":true,\"canStream\":true,\"wifiSsid\":\"home-network\","
                + "\"shutterOff\":\"open\",\"shutterHome\":\"open\",\"shutterAway\":\"closedAlarmOnly\","
                + "\"motion\":{\"enable\":{\"off\":false,\"home\":true,\"away\":true}},"
                + "\"notifications\":{\"motion\":{\"off\":false,\"home\":true,\"away\":true}},"
                + "\"doorbellChimeVolume\":\"medium\",\"doorbellChimeType\":\"NoChime\"}}").getAsJsonObject());
        // An outdoor camera paired to the base station, which outdoor monitoring takes (supportedFeatures.outdoorMonitoring)
        JsonObject outdoor = cameras.get(0).deepCopy();
        outdoor.addProperty("uuid", "cam-0002");
        outdoor.addProperty("model", "olympus");
        outdoor.add("supportedFeatures", JsonParser.parseString(INDOOR_CAMERA_FEATURES.replace("\"privacyShutter\":true", "\"privacyShutter\":false")
                .replace("\"pairedToBasestation\":false", "\"pairedToBasestation\":true").replace("\"outdoorMonitoring\":false", "\"outdoorMonitoring\":true")));
        outdoor.getAsJsonObject("cameraSettings").addProperty("cameraName", "Backyard");
        cameras.add(outdoor);
        settings = JsonParser.parseString("{\"normal\":{\"light\":true,\"doorChime\":2,\"voicePrompts\":2,"
                + "\"alarmVolume\":3,\"exitDelayHome\":0,\"exitDelayAway\":60,\"entryDelayHome\":30,"
                + "\"entryDelayAway\":30,\"alarmDuration\":240,\"wifiSSID\":\"home-network\"},"
                + "\"pins\":{\"master\":{\"pin\":\"1234\"},\"duress\":{\"pin\":\"9999\"},\"users\":[],"
                + "\"lastUpdated\":\"" + Instant.ofEpochSecond(stateUpdated) + "\"},"
                + "\"admin\":{}}").getAsJsonObject();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JsonObject sensor(String serial, String name, int type) {
        JsonObject s = new JsonObject();
        s.addProperty("serial", serial);
        s.addProperty("name", name);
        s.addProperty("type", type);
        s.add("setting", new JsonObject());
        s.add("status", new JsonObject());
        JsonObject flags = new JsonObject();
        flags.addProperty("offline", false);
        flags.addProperty("lowBattery", false);
        s.add("flags", flags);
        s.addProperty("firmwareVersion", "1.0.0");
        return s;
    }

    public synchronized String alarmState() {
        return alarmState;
    }

    public synchronized void setPaidPlan(boolean paid) {
        paidPlan = paid;
    }

    /** The user's marketing profile (users/{id}/marketingProfile): the e-mail and country that the app gave. */
    private JsonObject marketingProfile;

    /** Keeps the e-mail and country that the app gives; answers them with the user's id in the marketing platform. */
    public synchronized JsonObject marketingProfile(JsonObject request) {
        marketingProfile = request.deepCopy();
        marketingProfile.addProperty("marketingId", "marketing-" + userId); // SubspaceExternalIdResponse
        return marketingProfile.deepCopy();
    }

    /** The reason (CancelSubscriptionReason) of the cancellation that the user requested for the paid plan; null if none. */
    private String cancellationReason;

    /** Records a cancellation of the paid plan (v1/subscriptions/{sid}/cancellations, CancellationRequest); false if unpaid. */
    public synchronized boolean requestCancellation(JsonObject request) {
        if (!paidPlan) return false;
        cancellationReason = request.get("cancellationReason").getAsString();
        return true;
    }

    public synchronized String cancellationReason() {
        return cancellationReason;
    }

    public synchronized void setMinimumAppVersion(String version) {
        minimumAppVersion = version;
    }

    /** Adds a message (category: general, alarm, warning, error, sensor_error) for the message center. */
    public synchronized JsonObject addMessage(String category, String code, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("id", "msg-" + nextMessageId++);
        o.addProperty("category", category);
        o.addProperty("code", code);
        o.addProperty("text", text);
        o.addProperty("timestamp", now());
        messages.add(o);
        return o.deepCopy();
    }

    /** Removes the messages of these ids; false if none of them was there. */
    public synchronized boolean deleteMessages(JsonArray ids) {
        return messages.removeIf(msg -> ids.contains(msg.get("id")));
    }

    /** The app communications (Communication) of the location for its inbox; none unless a test adds one. */
    private final List<JsonObject> communications = new ArrayList<>();
    /** The ids of the communications that the user completed (dismissed): they leave the inbox. */
    private final List<String> completedCommunications = new ArrayList<>();

    /**
     * Adds an unread app communication (category: INFORMATIONAL, WARNING, ERROR, ENGAGEMENT) to the location's inbox,
     * with a primary action that closes and dismisses it. Returns its messageId.
     */
    public synchronized String addCommunication(String category, String heading, String body) {
        String id = "comm-" + (communications.size() + 1);
        JsonObject o = new JsonObject();
        o.addProperty("messageId", id);
        o.addProperty("messageType", "notice");
        o.addProperty("heading", heading);
        o.add("subChannels", JsonParser.parseString("[\"INBOX\"]"));
        o.add("displayPriority", new JsonObject());
        o.addProperty("bodySummary", body);
        o.addProperty("bodyMarkdown", body);
        o.addProperty("category", category);
        o.add("actions", JsonParser.parseString("{\"primary\":{\"text\":\"Dismiss\",\"urlTarget\":\"CLOSE\",\"shouldDismiss\":true}}"));
        JsonObject metadata = new JsonObject();
        metadata.addProperty("dateArrived", java.time.format.DateTimeFormatter.ISO_OFFSET_DATE_TIME
                .format(Instant.ofEpochSecond(now()).atOffset(java.time.ZoneOffset.UTC)));
        metadata.addProperty("isReadByUser", false);
        o.add("metadata", metadata);
        o.addProperty("accountId", accountId);
        o.addProperty("locationId", locationId);
        communications.add(o);
        return id;
    }

    /** The communications of this sub-channel (any if null) that the user has not completed. */
    public synchronized JsonArray communications(String subChannel) {
        JsonArray a = new JsonArray();
        for (JsonObject c : communications) {
            if (completedCommunications.contains(c.get("messageId").getAsString())) continue;
            if (subChannel == null || c.getAsJsonArray("subChannels").contains(new com.google.gson.JsonPrimitive(subChannel))) a.add(c.deepCopy());
        }
        return a;
    }

    /** Marks the communication read, or completes it (the user dismissed it); false if no such one. */
    public synchronized boolean updateCommunication(String id, boolean complete) {
        for (JsonObject c : communications) {
            if (!c.get("messageId").getAsString().equals(id)) continue;
            if (complete) completedCommunications.add(id);
            else c.getAsJsonObject("metadata").addProperty("isReadByUser", true);
            return true;
        }
        return false;
    }

    public synchronized boolean communicationCompleted(String id) {
        return completedCommunications.contains(id);
    }

    // ---- reads (JSON in the shapes of network.yodaservice.responses / apphubservice.responses) ----

    /** UserAccount: accounts/{userId}/locations */
    public synchronized JsonObject userAccount() {
        JsonObject loc = new JsonObject();
        loc.addProperty("locationId", locationId);
        loc.addProperty("accountId", accountId);
        loc.addProperty("locationName", locationName);
        loc.addProperty("isActive", true);
        loc.addProperty("canArmDisarmSystem", true);
        loc.addProperty("hasBaseStation", true);
        loc.addProperty("isBillFail", false);
        JsonObject profile = new JsonObject();
        profile.addProperty("email", email);
        profile.addProperty("country", "US");
        JsonObject o = new JsonObject();
        o.addProperty("accountId", accountId);
        o.add("userProfile", profile);
        JsonArray locations = new JsonArray();
        locations.add(loc);
        newLocations.forEach((sid, created) -> locations.add(newLocationSummary(sid, created)));
        o.add("locations", locations);
        return o;
    }

    /** List of LocationAlarmState: accounts/{userId}/locations/alarmState */
    public synchronized JsonArray alarmStates() {
        JsonObject o = new JsonObject();
        o.addProperty("locationId", locationId);
        o.addProperty("alarmState", alarmState);
        o.addProperty("isAlarming", "alarm".equals(alarmState));
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    /** LocationDetails: locations/{locationId}/all */
    public synchronized JsonObject locationDetails() {
        JsonObject features = JsonParser.parseString("{\"monitoredSensorsTypes\":[],\"alarmModes\":[\"Alarm\"],"
                + "\"remoteControl\":[\"ArmDisarm\",\"LockUnlock\",\"ViewSettings\",\"ConfigureSettings\"],"
                + "\"alertTypes\":[\"Alarm\",\"Error\",\"Activity\",\"ArmingReminder\"],\"alertChannels\":[\"Push\",\"Email\"],"
                + "\"cellCommunicationBackup\":false,\"isProfessionallyMonitored\":false,"
                + "\"userManagement\":{\"maxUsers\":" + maxUsers + ",\"permissionTemplates\":[\"MANAGER\"]},"
                + "\"appFeatures\":{\"settingsSearch\":true}}").getAsJsonObject(); // AppFeaturesTypeAdapter: a flag per feature
        JsonObject status = new JsonObject();
        status.addProperty("hasBaseStation", true);
        status.addProperty("isActive", true);
        status.addProperty("monitoring", paidPlan ? "Active" : "None"); // Sstatus.monitoring: professionally monitored with the paid plan
        JsonObject location = new JsonObject();
        location.addProperty("name", locationName);
        location.addProperty("account", account);
        location.addProperty("accountId", accountId);
        location.addProperty("locationId", locationId);
        location.addProperty("capabilityPlanId", "standard");
        location.addProperty("capabilityPlanName", "Standard");
        location.add("subscriptionFeatures", features);
        location.add("status", status);
        location.addProperty("activated", "2024-01-01T00:00:00.000Z");
        location.addProperty("signature", "");
        location.addProperty("timeZone", timeZone);
        location.addProperty("isPaidPlan", paidPlan);
        // Professional monitoring (an eligible dispatcher watches the alarms) comes with the paid plan.
        features.addProperty("isProfessionallyMonitored", paidPlan);
        // and so do SMS alerts
        if (paidPlan) features.getAsJsonArray("alertChannels").add("SMS");
        // The cameras' subscription keeps their recordings for 30 days (the timeline drops older clips).
        features.add("cameraFeatures", JsonParser.parseString("{\"liveView\":true,\"maxCameras\":10,\"recordingStorageDays\":30}"));
        // The paid plan's cameras: video verification by the monitoring centre, and outdoor monitoring overnight.
        features.getAsJsonObject("cameraFeatures").addProperty("videoVerification", paidPlan);
        if (paidPlan) features.add("outdoorMonitoring", JsonParser.parseString("{\"availability\":\"Overnight\",\"maxCameras\":2}"));
        location.addProperty("dispatcher", "rrms-internal");
        location.add("address", address.deepCopy());
        location.add("dispatcherInfo", dispatcherInfo.deepCopy());
        location.add("contacts", contacts.deepCopy());
        JsonObject system = new JsonObject();
        system.addProperty("serial", account);
        system.addProperty("alarmState", alarmState);
        system.addProperty("isAlarming", "alarm".equals(alarmState));
        system.addProperty("version", 3);
        system.addProperty("pinUnlocked", pinUnlocked); // the system is set up: its state shows, no PIN-unlock step unless locked
        system.addProperty("connType", "wifi");
        // SystemLocationCapabilities: an SS3 base station that takes Wi-Fi over cell and the battery camera models,
        // cameras' events that carry the system state, and locks that calibrate from the app (the calibrations that this
        // stand-in answers)
        system.add("capabilities", JsonParser.parseString(
                "{\"setWifiOverCell\":true,\"outdoorBattCamera\":true,\"shield\":true,\"scout\":true,\"olympus\":true,"
                + "\"supportsCameraEventsWithState\":true,\"supportsRemoteLockCalibration\":true}"));
        JsonArray shown = new JsonArray();
        messages.forEach(msg -> shown.add(msg.deepCopy()));
        system.add("messages", shown);
        system.addProperty("powerOutage", false);
        system.addProperty("lastSuccessfulWifiTS", stateUpdated);
        system.addProperty("isOffline", false);
        system.addProperty("baseStationServiceReachable", true);
        JsonObject permissions = new JsonObject();
        JsonArray sets = new JsonArray();
        sets.add("owner");
        permissions.add("permissionSets", sets);
        JsonObject o = new JsonObject();
        o.add("location", location);
        o.add("system", system);
        o.add("permissions", permissions);
        return o;
    }

    /** SS3StateResponse */
    public synchronized JsonObject systemState() {
        JsonObject o = new JsonObject();
        o.addProperty("state", alarmState);
        o.addProperty("stateUpdated", stateUpdated);
        return o;
    }

    /** SS3SensorsResponse / GetPbSensorsV3Response (times in epoch seconds) */
    public synchronized JsonObject sensorList() {
        JsonObject o = new JsonObject();
        o.addProperty("account", account);
        o.addProperty("success", true);
        o.addProperty("lastUpdated", stateUpdated);
        o.addProperty("lastSynced", stateUpdated);
        o.addProperty("lastStatusUpdate", stateUpdated);
        JsonArray a = new JsonArray();
        sensors.forEach(s -> a.add(s.deepCopy()));
        o.add("sensors", a);
        return o;
    }

    /** SS3SettingsResponse: the stored settings, whatever section was asked */
    public synchronized JsonObject settingsResponse() {
        JsonObject o = new JsonObject();
        o.addProperty("account", account);
        o.addProperty("lastUpdated", stateUpdated);
        o.add("settings", settings.deepCopy());
        return o;
    }

    /** SsDoorLockResponse list: the lock sensors in the lock endpoint's shape */
    public synchronized JsonArray locks() {
        JsonArray a = new JsonArray();
        for (JsonObject s : sensors) {
            if (s.get("type").getAsInt() != 16) continue;
            JsonObject l = new JsonObject();
            l.addProperty("uid", Long.parseLong(userId));
            l.addProperty("sid", locationId);
            l.addProperty("serial", s.get("serial").getAsString());
            l.addProperty("name", s.get("name").getAsString());
            l.add("status", s.getAsJsonObject("status").deepCopy());
            l.add("flags", s.getAsJsonObject("flags").deepCopy());
            l.addProperty("firmwareVersion", s.get("firmwareVersion").getAsString());
            l.addProperty("bootVersion", "1.0.0");
            a.add(l);
        }
        return a;
    }

    /**
     * DoorLockFirmware (apphub v1/ss3/{serial}/sensors/{lock}/firmware-updates): the lock firmware on offer, newer
     * than the lock's 1.0.0, needing no base station or keypad update. Null if no such lock.
     */
    public synchronized JsonObject lockFirmware(String serial) {
        JsonObject lock = findLock(serial);
        if (lock == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("firmwareVersion", "1.1.0");
        o.addProperty("bootVersion", "1.0.0");
        o.addProperty("requiresBSUpdate", false);
        o.addProperty("requiresKPUpdate", false);
        o.addProperty("criticalDate", 1735689600L); // 2025-01-01: past, so the update counts as critical
        return o;
    }

    /** WrapCameras / GetPbCamerasResponse */
    public synchronized JsonObject cameraList() {
        JsonArray a = new JsonArray();
        for (JsonObject c : cameras) a.add(camera(c));
        JsonObject o = new JsonObject();
        o.add("cameras", a);
        return o;
    }

    public synchronized JsonObject camera(String uuid) {
        JsonObject c = findCamera(uuid);
        return c == null ? null : camera(c);
    }

    private JsonObject camera(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.addProperty("sid", Long.parseLong(locationId));
        o.addProperty("uid", Long.parseLong(userId));
        return o;
    }

    private JsonObject findCamera(String uuid) {
        return cameras.stream().filter(c -> c.get("uuid").getAsString().equals(uuid)).findFirst().orElse(null);
    }

    /** CameraOtaState: v1/cameras/{uuid}/status. Null if no such camera. */
    public synchronized JsonObject cameraOtaState(String uuid) {
        JsonObject c = findCamera(uuid);
        return c == null ? null : c.getAsJsonObject("ota").deepCopy();
    }

    /** WifiSsids: the networks the base station sees, found at once (status SUCCESS). */
    public synchronized JsonObject wifiSsids() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "SUCCESS");
        o.add("networks", visibleNetworks.deepCopy());
        return o;
    }

    /** AserBsConnectionStatusResponse: online while the base station's network is one that it sees. */
    public synchronized JsonObject wifiConnectionStatus() {
        JsonElement ssid = settings.getAsJsonObject("normal").get("wifiSSID");
        boolean seen = false;
        for (JsonElement n : visibleNetworks) seen |= ssid != null && n.getAsJsonObject().get("ssid").equals(ssid);
        JsonObject o = new JsonObject();
        o.addProperty("status", seen ? "ONLINE" : "OFFLINE");
        if (!seen) o.addProperty("reason", "WifiAPNotFound");
        return o;
    }

    /** BaseStationOTAResponse: v1/ss3/{serial}/otas, the audio module left out when asked. */
    public synchronized JsonObject baseStationOta(boolean excludeAudio) {
        JsonObject o = baseStationOta.deepCopy();
        if (excludeAudio) o.getAsJsonObject("currentVersion").remove("audio");
        return o;
    }

    /** BillingDetails: the paid plan's price and card; an unpaid plan bills nothing and has no payment method or card. */
    public synchronized JsonObject billingDetails() {
        if (paidPlan) return billing.deepCopy();
        JsonObject o = new JsonObject();
        o.addProperty("price", new java.math.BigDecimal("0.00"));
        o.add("currency", billing.get("currency"));
        o.add("billingPeriod", billing.get("billingPeriod"));
        return o;
    }

    /** PaymentProfile list: users/{accountId}/paymentMethods, the card that pays the plan (none while unpaid). */
    public synchronized JsonArray paymentProfiles() {
        JsonArray a = new JsonArray();
        if (!paidPlan) return a;
        JsonObject card = billing.getAsJsonObject("creditCard");
        JsonObject p = new JsonObject();
        p.add("paymentProfileId", billing.get("paymentMethodId"));
        p.addProperty("paymentType", "credit");
        p.add("ccType", card.get("cardBrand"));
        p.add("ccNumber", card.get("lastFour"));
        p.add("expMonth", card.get("expirationMonth"));
        p.add("expYear", card.get("expirationYear"));
        a.add(p);
        return a;
    }

    /** SupportedAppInfoResponse: apphub v1/supported-apps/{applicationId} */
    public synchronized JsonObject supportedApp(String applicationId) {
        JsonObject o = new JsonObject();
        o.addProperty("applicationId", applicationId);
        o.addProperty("minimumAppVersion", minimumAppVersion);
        return o;
    }

    /** EmailExistsResponse: whether a user signs in with this e-mail (only the stand-in's user does). */
    public synchronized JsonObject emailExists(String address) {
        JsonObject o = new JsonObject();
        o.addProperty("exists", email.equalsIgnoreCase(address));
        o.addProperty("email", address);
        return o;
    }

    /** LoginInfoResponse: users/{userId}/loginInfo; the user signs in with the e-mail, username is the forum name. */
    public synchronized JsonObject loginInfo() {
        JsonObject info = new JsonObject();
        info.addProperty("username", username);
        info.addProperty("email", email);
        JsonObject o = new JsonObject();
        o.add("loginInfo", info);
        return o;
    }

    /**
     * LoginInfoRequestBody posted to users/{userId}/loginInfo: a new username, or a new password given the current
     * one. Returns the BackendErrorSS2 errorType that refuses it, null when it is saved.
     */
    public synchronized String updateLoginInfo(JsonObject body) {
        String name = text(body, "username");
        String newPassword = text(body, "newPassword");
        if (name != null && name.trim().isEmpty() || newPassword != null && newPassword.isEmpty()) return "InvalidParameter";
        if (newPassword != null && !password.equals(text(body, "currentPassword"))) return "CurrentPasswordWrong";
        if (name != null) username = name.trim();
        if (newPassword != null) password = newPassword;
        return null;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** Records a sign-in of this phone (the Auth0 login's device_id and device), or its new access (name null: kept). */
    public synchronized void deviceSignedIn(String clientId, String deviceId, String deviceName) {
        JsonObject d = findDevice(deviceId);
        if (d == null) {
            d = new JsonObject();
            d.addProperty("deviceId", deviceId);
            mobileDevices.add(d);
        }
        d.addProperty("clientId", clientId);
        d.addProperty("clientName", clientId);
        if (deviceName != null || !d.has("deviceName")) d.addProperty("deviceName", deviceName != null ? deviceName : "");
        d.addProperty("lastAccess", now());
    }

    /** Whether the phone of this id is still signed in (its refresh tokens work only then). */
    public synchronized boolean isDeviceSignedIn(String deviceId) {
        return findDevice(deviceId) != null;
    }

    private JsonObject findDevice(String deviceId) {
        return mobileDevices.stream().filter(d -> d.get("deviceId").getAsString().equals(deviceId)).findFirst().orElse(null);
    }

    /** LoggedInDevicesResponse: users/{userId}/mobileDevices */
    public synchronized JsonObject mobileDevices() {
        JsonArray a = new JsonArray();
        mobileDevices.forEach(d -> a.add(d.deepCopy()));
        JsonObject o = new JsonObject();
        o.add("devices", a);
        return o;
    }

    /** DeleteLoggedInDeviceBody: signs these phones out; false if none of them was signed in. */
    public synchronized boolean signOutDevices(JsonArray deviceIds) {
        return mobileDevices.removeIf(d -> deviceIds.contains(d.get("deviceId")));
    }

    /** A password-reset request: the mail goes out only to the user's own address (Auth0 answers alike for any). */
    public synchronized void requestPasswordReset(String address) {
        if (email.equalsIgnoreCase(address)) passwordResetMails.add(address);
    }

    /** The addresses that password-reset mails went to, oldest first. */
    public synchronized List<String> passwordResetMails() {
        return new ArrayList<>(passwordResetMails);
    }

    /** GrantAuthorizationsResponse: the location authorizations service's locations/{sid}. */
    public synchronized JsonObject grantAuthorizations() {
        JsonArray a = new JsonArray();
        grants.forEach(g -> a.add(g.deepCopy()));
        JsonObject o = new JsonObject();
        o.add("grantAuthorizations", a);
        return o;
    }

    /**
     * CreateGrantAuthorizationBody: invites a person (pending until accepted); a grant of the same e-mail and role is
     * sent again in its place. Null when the location's user limit is reached.
     */
    public synchronized JsonObject grant(JsonObject body) {
        String granteeEmail = body.get("granteeEmail").getAsString();
        String role = body.get("role").getAsString();
        boolean again = grants.removeIf(g -> g.get("granteeEmail").getAsString().equalsIgnoreCase(granteeEmail)
                && g.get("role").getAsString().equals(role));
        if (!again && grants.size() >= maxUsers) return null;
        JsonObject g = new JsonObject();
        g.addProperty("locationId", locationId);
        g.add("granteeName", body.get("granteeName"));
        g.addProperty("granteeEmail", granteeEmail);
        g.addProperty("role", role);
        if (body.has("expiry")) g.add("expiry", body.get("expiry"));
        g.addProperty("status", "PendingAcceptance");
        g.addProperty("createdAt", Instant.now().toString());
        grants.add(g);
        return g.deepCopy();
    }

    /**
     * A test's own call for what happens to an invitation away from the app: the person invited at that e-mail accepts
     * it ("Accepted"), or it expires unanswered ("InvitationExpired"). False if no one was invited at that e-mail.
     */
    public synchronized boolean setGrantStatus(String granteeEmail, String status) {
        for (JsonObject g : grants) {
            if (g.get("granteeEmail").getAsString().equalsIgnoreCase(granteeEmail)) {
                g.addProperty("status", status);
                return true;
            }
        }
        return false;
    }

    /** RevokeGrantAuthorizationBody: removes the grant of that e-mail and role; false if there was none. */
    public synchronized boolean revokeGrant(JsonObject body) {
        return grants.removeIf(g -> g.get("granteeEmail").equals(body.get("granteeEmail")) && g.get("role").equals(body.get("role")));
    }

    /** MfaOptInResponse: users/{uid}/mfaOptIn */
    public synchronized JsonObject mfaOptIn() {
        JsonObject o = new JsonObject();
        o.addProperty("verificationMode", verificationMode);
        return o;
    }

    /** ReminderResponseWrapper: the reminders of this type, of one device when deviceId is given. */
    public synchronized JsonObject reminders(String type, String deviceId) {
        JsonArray a = new JsonArray();
        for (JsonObject r : reminders) if (isReminder(r, type, null, deviceId)) a.add(r.deepCopy());
        JsonObject o = new JsonObject();
        o.add("reminders", a);
        return o;
    }

    public synchronized JsonObject reminder(String type, String reminderId) {
        JsonObject r = findReminder(type, reminderId);
        return r == null ? null : r.deepCopy();
    }

    /** Stores a ReminderRequestBody as a new reminder (reminderId null) or in place of one. Null if no such one. */
    public synchronized JsonObject saveReminder(String type, String reminderId, JsonObject body) {
        JsonObject old = reminderId == null ? null : findReminder(type, reminderId);
        if (reminderId != null && old == null) return null;
        JsonObject r = body.deepCopy();
        r.addProperty("reminderId", reminderId != null ? reminderId : "rem-" + nextReminderId++);
        r.addProperty("type", type);
        if (!r.has("sid")) r.addProperty("sid", Long.parseLong(locationId));
        if (old != null) reminders.set(reminders.indexOf(old), r);
        else reminders.add(r);
        return r.deepCopy();
    }

    /** Removes the reminder of that id, or (deviceId given) all of that device. False if none was removed. */
    public synchronized boolean removeReminders(String type, String reminderId, String deviceId) {
        return reminders.removeIf(r -> isReminder(r, type, reminderId, deviceId));
    }

    /** ReminderOptionRequest on the location: pauses or resumes all reminders of this type. */
    public synchronized JsonObject pauseReminders(String type, boolean paused) {
        for (JsonObject r : reminders) {
            if (!r.get("type").getAsString().equals(type)) continue;
            if (!r.has("options") || !r.get("options").isJsonObject()) r.add("options", new JsonObject());
            r.getAsJsonObject("options").addProperty("paused", paused);
        }
        return reminders(type, null);
    }

    /**
     * Whether a scheduled event (ReminderRequestBody) clashes with another that the location holds: the same hour and
     * minute of its crontab on a shared day of the week, which the backend refuses with a 409.
     */
    public synchronized boolean clashes(String type, String reminderId, JsonObject body) {
        if (!type.equals("scheduled_event")) return false;
        String[] tab = body.get("crontab").getAsString().split(" ");
        for (JsonObject r : reminders) {
            if (!isReminder(r, type, null, null) || r.get("reminderId").getAsString().equals(reminderId)
                    || r.get("sid").getAsLong() != body.get("sid").getAsLong()) continue;
            String[] held = r.get("crontab").getAsString().split(" ");
            if (held[0].equals(tab[0]) && held[1].equals(tab[1]) && !Collections.disjoint(days(held[4]), days(tab[4]))) {
                return true;
            }
        }
        return false;
    }

    /** The days (0 = Sunday) of a crontab's day-of-week field: "*", "3", "1-5", "1,3", 7 standing for Sunday. */
    private static Set<Integer> days(String field) {
        Set<Integer> days = new HashSet<>();
        for (String part : field.replace("*", "0-6").split(",")) {
            String[] range = part.split("-");
            for (int d = Integer.parseInt(range[0]); d <= Integer.parseInt(range[range.length - 1]); d++) days.add(d % 7);
        }
        return days;
    }

    private JsonObject findReminder(String type, String reminderId) {
        return reminders.stream().filter(r -> isReminder(r, type, reminderId, null)).findFirst().orElse(null);
    }

    /** Whether the reminder is of this type and, where given, of this id and this device. */
    private static boolean isReminder(JsonObject r, String type, String reminderId, String deviceId) {
        return r.get("type").getAsString().equals(type)
                && (reminderId == null || r.get("reminderId").getAsString().equals(reminderId))
                && (deviceId == null || r.has("deviceId") && r.get("deviceId").getAsString().equals(deviceId));
    }

    /** A registrations response (e-mail, SMS, push): copies of those devices under "devices". */
    private static JsonObject devices(List<JsonObject> devices) {
        JsonArray a = new JsonArray();
        devices.forEach(d -> a.add(d.deepCopy()));
        JsonObject o = new JsonObject();
        o.add("devices", a);
        return o;
    }

    /** EmailRegistrationsResponse: the location's e-mail alert recipients. */
    public synchronized JsonObject emailRecipients() {
        return devices(emailRecipients);
    }

    /** Adds an EmailRegistrationRequest of this location as an unconfirmed recipient; null if of another location. */
    public synchronized JsonObject addEmailRecipient(JsonObject request) {
        if (!request.get("sid").getAsString().equals(locationId)) return null;
        JsonObject r = request.deepCopy();
        r.addProperty("confirmed", false);
        r.addProperty("emailDeviceId", "email-" + (emailRecipients.size() + 1));
        emailRecipients.add(r);
        return r.deepCopy();
    }

    /** SmsRegistrationsResponse: the location's SMS alert recipients. */
    public synchronized JsonObject smsRecipients() {
        return devices(smsRecipients);
    }

    /**
     * Adds an SmsRegistration of this location as an unconfirmed recipient and texts its phone a verification code;
     * null if of another location.
     */
    public synchronized JsonObject addSmsRecipient(JsonObject request) {
        if (!request.get("sid").getAsString().equals(locationId)) return null;
        JsonObject r = request.deepCopy();
        r.addProperty("confirmed", false);
        r.addProperty("isOptedOutViaSmsProvider", false); // the phone has not texted STOP
        r.addProperty("smsDeviceId", "sms-" + (smsRecipients.size() + 1));
        smsRecipients.add(r);
        textCode(r);
        return r.deepCopy();
    }

    /**
     * registrations/sms/{id}/confirmations: {"resend":true} texts a new code (true), a VerificationRequestBody confirms
     * the recipient if its code is the one texted (VerificationResponse). Null if no such recipient.
     */
    public synchronized JsonObject confirmSmsRecipient(String deviceId, JsonObject body) {
        JsonObject r = smsRecipients.stream().filter(x -> x.get("smsDeviceId").getAsString().equals(deviceId))
                .findFirst().orElse(null);
        if (r == null) return null;
        JsonObject o = new JsonObject();
        if (body.has("resend")) {
            textCode(r);
            o.addProperty("resent", true);
            return o;
        }
        if (body.get("confirmationCode").getAsString().trim().equals(smsCodes.get(deviceId))) {
            r.addProperty("confirmed", true);
            smsCodes.remove(deviceId);
        }
        o.addProperty("confirmed", r.get("confirmed").getAsBoolean());
        return o;
    }

    private void textCode(JsonObject recipient) {
        smsCodes.put(recipient.get("smsDeviceId").getAsString(), String.format(Locale.ROOT, "%06d", codes.nextInt(1_000_000)));
    }

    /** The verification code last texted to that phone (its digits, as the recipient was added), for a test to read. */
    public synchronized String smsCodeSentTo(String phoneDigits) {
        for (JsonObject r : smsRecipients) {
            if (r.get("phone").getAsString().replaceAll("\\D", "").endsWith(phoneDigits)) {
                return smsCodes.get(r.get("smsDeviceId").getAsString());
            }
        }
        return null;
    }

    /**
     * registrations/pushRegistrations (PushRegistrationRequest of this user): holds the phone (by its deviceUuid) with
     * its token, all alerts on at first; false if of another user.
     */
    public synchronized boolean registerPushDevice(JsonObject request) {
        if (!request.get("uid").getAsString().equals(userId)) return false;
        String uuid = request.get("deviceUuid").getAsString();
        JsonObject d = pushDevices.stream().filter(x -> x.get("deviceUuid").getAsString().equals(uuid)).findFirst().orElse(null);
        if (d == null) {
            d = new JsonObject();
            d.addProperty("pushDeviceId", "push-" + (pushDevices.size() + 1));
            d.addProperty("alarm", true);
            d.addProperty("activity", true);
            d.addProperty("error", true);
            pushDevices.add(d);
        }
        for (String key : new String[] {"uid", "deviceUuid", "deviceName", "deviceToken", "deviceType", "capabilities"}) {
            if (request.has(key)) d.add(key, request.get(key).deepCopy());
        }
        d.addProperty("sid", locationId);
        return true;
    }

    /** PushDevicesResponse: the phones registered for push, with their alert settings for this location. */
    public synchronized JsonObject pushDevices() {
        return devices(pushDevices);
    }

    /** PATCH registrations/pushRegistrations/{id} with a PushDevice: its alerts and capabilities; false if no such device. */
    public synchronized boolean updatePushDevice(String pushDeviceId, JsonObject device) {
        for (JsonObject d : pushDevices) {
            if (!d.get("pushDeviceId").getAsString().equals(pushDeviceId)) continue;
            for (String key : new String[] {"alarm", "activity", "error", "capabilities"}) {
                if (device.has(key)) d.add(key, device.get(key).deepCopy());
            }
            return true;
        }
        return false;
    }

    /** The user signs the phone of that name out of push (registrations/users/{uid}/pushRegistrations/devices/{name}). */
    public synchronized boolean unregisterPushDevice(String deviceName) {
        return pushDevices.removeIf(d -> d.get("deviceName").getAsString().equals(deviceName));
    }

    /**
     * EventsResponse: newest first, filtered by the query the app sends; eventCategory and camerasToFilter are
     * comma-separated lists (an event of a camera in camerasToFilter, one whose monitoring disposition is of a
     * category in eventCategory).
     */
    public synchronized JsonObject eventList(Integer numEvents, Long fromTimestamp, Long start, Long end,
                                             String eventCategory, String camerasToFilter) {
        JsonArray a = new JsonArray();
        int limit = numEvents == null ? 50 : numEvents;
        int matching = 0;
        for (int i = events.size() - 1; i >= 0; i--) {
            long t = events.get(i).get("eventTimestamp").getAsLong();
            if (fromTimestamp != null && t > fromTimestamp) continue; // the app pages with "events up to"
            if (start != null && t < start || end != null && t > end) continue;
            JsonObject e = events.get(i);
            if (eventCategory != null && (category(e) == null || !List.of(eventCategory.split(",")).contains(category(e)))) continue;
            if (camerasToFilter != null && List.of(camerasToFilter.split(",")).stream().noneMatch(uuid ->
                    e.get("sensorSerial").getAsString().equals(uuid) || e.has("video") && e.getAsJsonObject("video").has(uuid))) continue;
            if (matching++ < limit) a.add(events.get(i).deepCopy());
        }
        JsonObject o = new JsonObject();
        o.add("events", a);
        o.addProperty("moreEvents", matching > limit);
        return o;
    }

    /** The category that the app filters an event by, from its monitoring disposition (PcsDispositionAction); null if none. */
    private static String category(JsonObject event) {
        JsonElement action = event.has("pcsMetadata") && event.getAsJsonObject("pcsMetadata").has("disposition")
                ? event.getAsJsonObject("pcsMetadata").getAsJsonObject("disposition").get("action") : null;
        if (action == null) return null;
        switch (action.getAsString()) {
            case "agent_handled": return "person_on_property";
            case "canceled_rep": case "canceled_ai": return "common_event";
            default: return null;
        }
    }

    public synchronized JsonObject event(long eventId) {
        return events.stream().filter(e -> e.get("eventId").getAsLong() == eventId)
                .map(JsonObject::deepCopy).findFirst().orElse(null);
    }

    // ---- changes: each returns the event it recorded (sent on the socket link) ----

    /** Arms or disarms; state is the path segment of ss3/subscriptions/{sid}/state/{state}. Null if unknown. */
    public synchronized JsonObject setAlarmState(String state) {
        String s = state.toUpperCase(Locale.ROOT);
        int cid;
        switch (s) {
            case "OFF": cid = 1407; break;      // SYSTEM_DISARMED_APP
            case "HOME": cid = 3441; break;     // SYSTEM_HOME
            case "AWAY": cid = 3407; break;     // SYSTEM_AWAY_APP
            default: return null;
        }
        alarmState = s.toLowerCase(Locale.ROOT);
        stateUpdated = now();
        return addEvent(cid, 0, "", "",
                s.equals("OFF") ? "System disarmed" : "System armed (" + alarmState + ")");
    }

    /** doorlock/{sid}/{serial}/state with {"state":"lock"|"unlock"}. Null if no such lock or action. */
    public synchronized JsonObject setLockState(String serial, String action) {
        JsonObject lock = findLock(serial);
        if (lock == null) return null;
        boolean locking = "lock".equals(action);
        if (!locking && !"unlock".equals(action)) return null;
        JsonObject status = lock.getAsJsonObject("status");
        status.addProperty("lockState", locking ? 1 : 2);
        status.addProperty("lockJamState", 0); // the bolt went through: no longer jammed
        status.addProperty("lastUpdated", String.valueOf(now()));
        return addEvent(locking ? 9701 : 9700, 16, lock.get("name").getAsString(), serial,
                lock.get("name").getAsString() + (locking ? " locked" : " unlocked"));
    }

    /**
     * The lock of that serial jams while locking (its status' lockJamState 1) or unlocking (2) and reports a lock error
     * (9703). Null if no such lock.
     */
    public synchronized JsonObject jamLock(String serial, boolean locking) {
        JsonObject lock = findLock(serial);
        if (lock == null) return null;
        lock.getAsJsonObject("status").addProperty("lockJamState", locking ? 1 : 2);
        lock.getAsJsonObject("status").addProperty("lastUpdated", String.valueOf(now()));
        stateUpdated = now();
        return addEvent(9703, 16, lock.get("name").getAsString(), serial, lock.get("name").getAsString() + " jammed");
    }

    /** The batteries of the lock of that serial run low (its status' lockLowBattery, its low-battery flag): 1302. */
    public synchronized JsonObject lowLockBattery(String serial) {
        JsonObject lock = findLock(serial);
        if (lock == null) return null;
        lock.getAsJsonObject("status").addProperty("lockLowBattery", true);
        lock.getAsJsonObject("flags").addProperty("lowBattery", true);
        stateUpdated = now();
        return addEvent(1302, 16, lock.get("name").getAsString(), serial, lock.get("name").getAsString() + " battery low");
    }

    /**
     * ss3/subscriptions/{sid}/sensors with SS3SensorsPostBody: "modify" merges name and setting into the
     * sensor of that serial, "delete" removes it. Returns the modified sensors (SS3SensorsPostResponse).
     */
    public synchronized JsonObject updateSensors(JsonObject body, List<JsonObject> recorded) {
        JsonArray modified = new JsonArray();
        JsonArray failures = new JsonArray();
        if (body.has("modify") && body.get("modify").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("modify")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject s = m.has("serial") ? findSensor(m.get("serial").getAsString()) : null;
                if (s == null) {
                    failures.add(m);
                    continue;
                }
                if (m.has("name") && !m.get("name").isJsonNull()) {
                    String old = s.get("name").getAsString();
                    s.addProperty("name", m.get("name").getAsString());
                    if (!old.equals(s.get("name").getAsString())) {
                        recorded.add(addEvent(1533, s.get("type").getAsInt(), s.get("name").getAsString(),
                                s.get("serial").getAsString(), "Sensor renamed to " + s.get("name").getAsString()));
                    }
                }
                if (m.has("setting") && m.get("setting").isJsonObject()) {
                    merge(s.getAsJsonObject("setting"), m.getAsJsonObject("setting"));
                }
                modified.add(s.deepCopy());
            }
        }
        if (body.has("delete") && body.get("delete").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("delete")) {
                JsonObject d = e.getAsJsonObject();
                if (!d.has("serial") || !sensors.removeIf(s -> s.get("serial").getAsString()
                        .equals(d.get("serial").getAsString()))) {
                    failures.add(d);
                }
            }
        }
        stateUpdated = now();
        JsonObject o = new JsonObject();
        o.add("sensors", modified);
        o.add("failures", failures);
        return o;
    }

    /** ss3/subscriptions/{sid}/settings/{section}: the posted SS3SystemSettings merged into the stored ones. */
    public synchronized JsonObject updateSettings(JsonObject body) {
        merge(settings, body);
        stateUpdated = now();
        if (body.has("pins")) settings.getAsJsonObject("pins").addProperty("lastUpdated", Instant.ofEpochSecond(stateUpdated).toString());
        return settingsResponse();
    }

    /**
     * activation/{uid}/{sid}/location: the posted location (LocationSettingsInfoRequest or MonitoredLocationRequest)
     * becomes the location's name, address, dispatcher info, contacts and, where given, time zone.
     */
    public synchronized void updateLocation(JsonObject posted) {
        if (posted.has("locationName")) locationName = posted.get("locationName").getAsString();
        for (String key : new String[] {"street1", "street2", "city", "county", "state", "zip", "country"}) {
            if (posted.has(key)) address.add(key, posted.get(key).deepCopy());
        }
        for (String key : new String[] {"numAdults", "numChildren", "notes", "residenceType", "safeWord"}) {
            if (posted.has(key)) dispatcherInfo.add(key, posted.get(key).deepCopy());
        }
        for (String key : new String[] {"primaryContacts", "secondaryContacts"}) {
            if (!posted.has(key) || !posted.get(key).isJsonArray()) continue;
            JsonArray list = new JsonArray();
            for (JsonElement e : posted.getAsJsonArray(key)) { // ContactPair / SsContact: name and phone
                String name = e.getAsJsonObject().get("name").getAsString().trim();
                JsonObject c = new JsonObject();
                c.addProperty("name", name);
                c.addProperty("firstName", name.contains(" ") ? name.substring(0, name.indexOf(' ')) : name);
                c.addProperty("lastName", name.contains(" ") ? name.substring(name.indexOf(' ') + 1) : "");
                c.add("phone", e.getAsJsonObject().get("phone"));
                list.add(c);
            }
            contacts.add(key, list);
        }
        if (posted.has("timeZone")) timeZone = posted.get("timeZone").getAsInt();
        stateUpdated = now();
    }

    /**
     * SafewordValidationResponse (apphub monitoring/v1/locations/validations/safeword): a safe word that an operator
     * could mistake for an answer on the alarm call, or shorter than 3 characters, is ambiguous.
     */
    public static JsonObject validateSafeWord(String word) {
        String w = word.trim().toLowerCase(Locale.ROOT);
        boolean ambiguous = w.length() < 3 || List.of("yes", "no", "okay", "help", "police", "fire", "cancel").contains(w);
        JsonObject o = new JsonObject();
        o.addProperty("valid", !ambiguous);
        o.addProperty("reasonCode", ambiguous ? "Ambiguous" : "OK");
        return o;
    }

    /**
     * UsValidatedAddressResponse of one ValidatedAddressRequest (address validation service, addresses?country=US): an
     * address with all its parts (a street that starts with its house number, city, state and zip code) is confirmed as
     * given; one lacking any of them is not found (footnote AddressNotFound), as the app reads a refusal.
     */
    public static JsonObject validateUsAddress(JsonObject request) {
        String street = text(request, "street");
        boolean complete = street != null && street.trim().matches("\\d+\\w*\\s+\\S.*");
        for (String key : new String[] {"city", "state", "zipcode"}) complete &= text(request, key) != null && !text(request, key).trim().isEmpty();
        JsonObject o = new JsonObject();
        o.addProperty("isDeliverable", complete);
        JsonObject address = new JsonObject();
        for (String key : new String[] {"street", "city", "state", "zipcode"}) address.addProperty(key, complete ? text(request, key).trim() : "");
        o.add("address", address);
        JsonObject metadata = new JsonObject();
        metadata.addProperty("residencyType", "Street");
        o.add("metadata", metadata);
        JsonArray footnotes = new JsonArray();
        if (!complete) footnotes.add("AddressNotFound");
        o.add("footnotes", footnotes);
        return o;
    }

    /** ZipInfo (utility/zipInfo/{zip}): the city, state and county of the location's address of that zip; null if none. */
    public synchronized JsonObject zipInfo(String zip) {
        if (!zip.equals(address.get("zip").getAsString())) return null;
        JsonObject o = new JsonObject();
        for (String key : new String[] {"city", "state", "county"}) o.add(key, address.get(key).deepCopy());
        return o;
    }

    /** locations/{sid}/time-zone (TimeZoneInfoRequest) */
    public synchronized void setTimeZone(int zone) {
        timeZone = zone;
    }

    /** v1/cameras/{uuid}/settings (PATCH): merged into the camera's settings, which it returns. Null if no such camera. */
    public synchronized JsonObject updateCameraSettings(String uuid, JsonObject body) {
        JsonObject c = findCamera(uuid);
        if (c == null) return null;
        merge(c.getAsJsonObject("cameraSettings"), body.has("cameraSettings") && body.get("cameraSettings").isJsonObject()
                ? body.getAsJsonObject("cameraSettings") : body);
        return c.getAsJsonObject("cameraSettings").deepCopy();
    }

    /**
     * PcsCamera (pcs v2/users/{uid}/cameras/{uuid}): the camera's outdoor monitoring enrolment (its
     * admin.outdoorMonitoringEnabled) and motion notifications. A PcsCameraRequestBody given (PATCH) enrols or unenrols
     * it ("monitored") and sets them ("motion_notifications": off, always_on, only_while_unmonitored). Null if no such camera.
     */
    public synchronized JsonObject pcsCamera(String uuid, JsonObject patch) {
        JsonObject c = findCamera(uuid);
        if (c == null) return null;
        JsonObject s = c.getAsJsonObject("cameraSettings");
        if (!s.has("admin")) s.add("admin", new JsonObject());
        if (patch != null && patch.has("monitored") && !patch.get("monitored").isJsonNull()) {
            s.getAsJsonObject("admin").add("outdoorMonitoringEnabled", patch.get("monitored"));
        }
        if (patch != null && patch.has("motion_notifications") && !patch.get("motion_notifications").isJsonNull()) {
            String n = patch.get("motion_notifications").getAsString();
            s.addProperty("notificationsEnable", !n.equals("off"));
            s.addProperty("motionNotificationsOnlyWhileUnmonitored", n.equals("only_while_unmonitored"));
        }
        boolean notifications = s.has("notificationsEnable") && s.get("notificationsEnable").getAsBoolean();
        boolean onlyUnmonitored = s.has("motionNotificationsOnlyWhileUnmonitored") && s.get("motionNotificationsOnlyWhileUnmonitored").getAsBoolean();
        JsonObject o = new JsonObject();
        o.addProperty("uuid", uuid);
        o.addProperty("user_id", Long.parseLong(userId));
        o.addProperty("sid", locationId);
        o.add("model", c.get("model"));
        o.addProperty("monitored", s.getAsJsonObject("admin").has("outdoorMonitoringEnabled")
                && s.getAsJsonObject("admin").get("outdoorMonitoringEnabled").getAsBoolean());
        o.addProperty("motion_notifications", !notifications ? "off" : onlyUnmonitored ? "only_while_unmonitored" : "always_on");
        return o;
    }

    private JsonObject findSensor(String serial) {
        return sensors.stream().filter(s -> s.get("serial").getAsString().equals(serial)).findFirst().orElse(null);
    }

    /** Whether the location has a lock of that serial (doorlock/{sid}/{serial}/command). */
    public synchronized boolean hasLock(String serial) {
        return findLock(serial) != null;
    }

    /** The lock (sensor type 16) of that serial; null if none. */
    private JsonObject findLock(String serial) {
        JsonObject sensor = findSensor(serial);
        return sensor != null && sensor.get("type").getAsInt() == 16 ? sensor : null;
    }

    /** An event of the location, its text (messageBody) as the timeline shows it. */
    private JsonObject addEvent(int cid, int sensorType, String sensorName, String sensorSerial, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("eventId", nextEventId++);
        e.addProperty("account", account);
        e.addProperty("sid", locationId);
        e.addProperty("sensorType", sensorType);
        e.addProperty("sensorName", sensorName);
        e.addProperty("sensorSerial", sensorSerial);
        e.addProperty("eventTimestamp", now());
        e.addProperty("eventCid", cid);
        e.addProperty("messageBody", message);
        e.addProperty("zoneCid", "0");
        events.add(e);
        return e.deepCopy();
    }

    /** Objects merge key by key; any other value (arrays included) replaces; JSON null is skipped. */
    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> entry : from.entrySet()) {
            JsonElement v = entry.getValue();
            if (v.isJsonNull()) continue;
            JsonElement old = into.get(entry.getKey());
            if (v.isJsonObject() && old != null && old.isJsonObject()) {
                merge(old.getAsJsonObject(), v.getAsJsonObject());
            } else {
                into.add(entry.getKey(), v.deepCopy());
            }
        }
    }

    // ---- the user, test-and-name mode, operations (speed test, camera scan, base station OTA), monitoring, lock calibration ----

    /** Whether the base station is in test-and-name mode (ss3/subscriptions/{sid}/testAndName, left with ?exit). */
    private boolean testAndName;
    /** AppHub operations (v1/operations/{uuid}): OperationsResponse, each done by the time it is read. */
    private final Map<String, JsonObject> operations = new HashMap<>();
    private long nextOperationId = 1;
    /** The camera's Wi-Fi link (WifiSpeedTestMetrics: dBm, bytes per second). */
    private final JsonObject cameraWifi = JsonParser.parseString("{\"rssi\":-52,\"uploadSpeed\":2500000}").getAsJsonObject();
    /** MonitoringFeature list of the location: the review and training opt-ins, offered and off. */
    private final JsonArray monitoringFeatures = JsonParser.parseString("[{\"name\":\"OperationalQualityAssuranceReviewEligible\","
            + "\"enabled\":false,\"availability\":{\"isAvailable\":true,\"isEditable\":true,\"isEnabledInOptInFlow\":true}},"
            + "{\"name\":\"MachineLearningTrainingEligible\",\"enabled\":false,\"availability\":{\"isAvailable\":true,"
            + "\"isEditable\":true,\"isEnabledInOptInFlow\":true}}]").getAsJsonArray();

    /** WrapUser: users/{userId}, the user with the one location as its subscription. */
    public synchronized JsonObject user() {
        JsonObject address = locationDetails().getAsJsonObject("location").getAsJsonObject("address");
        JsonObject location = address.deepCopy();
        location.addProperty("account", account);
        location.addProperty("locationName", locationName);
        JsonObject sub = new JsonObject();
        sub.addProperty("uid", Long.parseLong(userId));
        sub.addProperty("sid", locationId);
        sub.addProperty("activated", 1704067200L);
        sub.addProperty("pinUnlocked", pinUnlocked);
        sub.addProperty("planName", "Standard");
        sub.addProperty("country", "US");
        sub.add("location", location);
        JsonObject user = new JsonObject();
        user.addProperty("uid", Long.parseLong(userId));
        user.addProperty("email", email);
        user.addProperty("country", "US");
        JsonArray subs = new JsonArray();
        subs.add(sub);
        user.add("subscriptions", subs);
        JsonObject o = new JsonObject();
        o.add("user", user);
        return o;
    }

    public synchronized void setTestAndName(boolean on) {
        testAndName = on;
    }

    public synchronized boolean testAndName() {
        return testAndName;
    }

    /** Camera provisioning tokens (cameras/provisioningToken) that were handed out, each with its location. */
    private final Map<String, String> provisioningTokens = new HashMap<>();

    /** CameraProvisioningTokenResponse: a token with which a camera may join this location. Null for another location. */
    public synchronized JsonObject provisioningToken(String sid) {
        if (!locationId.equals(sid)) return null;
        String token = "cam-token-" + (provisioningTokens.size() + 1);
        provisioningTokens.put(token, sid);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("expiresIn", 3600);
        return o;
    }

    /**
     * DeviceSetupResponse of camera-setup (CameraSetupCredentialsBody): the paired camera of that serial, given a token
     * of this location, joins the network named (without one, the base station's own); on one that the base station sees
     * it is listed as a camera (its uuid ends with the serial, its model is its sensor type's, its settings those the
     * location's cameras start with, under its name). A network that is not there fails (ERROR_WIFI_AP). Null if no
     * camera paired under that serial or the token is unknown.
     */
    public synchronized JsonObject setUpCamera(JsonObject body) {
        String serial = body.get("cameraSerial").getAsString();
        JsonObject sensor = findSensor(serial);
        String model = sensor == null ? null : Map.of(17, "SSOBCM4", 21, "scout", 23, "olympus").get(sensor.get("type").getAsInt());
        if (model == null || !provisioningTokens.containsKey(body.get("cameraToken").getAsString())) return null;
        JsonElement ssid = body.has("ssid") ? body.get("ssid") : settings.getAsJsonObject("normal").get("wifiSSID");
        boolean seen = false;
        for (JsonElement n : visibleNetworks) seen |= n.getAsJsonObject().get("ssid").equals(ssid);
        JsonObject o = new JsonObject();
        if (!seen) {
            o.addProperty("setupStatus", "FAILED");
            o.addProperty("statusReason", "INITIALIZATION_ERROR");
            o.add("initializationErrors", JsonParser.parseString("[\"ERROR_WIFI_AP\"]"));
            return o;
        }
        JsonObject camera = cameras.get(0).deepCopy();
        camera.addProperty("uuid", "camera-" + serial.toLowerCase(Locale.ROOT));
        camera.addProperty("model", model);
        camera.getAsJsonObject("cameraSettings").add("cameraName", body.get("cameraName"));
        camera.getAsJsonObject("cameraSettings").add("wifiSsid", ssid);
        cameras.removeIf(c -> c.get("uuid").equals(camera.get("uuid")));
        cameras.add(camera);
        o.addProperty("setupStatus", "COMPLETED");
        return o;
    }

    /**
     * BatteryCameraNetworkSetupResponse of camera-wifi (BatteryCameraWifiRequestBody, whose cameraSerial the app fills
     * with the camera's uuid): the camera joins the network named, if the base station sees it (COMPLETED); a network
     * that is not there fails (ERROR_WIFI_AP). Null if no such camera.
     */
    public synchronized JsonObject changeCameraWifi(JsonObject body) {
        JsonObject camera = findCamera(body.get("cameraSerial").getAsString());
        if (camera == null) return null;
        JsonElement ssid = body.get("ssid");
        boolean seen = false;
        for (JsonElement n : visibleNetworks) seen |= n.getAsJsonObject().get("ssid").equals(ssid);
        JsonObject o = new JsonObject();
        if (!seen) {
            o.addProperty("status", "FAILED");
            o.addProperty("reason", "InitializationError");
            o.add("initializationErrors", JsonParser.parseString("[\"ERROR_WIFI_AP\"]"));
            return o;
        }
        camera.getAsJsonObject("cameraSettings").add("wifiSsid", ssid);
        o.addProperty("status", "COMPLETED");
        return o;
    }

    /** Records a finished operation with that data; returns the AppHub reply that points at it (status, _links). */
    private JsonObject operation(String status, String operationStatus, JsonObject data) {
        String uuid = "op-" + nextOperationId++;
        JsonObject op = new JsonObject();
        op.addProperty("status", operationStatus);
        op.add("data", data);
        operations.put(uuid, op);
        JsonObject reply = JsonParser.parseString("{\"_links\":{\"operation\":{\"href\":\"/v1/operations/" + uuid
                + "\",\"template\":{\"rel\":\"/v1/operations/{uuid}\",\"params\":{\"path\":{\"uuid\":\"" + uuid + "\"}}}}}}")
                .getAsJsonObject();
        reply.addProperty("status", status);
        return reply;
    }

    public synchronized JsonObject operation(String uuid) {
        JsonObject op = operations.get(uuid);
        return op == null ? null : op.deepCopy();
    }

    /** AppHubWifiSpeedTestResponse (pending, operation to follow) of the camera's test; null if no such camera. */
    public synchronized JsonObject startSpeedTest(String uuid) {
        if (findCamera(uuid) == null) return null;
        JsonObject result = new JsonObject();
        result.addProperty("status", "COMPLETED");
        result.add("results", cameraWifi.deepCopy());
        return operation("PENDING", "COMPLETED", result);
    }

    /** WifiSsids (pending) of the camera's scan: it sees the networks the base station sees. Null if no such camera. */
    public synchronized JsonObject startCameraScan(String uuid) {
        return findCamera(uuid) == null ? null : operation("PENDING", "COMPLETED", wifiSsids());
    }

    /**
     * BaseStationOTADownloadingResponse of an OTA request: with no update available, done at once (SUCCESS);
     * else the download and install, followed by an operation, leave the base station up to date.
     */
    public synchronized JsonObject requestBaseStationOta() {
        JsonObject o = new JsonObject();
        if (!baseStationOta.get("otaAvailable").getAsBoolean()) {
            o.addProperty("status", "SUCCESS");
            return o;
        }
        JsonObject data = JsonParser.parseString("{\"progress\":{\"basestation\":100,\"audio\":100,\"wifi\":100}}").getAsJsonObject();
        if (baseStationOta.has("updatedVersion")) baseStationOta.add("currentVersion", baseStationOta.remove("updatedVersion"));
        baseStationOta.addProperty("otaAvailable", false);
        baseStationOta.addProperty("otaDownloaded", false);
        o = operation("PENDING", "COMPLETED", data);
        o.add("progress", JsonParser.parseString("{\"basestation\":0,\"audio\":0,\"wifi\":0}"));
        return o;
    }

    /** The end of practice mode (monitoring/v1/locations/{sid}/monitoring), null while it is off. */
    private Instant practiceModeEnd;

    /**
     * Monitoring: professional monitoring with the paid plan; practice mode on until the end that the app gave, off
     * from then on.
     */
    public synchronized JsonObject locationMonitoring() {
        if (practiceModeEnd != null && !Instant.now().isBefore(practiceModeEnd)) practiceModeEnd = null;
        JsonObject practiceMode = new JsonObject(); // ServiceStatusSetting
        practiceMode.addProperty("isEnabled", practiceModeEnd != null);
        if (practiceModeEnd != null) practiceMode.addProperty("endTimestamp", practiceModeEnd.toString());
        JsonObject professionalMonitoring = new JsonObject();
        professionalMonitoring.addProperty("isEnabled", paidPlan);
        JsonObject status = new JsonObject();
        status.add("professionalMonitoring", professionalMonitoring);
        status.add("practiceMode", practiceMode);
        JsonObject o = new JsonObject();
        o.addProperty("monitoringServiceProviderId", "standin");
        o.add("serviceStatus", status);
        o.add("monitoringServiceProviderStatus", new JsonObject());
        return o;
    }

    /** PatchMonitoring: practice mode on until its endTimestamp (isEnabled true) or off; returns the Monitoring. */
    public synchronized JsonObject patchLocationMonitoring(JsonObject patch) {
        JsonObject practiceMode = patch.getAsJsonObject("serviceStatus").getAsJsonObject("practiceMode");
        practiceModeEnd = practiceMode.get("isEnabled").getAsBoolean()
                ? OffsetDateTime.parse(practiceMode.get("endTimestamp").getAsString()).toInstant() : null;
        return locationMonitoring();
    }

    public synchronized JsonArray monitoringFeatures() {
        return monitoringFeatures.deepCopy();
    }

    /**
     * MonitoringFeaturePostBody (POST, add true) or the PUT of one feature: switches the named feature; returns it. A
     * POST adds a feature that the location does not have yet; a PUT of one it lacks returns null.
     */
    public synchronized JsonObject setMonitoringFeature(JsonObject body, boolean add) {
        for (JsonElement e : monitoringFeatures) {
            JsonObject f = e.getAsJsonObject();
            if (!f.get("name").equals(body.get("name"))) continue;
            f.add("enabled", body.get("enabled"));
            return f.deepCopy();
        }
        if (!add) return null;
        JsonObject f = new JsonObject();
        f.add("name", body.get("name"));
        f.add("enabled", body.get("enabled"));
        f.add("availability", JsonParser.parseString("{\"isAvailable\":true,\"isEditable\":true,\"isEnabledInOptInFlow\":false}"));
        monitoringFeatures.add(f);
        return f.deepCopy();
    }

    /** LockCalibrationResponse: the lock of that serial turns its bolt to calibrate; null if no such lock. */
    public synchronized JsonObject calibrateLock(String serial) {
        JsonObject lock = findLock(serial);
        if (lock == null) return null;
        lock.getAsJsonObject("status").addProperty("calibrationErrDelta", 0);
        lock.getAsJsonObject("status").addProperty("calibrationErrZero", 0);
        JsonObject o = new JsonObject();
        o.addProperty("status", "SUCCESS");
        return o;
    }

    /** LocationPermitDetailsResponse: the location's alarm permits by agency, none given yet, none that the company manages. */
    private final JsonObject permits = JsonParser.parseString("{\"police\":{\"isNormeTraManaged\":false},"
            + "\"fire\":{\"isNormeTraManaged\":false},\"medical\":{\"isNormeTraManaged\":false},\"isLegacyData\":false}").getAsJsonObject();

    public synchronized JsonObject permits() {
        return permits.deepCopy();
    }

    /** Saves the customer's permit (PermitPostBody) for the agency (police, fire), or removes it (null); the PermitModel. */
    public synchronized JsonObject setPermit(String agency, JsonObject body) {
        JsonObject permit = body == null ? new JsonObject() : body.deepCopy();
        permit.addProperty("isNormeTraManaged", false);
        permits.add(agency, permit);
        return permit.deepCopy();
    }

    // ---- a test's own calls: a new sensor's button pressed, a sensor tripped, a camera's recorded clip, new base-station firmware ----

    /**
     * A person presses the setup button of a new sensor: while test-and-name mode is on, the base station adds it
     * unnamed (the app names it) and records its "sensor added" event (1531). Null while the mode is off or the
     * serial is already paired.
     */
    public synchronized JsonObject pairSensor(String serial, int type) {
        if (!testAndName || findSensor(serial) != null) return null;
        sensors.add(sensor(serial, "", type));
        stateUpdated = now();
        return addEvent(1531, type, "", serial, "New sensor added");
    }

    /**
     * The sensor of that serial trips: while the system is armed (home or away) it enters alarm and records the
     * alarm event (an entry sensor's 1134, a motion sensor's 1132, else 1110). Null if not armed or no such sensor.
     */
    public synchronized JsonObject tripSensor(String serial) {
        JsonObject s = findSensor(serial);
        if (s == null || !alarmState.equals("home") && !alarmState.equals("away")) return null;
        alarmState = "alarm";
        stateUpdated = now();
        int type = s.get("type").getAsInt();
        return addEvent(type == 5 ? 1134 : type == 4 ? 1132 : 1110, type, s.get("name").getAsString(), serial,
                "Alarm: " + s.get("name").getAsString());
    }

    /**
     * The camera of that uuid sees motion and records a clip: its motion event (1170) carries the clip as the event
     * list's "video" reads it (keyed by camera uuid; preroll / postroll seconds; its links, signed with a token of the
     * clip as a KVS clip's are, since the app's media clients send no bearer: the snapshot at mediaBase + clipId +
     * ".jpg", the motion-JPEG preview at ".mjpg" (URI templates, the app fills in the frame rate and width) and the
     * MP4 recording at ".mp4", which the recorded player plays and download and share fetch). Null if no such camera.
     */
    public synchronized JsonObject recordClip(String cameraUuid, String mediaBase) {
        JsonObject c = findCamera(cameraUuid);
        if (c == null) return null;
        String name = c.getAsJsonObject("cameraSettings").get("cameraName").getAsString();
        JsonObject e = addEvent(1170, 17, name, cameraUuid, "Motion detected by " + name);
        long clipId = e.get("eventId").getAsLong();
        JsonObject clip = new JsonObject();
        clip.addProperty("clipId", clipId);
        clip.addProperty("preroll", 3);
        clip.addProperty("postroll", 12);
        clip.addProperty("cameraName", name);
        clip.add("cameraModel", c.get("model"));
        clip.addProperty("account", account);
        clip.addProperty("region", "us-east-1");
        clip.addProperty("recordingType", "KVS");
        String token = Long.toHexString(random.nextLong());
        clipTokens.put(clipId, token);
        JsonObject links = new JsonObject();
        for (String[] link : new String[][] {{"snapshot/jpg", ".jpg", "{&width}"}, {"preview/mjpg", ".mjpg", "{&fps,width}"},
                {"download/mp4", ".mp4", ""}}) {
            JsonObject href = new JsonObject();
            href.addProperty("href", mediaBase + clipId + link[1] + "?token=" + token + link[2]);
            links.add(link[0], href);
        }
        clip.add("_links", links);
        JsonObject video = new JsonObject();
        video.add(cameraUuid, clip);
        events.get(events.size() - 1).add("video", video);
        e.add("video", video.deepCopy());
        return e;
    }

    /**
     * The recorded span of the clip of that id, asked for with its token: its first and last second (the event's time
     * less its preroll, plus its postroll); null if the token is not the clip's or no event carries it.
     */
    public synchronized long[] clipSpan(long clipId, String token) {
        if (token == null || !token.equals(clipTokens.get(clipId))) return null;
        for (JsonObject e : events) {
            if (!e.has("video")) continue;
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject("video").entrySet()) {
                JsonObject clip = c.getValue().getAsJsonObject();
                if (clip.get("clipId").getAsLong() != clipId) continue;
                long t = e.get("eventTimestamp").getAsLong();
                return new long[] {t - clip.get("preroll").getAsLong(), t + clip.get("postroll").getAsLong()};
            }
        }
        return null;
    }

    /** The tokens that sign the links of the recorded clips, by clip id. */
    private final Map<Long, String> clipTokens = new HashMap<>();
    private final java.util.Random random = new java.security.SecureRandom();

    /** Deletes the recording of that clip id: its event no longer carries it. False if no event does. */
    public synchronized boolean removeClip(long clipId) {
        for (JsonObject e : events) {
            if (!e.has("video")) continue;
            JsonObject video = e.getAsJsonObject("video");
            for (Map.Entry<String, JsonElement> c : video.entrySet()) {
                if (c.getValue().getAsJsonObject().get("clipId").getAsLong() != clipId) continue;
                video.remove(c.getKey());
                return true;
            }
        }
        return false;
    }

    /**
     * The base station downloads new firmware of that version by itself: the app then offers to install it
     * (otaAvailable and otaDownloaded, the version it brings as updatedVersion; an OTA request installs it).
     */
    public synchronized void downloadBaseStationFirmware(String version) {
        JsonObject updated = baseStationOta.getAsJsonObject("currentVersion").deepCopy();
        updated.getAsJsonObject("basestation").addProperty("version", version);
        baseStationOta.add("updatedVersion", updated);
        baseStationOta.addProperty("otaAvailable", true);
        baseStationOta.addProperty("otaDownloaded", true);
    }

    // ---- base-station setup: base stations that no location holds yet, and the locations that setup creates ----

    /**
     * Base stations besides the location's own: serial → its Wi-Fi network ("wifiSSID", absent while it has none), the
     * master PIN set on its keypad, whether the user unlocked it ("pinUnlocked") and, once a location holds it, "sid".
     * A test's own call adds one (addBaseStation: plugged in, its Wi-Fi and master PIN set from its keypad).
     */
    private final Map<String, JsonObject> baseStations = new LinkedHashMap<>();
    /** The locations that base-station setup created (v1/subscriptions/location): sid → name, residenceType, serial. */
    private final Map<String, JsonObject> newLocations = new LinkedHashMap<>();
    private long nextLocationId = Long.parseLong(locationId) + 1;

    /** A base station that no location holds, joined to that Wi-Fi network (null: none), its master PIN set. */
    public synchronized void addBaseStation(String serial, String wifiSsid, String masterPin) {
        JsonObject b = new JsonObject();
        if (wifiSsid != null) b.addProperty("wifiSSID", wifiSsid);
        if (masterPin != null) b.addProperty("masterPin", masterPin);
        b.addProperty("pinUnlocked", false);
        baseStations.put(serial.toUpperCase(Locale.ROOT), b);
    }

    /** The sid of the location that holds the base station of this serial; null if none does. */
    public synchronized String locationOfSerial(String serial) {
        if (serial.equalsIgnoreCase(account)) return locationId;
        JsonObject b = baseStations.get(serial.toUpperCase(Locale.ROOT));
        return b != null && b.has("sid") ? b.get("sid").getAsString() : null;
    }

    public synchronized boolean isNewLocation(String sid) {
        return newLocations.containsKey(sid);
    }

    /**
     * CreateLocationResponse (apphub v1/subscriptions/location, CreateLocationRequestBody): a new location of the user,
     * named and of that residence type, holding the base station of that serial. Null if a location holds it already.
     */
    public synchronized JsonObject createLocation(JsonObject body) {
        String serial = body.get("serial").getAsString().toUpperCase(Locale.ROOT);
        if (locationOfSerial(serial) != null) return null;
        String sid = String.valueOf(nextLocationId++);
        JsonObject created = new JsonObject();
        created.addProperty("name", text(body, "locationName"));
        created.add("residenceType", body.get("residenceType"));
        created.addProperty("serial", serial);
        newLocations.put(sid, created);
        if (!baseStations.containsKey(serial)) addBaseStation(serial, null, null); // one that has not reached the service
        baseStations.get(serial).addProperty("sid", sid);
        JsonObject o = new JsonObject();
        o.addProperty("sid", Long.parseLong(sid));
        return o;
    }

    private JsonObject newLocationSummary(String sid, JsonObject created) {
        JsonObject loc = new JsonObject();
        loc.addProperty("locationId", sid);
        loc.addProperty("accountId", accountId);
        loc.add("locationName", created.get("name"));
        loc.addProperty("isActive", true);
        loc.addProperty("canArmDisarmSystem", true);
        loc.addProperty("hasBaseStation", true);
        loc.addProperty("isBillFail", false);
        return loc;
    }

    /**
     * LocationDetails of a location that setup created, in the shape of the stand-in's own: its name and base station,
     * not activated, no address, dispatcher info or contacts given yet. Null if no such location.
     */
    public synchronized JsonObject newLocationDetails(String sid) {
        JsonObject created = newLocations.get(sid);
        if (created == null) return null;
        String serial = created.get("serial").getAsString();
        JsonObject b = baseStations.get(serial);
        JsonObject o = locationDetails();
        JsonObject location = o.getAsJsonObject("location");
        location.add("name", created.get("name"));
        location.addProperty("account", serial);
        location.addProperty("locationId", sid);
        location.addProperty("isPaidPlan", false);
        for (String key : new String[] {"activated", "address", "dispatcherInfo", "contacts"}) location.remove(key);
        JsonObject system = o.getAsJsonObject("system");
        system.addProperty("serial", serial);
        system.addProperty("alarmState", "off");
        system.addProperty("isAlarming", false);
        system.add("pinUnlocked", b.get("pinUnlocked"));
        system.add("messages", new JsonArray());
        system.addProperty("isOffline", !b.has("wifiSSID"));
        return o;
    }

    /**
     * AserBsConnectionStatusResponse of a base station by serial (or, sid given, of the new location's): online while
     * it has a Wi-Fi network. Null if no such base station has reached the service.
     */
    public synchronized JsonObject baseStationWifiStatus(String serial, String sid) {
        if (sid != null) serial = newLocations.containsKey(sid) ? newLocations.get(sid).get("serial").getAsString() : "";
        if (serial.equalsIgnoreCase(account)) return wifiConnectionStatus();
        JsonObject b = baseStations.get(serial.toUpperCase(Locale.ROOT));
        if (b == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("status", b.has("wifiSSID") ? "ONLINE" : "OFFLINE");
        if (!b.has("wifiSSID")) o.addProperty("reason", "WifiAPNotFound");
        return o;
    }

    /** Whether the user has unlocked the location's own system with its master PIN (settings.pins.master). */
    private boolean pinUnlocked = true;

    /** A test's own call: the location's system waits for the user to unlock it with its master PIN. */
    public synchronized void lockUntilPinUnlock() {
        pinUnlocked = false;
    }

    /**
     * subscriptions/{sid}/pinUnlock (PinUnlockRequestBody) of the location or a new one: its base station's master PIN
     * unlocks it for the user. Returns the PINUnlockResponse; "success" false for a wrong PIN. Null if no such location.
     */
    public synchronized JsonObject pinUnlock(String sid, JsonObject body) {
        boolean own = locationId.equals(sid);
        JsonObject created = newLocations.get(sid);
        if (!own && created == null) return null;
        JsonObject b = own ? null : baseStations.get(created.get("serial").getAsString());
        JsonElement pin = own ? settings.getAsJsonObject("pins").getAsJsonObject("master").get("pin") : b.get("masterPin");
        boolean right = pin != null && pin.equals(body.get("masterPin"));
        if (right && own) pinUnlocked = true;
        else if (right) b.addProperty("pinUnlocked", true);
        JsonObject o = new JsonObject();
        o.addProperty("sid", sid);
        o.add("account", own ? new com.google.gson.JsonPrimitive(account) : created.get("serial"));
        o.addProperty("success", right);
        if (!right) o.addProperty("reason", "Incorrect Master PIN");
        return o;
    }
}
