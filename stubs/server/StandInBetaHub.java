// Stand-in for the beta hub service (ApiEnvironment.betaHub; BetaHubRestService, whose paths start at the host's
// root: /v1/resources/locations/{sid}/enrollments[/{programId}]): the beta programs open to the location and its
// enrolment in each (BetaProgramSummary list, BetaProgramDetails); the app's PATCH enrols or unenrols (consenting to
// the terms' version when it sends one), kept with its history. Each program's pages (details, enrolled, impact,
// unenrolled: a short HTML page) and terms (a one-page PDF written here) are served at the absolute URLs that the
// details give (/v1/resources/programs/{id}/{page} on this server, open without sign-in as a browser reads them).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;

public final class StandInBetaHub {
    private final StandInState state;
    /** The server's base URL (https://host:port/), known once it has started: the pages' URLs are absolute. */
    private final Supplier<String> baseUrl;
    /** Program (BetaProgramFullDescription) by id. */
    private final Map<String, JsonObject> programs = new LinkedHashMap<>();
    /** The location's enrolment (BetaProgramFullEnrollmentDetails) and terms consent by program id. */
    private final Map<String, JsonObject> enrollments = new LinkedHashMap<>();
    private final Map<String, JsonObject> terms = new LinkedHashMap<>();

    StandInBetaHub(StandInState state, Supplier<String> baseUrl) {
        this.state = state;
        this.baseUrl = baseUrl;
        program("beta-0001", "early_firmware", "Early firmware", "Get base station and sensor updates before everyone else.");
        program("beta-0002", "smart_alerts", "Smart alerts", "Try new kinds of alerts from your cameras.");
    }

