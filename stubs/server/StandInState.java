// Stand-in for the app's own backends (issue 16): the in-memory state of one user, one location with an
// SS3 system (sensors, a lock, a camera, settings, events). Readers and writers are the request handlers in
// StandInServer; every reply is built from this state, every change is kept and produces an event.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class StandInState {
    public final String email;
    public final String password;
    public final String userId = "1001";
    public final String accountId = "2001";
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

    public StandInState(String email, String password) {
        this.email = email;
        this.password = password;
        sensors.add(sensor("0ENTRY01", "Front Door", 5));
        sensors.add(sensor("0MOTIO01", "Living Room", 4));
        sensors.add(sensor("0KEYPD01", "Keypad", 1));
        JsonObject lock = sensor("0LOCK001", "Front Door Lock", 16);
        lock.getAsJsonObject("status").addProperty("lockState", 1);
        lock.getAsJsonObject("status").addProperty("lockJamState", 0);
        lock.getAsJsonObject("status").addProperty("pinPadState", 0);
        sensors.add(lock);
        cameras.add(JsonParser.parseString("{\"uuid\":\"cam-0001\",\"model\":\"SS001\",\"status\":\"online\","
                + "\"subscription\":{\"enabled\":true},"
                + "\"cameraSettings\":{\"cameraName\":\"Kitchen\",\"pictureQuality\":\"720p\",\"nightVision\":\"auto\"}}").getAsJsonObject());
        settings = JsonParser.parseString("{\"normal\":{\"light\":true,\"doorChime\":2,\"voicePrompts\":2,"
                + "\"alarmVolume\":3,\"exitDelayHome\":0,\"exitDelayAway\":60,\"entryDelayHome\":30,"
                + "\"entryDelayAway\":30,\"alarmDuration\":4,\"wifiSSID\":\"home-network\"},"
                + "\"pins\":{\"master\":{\"pin\":\"1234\"},\"duress\":{\"pin\":\"9999\"},\"users\":[]},"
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

    // ---- reads (JSON in the shapes of network.yodaservice.responses / apphubservice.responses) ----

    /** UserAccount: accounts/{userId}/locations */
    public synchronized JsonObject userAccount() {
        JsonObject loc = new JsonObject();
        loc.addProperty("locationId", locationId);
        loc.addProperty("accountId", accountId);
        loc.addProperty("locationName", "Home");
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
                + "\"cellCommunicationBackup\":false,\"isProfessionallyMonitored\":false}").getAsJsonObject();
        JsonObject status = new JsonObject();
        status.addProperty("hasBaseStation", true);
        status.addProperty("isActive", true);
        JsonObject location = new JsonObject();
        location.addProperty("name", "Home");
        location.addProperty("account", account);
        location.addProperty("accountId", accountId);
        location.addProperty("locationId", locationId);
        location.addProperty("capabilityPlanId", "standard");
        location.addProperty("capabilityPlanName", "Standard");
        location.add("subscriptionFeatures", features);
        location.add("status", status);
        location.addProperty("activated", "2024-01-01T00:00:00.000Z");
        location.addProperty("signature", "");
        location.addProperty("timeZone", 0);
        location.addProperty("isPaidPlan", paidPlan);
        location.add("address", JsonParser.parseString("{\"street1\":\"1 Main St\",\"street2\":\"\","
                + "\"crossStreet\":\"\",\"city\":\"Springfield\",\"county\":\"\",\"state\":\"MA\","
                + "\"zip\":\"01101\",\"country\":\"US\",\"locationOffset\":0}"));
        JsonObject system = new JsonObject();
        system.addProperty("serial", account);
        system.addProperty("alarmState", alarmState);
        system.addProperty("isAlarming", "alarm".equals(alarmState));
        system.addProperty("version", 3);
        system.addProperty("pinUnlocked", true); // the system is set up: its state shows, no PIN-unlock step
        system.addProperty("connType", "wifi");
        system.add("messages", new JsonArray());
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

    /** EventsResponse: newest first, filtered by the query the app sends */
    public synchronized JsonObject eventList(Integer numEvents, Long fromTimestamp, Long start, Long end) {
        JsonArray a = new JsonArray();
        int limit = numEvents == null ? 50 : numEvents;
        int matching = 0;
        for (int i = events.size() - 1; i >= 0; i--) {
            long t = events.get(i).get("eventTimestamp").getAsLong();
            if (fromTimestamp != null && t > fromTimestamp) continue; // the app pages with "events up to"
            if (start != null && t < start || end != null && t > end) continue;
            if (matching++ < limit) a.add(events.get(i).deepCopy());
        }
        JsonObject o = new JsonObject();
        o.add("events", a);
        o.addProperty("moreEvents", matching > limit);
        return o;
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
        return addEvent(cid, 0, "", "");
    }

    /** doorlock/{sid}/{serial}/state with {"state":"lock"|"unlock"}. Null if no such lock or action. */
    public synchronized JsonObject setLockState(String serial, String action) {
        JsonObject lock = findSensor(serial);
        if (lock == null || lock.get("type").getAsInt() != 16) return null;
        boolean locking = "lock".equals(action);
        if (!locking && !"unlock".equals(action)) return null;
        JsonObject status = lock.getAsJsonObject("status");
        status.addProperty("lockState", locking ? 1 : 2);
        status.addProperty("lastUpdated", String.valueOf(now()));
        return addEvent(locking ? 9701 : 9700, 16, lock.get("name").getAsString(), serial);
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
                                s.get("serial").getAsString()));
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
        return settingsResponse();
    }

    /** v1/cameras/{uuid}/settings (PATCH): merged into the camera's settings. Null if no such camera. */
    public synchronized JsonObject updateCameraSettings(String uuid, JsonObject body) {
        JsonObject c = findCamera(uuid);
        if (c == null) return null;
        merge(c.getAsJsonObject("cameraSettings"), body.has("cameraSettings") && body.get("cameraSettings").isJsonObject()
                ? body.getAsJsonObject("cameraSettings") : body);
        return camera(c);
    }

    private JsonObject findSensor(String serial) {
        return sensors.stream().filter(s -> s.get("serial").getAsString().equals(serial)).findFirst().orElse(null);
    }

    private JsonObject addEvent(int cid, int sensorType, String sensorName, String sensorSerial) {
        JsonObject e = new JsonObject();
        e.addProperty("eventId", nextEventId++);
        e.addProperty("account", account);
        e.addProperty("sid", locationId);
        e.addProperty("sensorType", sensorType);
        e.addProperty("sensorName", sensorName);
        e.addProperty("sensorSerial", sensorSerial);
        e.addProperty("eventTimestamp", now());
        e.addProperty("eventCid", cid);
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
}
