// Stand-in for the monitoring service's alarm calls (app-hub monitoring/v1/locations/{sid}/alarms, .../latest,
// .../alarms/{id}/actions; SsAppHubRestService): each alarm that the system enters (StandInServer.tripSensor) is kept
// as AlarmDetailsResponse and pushed on the socket link (com.normetra.alarms.latest); the app's actions (CancelAlarm,
// RequestHelp, Disarm) change it as a monitoring centre would and push it again.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;

/**
 * Keeps the alarms in an in-memory list with the newest last, shared across calls through the
 * synchronized methods. alarmFor builds an AlarmDetailsResponse-shaped object from the event's
 * fields and gives it a running id ("alarm-1", "alarm-2", …). The category is always "Burglary"
 * and the provider is always "standin". handle answers the summary or latest-alarm GET from the
 * last alarm, or applies a POSTed action to the alarm with that id through act and complete, then
 * pushes the changed alarm. An action on an already completed alarm only refreshes stateTimestamp,
 * but Disarm still turns the system off through StandInState.
 */
final class StandInMonitoring {
    static final String ALARM_EVENT = "com.normetra.alarms.latest";

    private final StandInState state;
    /** Sends a cloud event (type, data) on the socket link. */
    private final BiConsumer<String, JsonObject> push;
    private final List<JsonObject> alarms = new ArrayList<>();
    private long nextAlarmId = 1;

    StandInMonitoring(StandInState state, BiConsumer<String, JsonObject> push) {
        this.state = state;
        this.push = push;
    }

    /** A new alarm from the system's alarm event (StandInState.tripSensor): queued with the monitoring centre. */
    synchronized JsonObject alarmFor(JsonObject event) {
        JsonObject signal = JsonParser.parseString("{\"signalCode\":{},\"sensor\":{}}").getAsJsonObject();
        signal.getAsJsonObject("signalCode").add("eventContactId", event.get("eventCid"));
        signal.getAsJsonObject("signalCode").add("zoneId", event.get("zoneCid"));
        signal.getAsJsonObject("sensor").add("type", event.get("sensorType"));
        signal.getAsJsonObject("sensor").add("serialNumber", event.get("sensorSerial"));
        signal.getAsJsonObject("sensor").add("name", event.get("sensorName"));
        JsonObject a = new JsonObject();
        a.addProperty("id", "alarm-" + nextAlarmId++);
        a.addProperty("locationId", state.locationId);
        a.addProperty("createdTimestamp", Instant.ofEpochSecond(event.get("eventTimestamp").getAsLong()).toString());
        a.addProperty("category", "Burglary");
        a.add("alarmExperienceStateArray", JsonParser.parseString("[\"InProgress\"]"));
        a.add("governingSignal", signal);
        a.add("triggeringSignal", signal.deepCopy());
        a.add("monitoring", JsonParser.parseString("{\"state\":\"Active\",\"monitoringServiceProviderId\":\"standin\"}"));
        a.add("customer", JsonParser.parseString("{\"state\":\"Pending\",\"verificationState\":\"NotVerified\"}"));
        a.add("dispatch", JsonParser.parseString("{\"state\":\"NotRequested\",\"dispatches\":[]}"));
        a.add("attributes", JsonParser.parseString("{\"isPracticeModeEnabled\":false}"));
        a.addProperty("stateTimestamp", Instant.now().toString());
        alarms.add(a);
        push.accept(ALARM_EVENT, a.deepCopy());
        return a.deepCopy();
    }

    /** The latest alarm of the location, null if none. */
    synchronized JsonObject latest() {
        return alarms.isEmpty() ? null : alarms.get(alarms.size() - 1).deepCopy();
    }