    private void program(String id, String name, String displayName, String description) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("name", name);
        p.addProperty("displayName", displayName);
        p.addProperty("description", description);
        p.addProperty("scope", "location");
        p.addProperty("resourceType", "location");
        p.addProperty("isEnabled", true);
        p.addProperty("clientType", "android,ios");
        p.addProperty("detailsUrl", "v1/resources/programs/" + id + "/details"); // the program's page (the app shows a URL or a content entry)
        p.add("educationalResources", new JsonArray());
        p.add("unenrollment", JsonParser.parseString("{\"impactUrl\":\"v1/resources/programs/" + id + "/impact\","
                + "\"completedUrl\":\"v1/resources/programs/" + id + "/unenrolled\"}"));
        programs.put(id, p);
        JsonObject e = new JsonObject();
        e.addProperty("completedUrl", "v1/resources/programs/" + id + "/enrolled");
        e.add("resources", JsonParser.parseString("[\"location\"]"));
        e.add("history", new JsonArray());
        enrollments.put(id, e);
        JsonObject t = new JsonObject();
        t.addProperty("version", "2024-01-01T00:00:00Z"); // the app orders terms versions as ISO-8601 instants
        t.addProperty("url", "v1/resources/programs/" + id + "/terms"); // the pages' paths are made absolute in the details
        t.addProperty("isConsented", false);
        t.addProperty("isConsentRequired", true);
        t.add("history", new JsonArray());
        terms.put(id, t);
    }

    /** The location's enrolment in that program (BetaProgramDetails: isEnrolled, the enrolment's history, the terms' consent), for a test to read. */
    public synchronized JsonObject program(String id) {
        return details(id);
    }

    /** path: from /v1/resources/ on. Null if no call of this service. */
    synchronized MockResponse handle(String method, String path, String body) {
        Matcher page = Pattern.compile("programs/([^/]+)/(details|enrolled|impact|unenrolled|terms)").matcher(path);
        if (page.matches() && method.equals("GET")) {
            if (!programs.containsKey(page.group(1))) return StandInServer.json(404, error(404, "No program " + page.group(1)));
            String name = programs.get(page.group(1)).get("displayName").getAsString();
            if (!page.group(2).equals("terms")) {
                return StandInServer.html(200, "<html><body><h1>" + name + "</h1><p>" + page.group(2) + "</p></body></html>");
            }
            return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/pdf")
                    .setBody(new okio.Buffer().write(termsPdf(name)));
        }
        Matcher m = Pattern.compile("locations/([^/]+)/enrollments(/([^/]+))?").matcher(path);
        if (!m.matches()) return null;
        if (!state.locationId.equals(m.group(1))) return StandInServer.json(403, error(403, "Not this user's location."));
        if (m.group(3) == null) {
            if (!method.equals("GET")) return null;
            JsonArray a = new JsonArray();
            programs.keySet().forEach(id -> a.add(summary(id)));
            return StandInServer.json(200, a);
        }
        String id = m.group(3);
        if (!programs.containsKey(id)) return StandInServer.json(404, error(404, "No program " + id));
        if (method.equals("GET")) return StandInServer.json(200, details(id));
        if (method.equals("PATCH")) {
            enroll(id, JsonParser.parseString(body).getAsJsonObject());
            return new MockResponse().setResponseCode(204);
        }
        return null;
    }

    /** BetaHubEnrollmentPatchBody: enrols (with consent to the terms' version, if sent) or unenrols. */
    private void enroll(String id, JsonObject patch) {
        String now = Instant.now().toString();
        JsonObject e = enrollments.get(id);
        boolean enrolling = patch.get("isEnrolled").getAsBoolean();
        JsonObject record = new JsonObject();
        record.addProperty("action", enrolling ? "enrollment" : "unenrollment");
        record.addProperty("timestamp", now);
        record.add("resources", e.get("resources").deepCopy());
        if (enrolling) {
            e.addProperty("enrollmentTimestamp", now);
            e.addProperty("activationTimestamp", now);
            e.remove("unenrollmentTimestamp");
            JsonObject activation = new JsonObject();
            activation.addProperty("timestamp", now);
            activation.addProperty("userId", state.userId);
            activation.add("mobileDeviceId", patch.get("mobileDeviceId"));
            record.add("activation", activation);
        } else {
            e.remove("enrollmentTimestamp");
            e.remove("activationTimestamp");
            e.addProperty("unenrollmentTimestamp", now);
            record.addProperty("userId", state.userId);
            record.add("mobileDeviceId", patch.get("mobileDeviceId"));
        }
        e.getAsJsonArray("history").add(record);
        if (patch.has("termsAndConditions") && patch.get("termsAndConditions").isJsonObject()) {
            JsonObject consent = patch.getAsJsonObject("termsAndConditions");
            JsonObject t = terms.get(id);
            boolean consented = consent.get("isConsented").getAsBoolean();
            t.add("version", consent.get("version"));
            t.addProperty("isConsented", consented);
            JsonObject h = new JsonObject();
            h.addProperty("action", consented ? "consent" : "revoke");
            h.addProperty("actorId", state.userId);
            h.add("mobileDeviceId", patch.get("mobileDeviceId"));
            h.addProperty("timestamp", now);
            t.getAsJsonArray("history").add(h);
        }
    }

    /** BetaProgramSummary */
    private JsonObject summary(String id) {
        JsonObject p = programs.get(id);
        JsonObject program = new JsonObject();
        for (String k : new String[]{"id", "name", "displayName", "description", "scope", "resourceType", "isEnabled", "clientType"}) {
            program.add(k, p.get(k));
        }
        JsonObject e = enrollments.get(id);
        JsonObject enrollment = new JsonObject();
        enrollment.addProperty("isEligible", true);
        for (String k : new String[]{"activationTimestamp", "enrollmentTimestamp", "unenrollmentTimestamp"}) {
            if (e.has(k)) enrollment.add(k, e.get(k));
        }
        JsonObject t = terms.get(id);
        JsonObject termsSummary = new JsonObject();
        termsSummary.add("isConsentRequired", t.get("isConsentRequired"));
        JsonArray history = t.getAsJsonArray("history");
        if (t.get("isConsented").getAsBoolean()) {
            termsSummary.add("consentedTimestamp", history.get(history.size() - 1).getAsJsonObject().get("timestamp"));
        }
        JsonObject o = new JsonObject();
        o.add("program", program);
        o.add("termsAndConditions", termsSummary);
        o.add("enrollment", enrollment);
        return o;
    }

    /** BetaProgramDetails */
    private JsonObject details(String id) {
        JsonObject o = new JsonObject();
        JsonObject program = programs.get(id).deepCopy();
        absolute(program, "detailsUrl");
        absolute(program.getAsJsonObject("unenrollment"), "impactUrl");
        absolute(program.getAsJsonObject("unenrollment"), "completedUrl");
        o.add("program", program);
        JsonArray t = new JsonArray();
        JsonObject current = terms.get(id).deepCopy();
        absolute(current, "url");
        t.add(current);
        o.add("termsAndConditions", t);
        o.add("eligibility", JsonParser.parseString("[{\"description\":\"A base station at the location\",\"isEligible\":true}]"));
        o.addProperty("isEnrolled", enrollments.get(id).has("enrollmentTimestamp"));
        JsonObject enrollment = enrollments.get(id).deepCopy();
        absolute(enrollment, "completedUrl");
        o.add("enrollment", enrollment);
        return o;
    }

    /** The page path under that key, as an absolute URL on this server. */
    private void absolute(JsonObject o, String key) {
        o.addProperty(key, baseUrl.get() + o.get(key).getAsString());
    }

    /** A one-page PDF (PDF 1.4, Helvetica) that reads "{program} terms and conditions", its cross-reference table counted here. */
    static byte[] termsPdf(String program) {
        String text = (program + " terms and conditions").replaceAll("[()\\\\]", "");
        String content = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }
}
