// Stand-in for the outdoor-monitoring people service (ApiEnvironment.pcs; SsPcsRestService, base + "pcs/"): the
// user's familiar faces (Profile: v2/users/{uid}/people), created, listed, renamed or moved between locations
// (PATCH) and deleted; and the cameras' outdoor monitoring (PcsCamera: v2/users/{uid}/cameras/{uuid}, read and
// enrolled or unenrolled by PATCH, kept on the camera in StandInState) and the location's service (PcsService:
// v2/users/{uid}/services/{sid}); state in memory.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;

public final class StandInPcs {
    private final StandInState state;
    private final List<JsonObject> people = new ArrayList<>();
    private long nextPersonId = 1;
    /** The location's PcsService as the app last sent it (PATCH); none until then. */
    private JsonObject locationService;
    /** The user's outdoor monitoring notification settings (PcsNotificationSetting), one a location, as the app put them. */
    private final List<JsonObject> notificationSettings = new ArrayList<>();

    StandInPcs(StandInState state) {
        this.state = state;
    }

    /** The people (Profile), as v2/users/{uid}/people lists them. */
    public synchronized JsonArray people() {
        JsonArray a = new JsonArray();
        people.forEach(p -> a.add(p.deepCopy()));
        return a;
    }

    /** path: after /pcs/v2/users/. Null if no call of this stand-in. */
    synchronized MockResponse handle(String method, String path, String body) {
        Matcher camera = Pattern.compile("([^/]+)/cameras/([^/]+)").matcher(path);
        if (camera.matches() && (method.equals("GET") || method.equals("PATCH"))) {
            if (!state.userId.equals(camera.group(1))) return StandInServer.json(403, error(403, "Not this user."));
            JsonObject c = state.pcsCamera(camera.group(2), method.equals("PATCH") ? JsonParser.parseString(body).getAsJsonObject() : null);
            return c != null ? StandInServer.json(200, c) : StandInServer.json(404, error(404, "No camera " + camera.group(2)));
        }
        Matcher notifications = Pattern.compile("([^/]+)/notifications/settings").matcher(path);
        if (notifications.matches() && (method.equals("GET") || method.equals("PUT"))) {
            if (!state.userId.equals(notifications.group(1))) return StandInServer.json(403, error(403, "Not this user."));
            if (method.equals("GET")) {
                JsonArray a = new JsonArray();
                notificationSettings.forEach(n -> a.add(n.deepCopy()));
                return StandInServer.json(200, a);
            }
            JsonObject put = JsonParser.parseString(body).getAsJsonObject(); // PcsNotificationSettingRequest: sid, push, email
            put.addProperty("user_id", state.userId);
            notificationSettings.removeIf(n -> n.get("sid").getAsString().equals(put.get("sid").getAsString()));
            notificationSettings.add(put);
            return StandInServer.json(200, put.deepCopy());
        }
        Matcher service = Pattern.compile("([^/]+)/services/([^/]+)").matcher(path);
        if (service.matches() && (method.equals("GET") || method.equals("PATCH"))) { // PcsService of the location
            if (!state.userId.equals(service.group(1)) || !state.locationId.equals(service.group(2))) {
                return StandInServer.json(403, error(403, "Not this user's location."));
            }
            if (method.equals("PATCH")) locationService = JsonParser.parseString(body).getAsJsonObject();
            JsonObject o = locationService != null ? locationService.deepCopy() : new JsonObject();
            o.addProperty("sid", Long.parseLong(state.locationId));
            o.addProperty("user_id", Long.parseLong(state.userId));
            return StandInServer.json(200, o);
        }
        Matcher m = Pattern.compile("([^/]+)/people(/([^/]+))?").matcher(path);
        if (!m.matches()) return null;
        if (!state.userId.equals(m.group(1))) return StandInServer.json(403, error(403, "Not this user."));
        if (m.group(3) == null) {
            if (method.equals("GET")) return StandInServer.json(200, people());
            if (method.equals("POST")) return create(JsonParser.parseString(body).getAsJsonObject());
            return null;
        }
        JsonObject person = people.stream().filter(p -> p.get("person_id").getAsString().equals(m.group(3)))
                .findFirst().orElse(null);
        if (person == null) return StandInServer.json(404, error(404, "No person " + m.group(3)));
        if (method.equals("PATCH")) return StandInServer.json(200, update(person, JsonParser.parseString(body).getAsJsonObject()));
        if (method.equals("DELETE")) {
            people.remove(person);
            return new MockResponse().setResponseCode(204);
        }
        return null;
    }

    /** CreatePersonBody: a named person at the given locations (this user's only); 400 without a name. */
    private MockResponse create(JsonObject body) {
        if (!body.has("name") || body.get("name").getAsString().trim().isEmpty()) {
            return StandInServer.json(400, error(400, "A name is required."));
        }
        JsonObject p = new JsonObject();
        p.addProperty("person_id", "person-" + nextPersonId++);
        p.addProperty("user_id", state.userId);
        p.addProperty("sid", state.locationId);
        p.add("locations", locations(body.get("locations")));
        p.add("name", body.get("name"));
        p.addProperty("category", "friendly");
        p.addProperty("allowed", true);
        p.add("faces", new JsonArray());
        p.add("photos", new JsonArray());
        people.add(p);
        return StandInServer.json(201, p.deepCopy());
    }

    /** UpdatePersonBody: name, main photo, the faces kept, photos to delete, locations; absent fields stay. */
    private JsonObject update(JsonObject p, JsonObject body) {
        if (body.has("name") && !body.get("name").isJsonNull()) p.add("name", body.get("name"));
        if (body.has("main_photo") && !body.get("main_photo").isJsonNull()) p.add("main_photo", body.get("main_photo"));
        if (body.has("locations") && !body.get("locations").isJsonNull()) p.add("locations", locations(body.get("locations")));
        if (body.has("faces") && body.get("faces").isJsonArray()) {
            JsonArray kept = new JsonArray();
            for (JsonElement f : p.getAsJsonArray("faces")) {
                for (JsonElement k : body.getAsJsonArray("faces")) {
                    if (k.getAsJsonObject().get("id").equals(f.getAsJsonObject().get("id"))) kept.add(f);
                }
            }
            p.add("faces", kept);
        }
        if (body.has("photos_to_delete") && body.get("photos_to_delete").isJsonArray()) {
            JsonArray gone = body.getAsJsonArray("photos_to_delete");
            JsonArray kept = new JsonArray();
            for (JsonElement ph : p.getAsJsonArray("photos")) if (!gone.contains(ph.getAsJsonObject().get("img_id"))) kept.add(ph);
            p.add("photos", kept);
        }
        return p.deepCopy();
    }

    /** Location ids as the profile carries them (strings), only this user's location. */
    private JsonArray locations(JsonElement given) {
        JsonArray a = new JsonArray();
        if (given != null && given.isJsonArray()) {
            for (JsonElement l : given.getAsJsonArray()) if (l.getAsString().equals(state.locationId)) a.add(state.locationId);
        }
        return a;
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }
}