    /** p: the path after monitoring/v1/locations/ (of app-hub). */
    synchronized MockResponse handle(String method, String p, String body) {
        Matcher m = Pattern.compile("([^/]+)/alarms(/latest|/([^/]+)/actions)?").matcher(p);
        if (!m.matches()) return null;
        if (!state.locationId.equals(m.group(1))) {
            return StandInServer.json(403, error(403, "Not this user's location."));
        }
        JsonObject latest = alarms.isEmpty() ? null : alarms.get(alarms.size() - 1);
        if (m.group(2) == null && method.equals("GET")) { // AlarmSummaryResponse of the latest alarm
            if (latest == null) return StandInServer.json(404, error(404, "No alarm"));
            JsonObject s = new JsonObject();
            for (String k : new String[]{"id", "locationId", "createdTimestamp", "category", "disposition"}) {
                if (latest.has(k)) s.add(k, latest.get(k));
            }
            s.add("monitoringState", latest.getAsJsonObject("monitoring").get("state"));
            s.add("customerState", latest.getAsJsonObject("customer").get("state"));
            s.add("dispatchState", latest.getAsJsonObject("dispatch").get("state"));
            return StandInServer.json(200, s);
        }
        if ("/latest".equals(m.group(2)) && method.equals("GET")) {
            return latest == null ? StandInServer.json(404, error(404, "No alarm")) : StandInServer.json(200, latest);
        }
        if (m.group(3) != null && method.equals("POST")) {
            JsonObject a = alarms.stream().filter(x -> x.get("id").getAsString().equals(m.group(3))).findFirst().orElse(null);
            if (a == null) return StandInServer.json(404, error(404, "No alarm " + m.group(3)));
            String action = JsonParser.parseString(body).getAsJsonObject().get("action").getAsString();
            if (!act(a, action)) return StandInServer.json(400, error(400, "Unknown action " + action));
            push.accept(ALARM_EVENT, a.deepCopy());
            return new MockResponse().setResponseCode(202);
        }
        return null;
    }

    /**
     * The user's answer to the alarm: CancelAlarm (a false alarm: monitoring ends, nobody is sent), RequestHelp
     * (police are sent), Disarm (the system is disarmed; an alarm still open is cancelled). False if unknown.
     */
    private boolean act(JsonObject a, String action) {
        JsonObject monitoring = a.getAsJsonObject("monitoring");
        boolean open = !"Complete".equals(monitoring.get("state").getAsString());
        switch (action) {
            case "CancelAlarm":
                if (open) complete(a, "CustomerCancelRequested", "CancelRequested", "Cancelled", "CancelRequested", "FalseAlarm");
                break;
            case "RequestHelp":
                if (open) complete(a, "CustomerHelpRequested", "HelpRequested", "DispatchRequested", "Requested", "ActualAlarm");
                break;
            case "Disarm":
                if (open) complete(a, "Cancelled", "CancelRequested", "Cancelled", "CancelRequested", "FalseAlarm");
                JsonObject event = state.setAlarmState("off");
                if (event != null) push.accept("com.normetra.event.standard", event);
                break;
            default:
                return false;
        }
        a.addProperty("stateTimestamp", Instant.now().toString());
        return true;
    }

    private static void complete(JsonObject a, String experience, String customer, String monitoringDisposition,
                                 String dispatch, String disposition) {
        a.getAsJsonArray("alarmExperienceStateArray").add(experience);
        a.getAsJsonObject("customer").addProperty("state", customer);
        JsonObject monitoring = a.getAsJsonObject("monitoring");
        monitoring.addProperty("state", "Complete");
        monitoring.addProperty("disposition", monitoringDisposition);
        monitoring.addProperty("dispositionReason", customer.equals("HelpRequested") ? "ElectronicEscalation" : "ElectronicCancellation");
        monitoring.addProperty("completedTimestamp", Instant.now().toString());
        a.getAsJsonObject("dispatch").addProperty("state", dispatch);
        a.addProperty("disposition", disposition);
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("statusCode", code);
        o.addProperty("message", message);
        return o;
    }
}
