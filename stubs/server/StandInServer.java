// Stand-in server for the app's own backends: the core API (NormeTraRestService, under /yoda/v1/),
// app-hub (SsAppHubRestService, under /apphub/), location authorizations (under /authorizations/), app communications
// (CommunicationApi, the inbox, under /appcomm/), US address validation (AddressValidationRestService, under
// /addressvalidation/), Auth0 (under /auth0/, see StandInAuth) and the socket-link
// websocket (/socketlink), all on one local HTTPS port, served by okhttp's MockWebServer. Replies are computed
// from StandInState; changes (arming, lock, sensor rename, settings) are kept and pushed on the socket link.
// HTTPS because the Auth0 SDK accepts only https domains: the certificate is made at start, trustInThisJvm()
// lets a test's clients trust it, main() prints it for a device.
// The content service (Contentful) is StandInContent, reached through its own CONNECT tunnel.
// The recorded clips' media (snapshot, preview, recording) are drawn by StandInMedia and served on signed links.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * start must run before port, baseUrl or any link helper, since they read the MockWebServer it
 * creates. route tries handlers in a fixed order: /auth0 and /socketlink without a bearer, then
 * content hosts picked by the Host or :authority header, then clip media checked by its token,
 * then the signed-out GETs. Every other path needs a token that StandInAuth.verify accepts (else
 * 401) and goes to the handler for its prefix. A path no handler takes is recorded in unmatched
 * and answered 404. A RuntimeException, such as a malformed body, becomes 400. Socket-link clients
 * join only after identifying with a valid token and "uid:<userId>", and they then receive every
 * push.
 */
public final class StandInServer {
    public static final String DEFAULT_EMAIL = "user@standin.test";
    public static final String DEFAULT_PASSWORD = "standin-password";
    public static final String DEFAULT_CLIENT_ID = "standin-client";
    /** The app reads the user id from the claim that R.string.EXTRA_AUTH0_UID_CLAIM names. */
    public static final String DEFAULT_UID_CLAIM = "extra_auth0_uid_claim";

    public final StandInState state;
    public final String clientId;
    private final StandInAuth auth;
    private final StandInMonitoring monitoring;
    public final StandInBetaHub betaHub;
    public final StandInPcs pcs;
    /** The content service (Contentful), reached through its own tunnel: see StandInContent. */
    public final StandInContent content = new StandInContent();
    private final HeldCertificate certificate;
    private final Set<WebSocket> joined = ConcurrentHashMap.newKeySet();
    /** "METHOD /path" of each request that no handler took (answered 404), for a test to look at. */
    public final List<String> unmatched = new java.util.concurrent.CopyOnWriteArrayList<>();
    private MockWebServer server;

    public StandInServer() {
        this(DEFAULT_EMAIL, DEFAULT_PASSWORD, DEFAULT_CLIENT_ID, DEFAULT_UID_CLAIM);
    }

    public StandInServer(String email, String password, String clientId, String uidClaim) {
        this.state = new StandInState(email, password);
        this.clientId = clientId;
        this.auth = new StandInAuth(state, clientId, uidClaim);
        this.monitoring = new StandInMonitoring(state, this::push);
        this.betaHub = new StandInBetaHub(state, this::baseUrl);
        this.pcs = new StandInPcs(state);
        this.certificate = new HeldCertificate.Builder()
                .commonName("standin")
                .addSubjectAlternativeName("127.0.0.1")
                .addSubjectAlternativeName("localhost")
                .addSubjectAlternativeName(StandInContent.HOST)
                .addSubjectAlternativeName(StandInContent.DEFAULT_HOST)
                .build();
    }

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public synchronized StandInServer start(int port) throws IOException {
        server = new MockWebServer();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(),
                false);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return route(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), port);
        content.start(certificate, server.getDispatcher());
        return this;
    }

    public synchronized void stop() throws IOException {
        joined.forEach(s -> s.close(1001, "server stopping"));
        joined.clear();
        if (server != null) server.shutdown();
        server = null;
        content.stop();
    }

    public int port() {
        return server.getPort();
    }

    /**
     * https://127.0.0.1:port/ ; ApiEnvironment: yoda = base + "yoda/", appHub = base + "apphub/", devices = base + "devices/",
     * locationAuthorizations = base + "authorizations/", addressValidation = base + "addressvalidation/".
     */
    public String baseUrl() {
        return "https://127.0.0.1:" + port() + "/";
    }

    /** ApiEnvironment.socketLink */
    public String socketLinkUrl() {
        return "wss://127.0.0.1:" + port() + "/socketlink";
    }

    /** ApiEnvironment.auth0Domain (the SDK adds https://); auth0ClientID is clientId. */
    public String auth0Domain() {
        return "127.0.0.1:" + port() + "/auth0/";
    }

    public String certificatePem() {
        return certificate.certificatePem();
    }

    /** Makes this JVM's default trust store hold this server's certificate (and only it), for tests. */
    public void trustInThisJvm() throws IOException, GeneralSecurityException {
        trustInThisJvm(certificate);
    }

    /** Makes this JVM's default trust store hold the given certificate (and only it), for tests. */
    public static void trustInThisJvm(HeldCertificate certificate) throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("standin", certificate.certificate());
        File file = File.createTempFile("standin-trust", ".p12");
        file.deleteOnExit();
        char[] password = "standin".toCharArray();
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, password);
        }
        System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
    }

    /**
     * The browser's part of the Auth0 sign-in, for tests: posts the login form of the authorize URL that the
     * SDK opened, with these credentials, and returns the redirect (code or error) to hand back to the SDK.
     */
    public String browserSignIn(String authorizeUrl, String email, String password) throws IOException {
        HttpUrl url = HttpUrl.get(authorizeUrl);
        FormBody.Builder form = new FormBody.Builder();
        for (String name : url.queryParameterNames()) form.add(name, url.queryParameter(name));
        form.add("username", email).add("password", password);
        HandshakeCertificates trust = new HandshakeCertificates.Builder()
                .addTrustedCertificate(certificate.certificate()).build();
        OkHttpClient browser = new OkHttpClient.Builder().followRedirects(false)
                .sslSocketFactory(trust.sslSocketFactory(), trust.trustManager()).build();
        try (Response r = browser.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            return r.header("Location");
        }
    }

    // ---- routing ----

    private MockResponse route(RecordedRequest r) {
        HttpUrl url = r.getRequestUrl();
        String path = url.encodedPath();
        String method = r.getMethod();
        String body = r.getBody().readUtf8();
        try {
            if (path.startsWith("/auth0/")) {
                Map<String, String> query = new LinkedHashMap<>();
                for (String name : url.queryParameterNames()) query.put(name, url.queryParameter(name));
                // The SDK checks "iss" against its domain URL, https://host:port/auth0/ (auth0Domain()).
                String authority = r.getHeader(r.getHeader(":authority") != null ? ":authority" : "Host");
                String issuer = HttpUrl.get(url.scheme() + "://" + authority + "/auth0/").toString();
                return auth.handle(method, path.substring("/auth0".length()), query, r.getHeader("Content-Type"),
                        body, r.getHeader("Authorization"), issuer);
            }
            if (path.equals("/socketlink") || path.startsWith("/socketlink/")) {
                return new MockResponse().withWebSocketUpgrade(new Link());
            }
            String host = r.getHeader(r.getHeader(":authority") != null ? ":authority" : "Host");
            if (host != null && StandInContent.HOSTS.contains(host.replaceFirst(":\\d+$", ""))) {
                MockResponse reply = content.handle(method, url, r.getHeader("Authorization"));
                if (reply == null) unmatched.add(method + " " + host + path);
                return reply != null ? reply : error(404, "NotFound", method + " " + path);
            }
            if (path.startsWith("/media/clips/") && method.equals("GET")) { // signed links: the app's media clients send no bearer
                MockResponse media = clipMedia(path.substring("/media/clips/".length()), url);
                if (media == null) unmatched.add(method + " " + path);
                return media != null ? media : error(404, "NotFound", method + " " + path);
            }
            MockResponse open = signedOut(method, url);
            if (open != null) return open;
            JsonObject claims = auth.verify(StandInAuth.bearer(r.getHeader("Authorization")));
            if (claims == null) return error(401, "Unauthorized", "Missing or invalid bearer token.");
            MockResponse reply = null;
            Matcher sensors = match("/devices/v1/([^/]+)/([^/]+)/sensors", path); // the sensors service (SensorsApi)
            Matcher serial = match("/v1/accounts/([^/]+)/serial/([^/]+)", path); // base-station setup's serial check
            if (sensors != null && method.equals("GET")) reply = mine(sensors.group(1), state.account)
                    && mine(sensors.group(2), state.locationId) ? json(200, state.sensorList()) : forbidden();
            else if (serial != null && method.equals("GET")) {
                reply = mine(serial.group(1), state.accountId) ? serialOwner(serial.group(2)) : forbidden();
            }
            else if (path.startsWith("/yoda/v1/")) reply = yoda(method, path.substring("/yoda/v1/".length()), url, body);
            else if (path.startsWith("/apphub/monitoring/v1/locations/") && path.contains("/alarms")) {
                reply = monitoring.handle(method, path.substring("/apphub/monitoring/v1/locations/".length()), body);
            }
            else if (path.startsWith("/apphub/")) reply = appHub(method, path.substring("/apphub/".length()), url, body);
            else if (path.startsWith("/v1/resources/")) reply = betaHub.handle(method, path.substring("/v1/resources/".length()), body);
            else if (path.startsWith("/pcs/v2/users/")) reply = pcs.handle(method, path.substring("/pcs/v2/users/".length()), body);
            else if (path.startsWith("/authorizations/v1/")) reply = authorizations(method, path.substring("/authorizations/v1/".length()), body);
            else if (path.startsWith("/telegram/v1/")) reply = telegram(method, path.substring("/telegram/v1/".length()), body);
            else if (path.startsWith("/appcomm/v1/")) reply = appComm(method, path.substring("/appcomm/v1/".length()), url);
            else if (path.equals("/addressvalidation/v1/addresses") && method.equals("POST") && "US".equals(url.queryParameter("country"))) {
                JsonArray matches = new JsonArray(); // UsMatchesValidatedAddressResponse: one match a requested address
                for (JsonElement a : JsonParser.parseString(body).getAsJsonArray()) matches.add(StandInState.validateUsAddress(a.getAsJsonObject()));
                JsonObject o = new JsonObject();
                o.add("matches", matches);
                reply = json(200, o);
            }
            if (reply == null) unmatched.add(method + " " + path);
            return reply != null ? reply : error(404, "NotFound", method + " " + path);
        } catch (RuntimeException e) {
            return error(400, "BadRequest", String.valueOf(e.getMessage()));
        }
    }

    /**
     * The app-hub calls that the login makes before anyone signs in (no bearer): version check, e-mail lookup; and the
     * beta programs' pages, which the app's web views open.
     */
    private MockResponse signedOut(String method, HttpUrl url) {
        Matcher m;
        if (!method.equals("GET")) return null;
        if (url.encodedPath().startsWith("/v1/resources/programs/")) {
            return betaHub.handle(method, url.encodedPath().substring("/v1/resources/".length()), "");
        }
        if ((m = match("/apphub/v1/supported-apps/([^/]+)", url.encodedPath())) != null) {
            return json(200, state.supportedApp(m.group(1)));
        }
        if (match("/apphub/v1/users/email/[^/]+", url.encodedPath()) != null) {
            return json(200, state.emailExists(url.pathSegments().get(url.pathSize() - 1)));
        }
        return null;
    }

    private MockResponse yoda(String method, String p, HttpUrl url, String body) {
        Matcher m;
        // the locations that base-station setup created: their details and the master-PIN unlock of their base station
        if ((m = match("locations/([^/]+)/all", p)) != null && method.equals("GET") && state.isNewLocation(m.group(1))) {
            return json(200, state.newLocationDetails(m.group(1)));
        }
        if ((m = match("subscriptions/([^/]+)/pinUnlock", p)) != null && method.equals("POST")) {
            JsonObject unlock = state.pinUnlock(m.group(1), JsonParser.parseString(body).getAsJsonObject());
            if (unlock == null) return forbidden();
            return json(unlock.get("success").getAsBoolean() ? 200 : 400, unlock);
        }
        if ((m = match("users/([^/]+)/loginInfo", p)) != null && method.equals("GET")) {
            return mine(m.group(1), state.userId) ? json(200, state.loginInfo()) : forbidden();
        }
        if ((m = match("users/([^/]+)/loginInfo", p)) != null && method.equals("POST")) {
            if (!mine(m.group(1), state.userId)) return forbidden();
            String refused = state.updateLoginInfo(JsonParser.parseString(body).getAsJsonObject());
            if (refused == null) return new MockResponse().setResponseCode(200);
            JsonObject o = new JsonObject(); // BackendErrorSS2
            o.addProperty("errorType", refused);
            o.addProperty("code", 400);
            o.addProperty("message", refused);
            return json(400, o);
        }
        if ((m = match("users/([^/]+)/mobileDevices", p)) != null) {
            if (!mine(m.group(1), state.userId)) return forbidden();
            if (method.equals("GET")) return json(200, state.mobileDevices());
            if (method.equals("DELETE")) {
                JsonArray ids = JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("deviceIds");
                return state.signOutDevices(ids) ? new MockResponse().setResponseCode(200)
                        : error(404, "NotFound", "No such device signed in");
            }
        }
        if ((m = match("activation/([^/]+)/([^/]+)/location", p)) != null && method.equals("POST")) {
            // the location settings send the location's accountId here, the profile's save the user id
            if (!(mine(m.group(1), state.userId) || mine(m.group(1), state.accountId)) || !mine(m.group(2), state.locationId)) {
                return forbidden();
            }
            state.updateLocation(JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("location"));
            return new MockResponse().setResponseCode(200);
        }
        if ((m = match("locations/([^/]+)/time-zone", p)) != null && method.equals("PUT")) {
            if (!mine(m.group(1), state.locationId)) return forbidden();
            state.setTimeZone(JsonParser.parseString(body).getAsJsonObject().get("timeZone").getAsInt());
            return new MockResponse().setResponseCode(200);
        }
        if ((m = match("utility/zipInfo/([^/]+)", p)) != null && method.equals("GET")) {
            return orNotFound(state.zipInfo(m.group(1)));
        }
        if ((m = match("accounts/([^/]+)/locations", p)) != null && method.equals("GET")) {
            return mine(m.group(1), state.userId) ? json(200, state.userAccount()) : forbidden();
        }
        if ((m = match("accounts/([^/]+)/locations/alarmState", p)) != null && method.equals("GET")) {
            return mine(m.group(1), state.userId) ? json(200, state.alarmStates()) : forbidden();
        }
        if ((m = match("locations/([^/]+)/billing", p)) != null && method.equals("GET")) {
            return mine(m.group(1), state.locationId) ? json(200, state.billingDetails()) : forbidden();
        }
        if ((m = match("users/([^/]+)/paymentMethods", p)) != null && method.equals("GET")) {
            return mine(m.group(1), state.accountId) ? json(200, state.paymentProfiles()) : forbidden();
        }
        if ((m = match("users/([^/]+)/mfaOptIn", p)) != null && method.equals("GET")) {
            return mine(m.group(1), state.userId) ? json(200, state.mfaOptIn()) : forbidden();
        }
        if ((m = match("locations/([^/]+)/all", p)) != null && method.equals("GET")) {
            return mine(m.group(1), state.locationId) ? json(200, state.locationDetails()) : forbidden();
        }
        if ((m = match("ss3/subscriptions/([^/]+)/(.+)", p)) != null) {
            if (!mine(m.group(1), state.locationId)) return forbidden();
            String rest = m.group(2);
            if (rest.equals("state") && method.equals("GET")) return json(200, state.systemState());
            if ((m = match("state/([^/]+)", rest)) != null && method.equals("POST")) {
                JsonObject event = state.setAlarmState(m.group(1));
                if (event == null) return error(400, "InvalidState", "Unknown state " + m.group(1));
                publish(event);
                return json(200, state.systemState());
            }
            if (rest.equals("sensors") && method.equals("GET")) return json(200, state.sensorList());
            if (rest.equals("sensors") && method.equals("POST")) {
                List<JsonObject> events = new ArrayList<>();
                JsonObject reply = state.updateSensors(JsonParser.parseString(body).getAsJsonObject(), events);
                events.forEach(this::publish);
                return json(200, reply);
            }
            if ((m = match("settings/([^/]+)", rest)) != null) {
                if (method.equals("GET")) return json(200, state.settingsResponse());
                if (method.equals("POST")) return json(200, state.updateSettings(JsonParser.parseString(body).getAsJsonObject()));
            }
            if (rest.equals("messages/") && method.equals("DELETE")) {
                state.deleteMessages(JsonParser.parseString(body).getAsJsonArray());
                return new MockResponse().setResponseCode(204);
            }
            if ((m = match("messages/([^/]+)", rest)) != null && method.equals("DELETE")) {
                JsonArray one = new JsonArray();
                one.add(m.group(1));
                return state.deleteMessages(one) ? new MockResponse().setResponseCode(204)
                        : error(404, "NotFound", "No such message");
            }
            if (rest.equals("isConnected") && method.equals("GET")) {
                JsonObject o = new JsonObject();
                o.addProperty("isConnected", true);
                return json(200, o);
            }
            if (rest.equals("testAndName") && method.equals("POST")) { // "?exit" leaves the mode
                state.setTestAndName(!url.queryParameterNames().contains("exit"));
                return new MockResponse().setResponseCode(200);
            }
            return null;
        }
        if ((m = match("subscriptions/([^/]+)/events", p)) != null && method.equals("GET")) {
            if (!mine(m.group(1), state.locationId)) return forbidden();
            return json(200, state.eventList(intParam(url, "numEvents"), longParam(url, "fromTimestamp"),
                    longParam(url, "start"), longParam(url, "end"), url.queryParameter("eventCategory"),
                    url.queryParameter("camerasToFilter")));
        }
        if ((m = match("subscriptions/([^/]+)/events/(\\d+)", p)) != null && method.equals("GET")) {
            if (!mine(m.group(1), state.locationId)) return forbidden();
            return orNotFound(state.event(Long.parseLong(m.group(2))));
        }
        if ((m = match("subscriptions/([^/]+)/cameras", p)) != null && method.equals("GET")) {
            return mine(m.group(1), state.locationId) ? json(200, state.cameraList()) : forbidden();
        }
        if (p.equals("cameras/provisioningToken") && method.equals("POST")) {
            JsonObject token = state.provisioningToken(JsonParser.parseString(body).getAsJsonObject().get("sid").getAsString());
            return token != null ? json(200, token) : forbidden();
        }
        if ((m = match("cameras/([^/]+)", p)) != null && method.equals("GET")) {
            return orNotFound(state.camera(m.group(1)));
        }
        if ((m = match("doorlock/([^/]+)", p)) != null && method.equals("GET")) {
            return mine(m.group(1), state.locationId) ? json(200, state.locks()) : forbidden();
        }
        if ((m = match("doorlock/([^/]+)/([^/]+)/state", p)) != null && method.equals("POST")) {
            if (!mine(m.group(1), state.locationId)) return forbidden();
            JsonElement action = JsonParser.parseString(body).getAsJsonObject().get("state");
            JsonObject event = state.setLockState(m.group(2), action == null ? null : action.getAsString());
            if (event == null) return error(400, "InvalidLockCommand", "No such lock or action");
            // the lock reports on the socket link once it has turned, after the command's reply
            CompletableFuture.delayedExecutor(500, TimeUnit.MILLISECONDS).execute(() -> publish(event));
            return new MockResponse().setResponseCode(200);
        }
        if ((m = match("doorlock/([^/]+)/([^/]+)/command", p)) != null && method.equals("POST")) { // pairing, unsync
            if (!mine(m.group(1), state.locationId)) return forbidden();
            return state.hasLock(m.group(2)) ? new MockResponse().setResponseCode(200) : error(400, "InvalidLockCommand", "No such lock");
        }
        if ((m = match("users/(\\d+)", p)) != null && method.equals("GET")) { // ?activeOnly=false: the one location is active
            return mine(m.group(1), state.userId) ? json(200, state.user()) : forbidden();
        }
        return null;
    }

    private MockResponse appHub(String method, String p, HttpUrl url, String body) {
        Matcher m;
        if ((m = match("v1/recordings/(\\d+)", p)) != null && method.equals("DELETE")) { // a recorded clip deleted
            return state.removeClip(Long.parseLong(m.group(1))) ? new MockResponse().setResponseCode(204)
                    : error(404, "NotFound", "No clip " + m.group(1));
        }
        // base-station setup: a base station's Wi-Fi (by serial, or by the sid of a location that setup created) and
        // the new location that holds it (the stand-in has no location without a base station for a given sid)
        if ((m = match("v1/ss3/(subscriptions/)?([^/]+)/connection-status/wifi", p)) != null && method.equals("GET")
                && (m.group(1) == null || state.isNewLocation(m.group(2)))) {
            return orNotFound(state.baseStationWifiStatus(m.group(2), m.group(1) == null ? null : m.group(2)));
        }
        if (p.equals("v1/subscriptions/location") && method.equals("POST")) {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            if (request.has("sid") && !request.get("sid").isJsonNull()) return error(404, "NotFound", "No location without a base station");
            JsonObject created = state.createLocation(request);
            return created != null ? json(201, created)
                    : error(409, "BaseSerialAlreadyActive", "A location holds this base station already");
        }
        if ((m = match("v1/ss3/subscriptions/([^/]+)/(ssids|connection-status/wifi)", p)) != null && method.equals("GET")) {
            if (!mine(m.group(1), state.locationId)) return forbidden();
            return json(200, m.group(2).equals("ssids") ? state.wifiSsids() : state.wifiConnectionStatus());
        }
        if ((m = match("v1/ss3/([^/]+)/otas", p)) != null && method.equals("GET")) {
            return mine(m.group(1), state.account)
                    ? json(200, state.baseStationOta("true".equals(url.queryParameter("excludeAudio")))) : forbidden();
        }
        if ((m = match("v1/cameras/([^/]+)/status", p)) != null && method.equals("GET")) {
            return orNotFound(state.cameraOtaState(m.group(1)));
        }
        if ((m = match("suspensions/v1/suspensions/([^/]+)", p)) != null && method.equals("GET")) {
            // 404 is the service's "no suspension": the stand-in's location is never suspended.
            return mine(m.group(1), state.locationId) ? error(404, "NotFound", "No suspension") : forbidden();
        }
        if ((m = match("v1/subscriptions/([^/]+)/cancellations", p)) != null && method.equals("POST")) {
            if (!mine(m.group(1), state.locationId)) return forbidden();
            return state.requestCancellation(JsonParser.parseString(body).getAsJsonObject())
                    ? new MockResponse().setResponseCode(201) : error(409, "NoPaidPlan", "The plan is unpaid: nothing to cancel");
        }
        if ((m = match("v1/(reminders|scheduledEvents)(/.*)?", p)) != null) {
            return reminders(method, m.group(1).equals("reminders") ? "arming_reminder" : "scheduled_event",
                    m.group(2) == null ? "" : m.group(2), url, body);
        }
        if ((m = match("v1/users/([^/]+)/firebaseCredentials", p)) != null && method.equals("GET")) {
            if (!mine(m.group(1), state.userId)) return forbidden();
            JsonObject o = new JsonObject();
            o.addProperty("customToken", auth.firebaseToken());
            return json(200, o);
        }
        if ((m = match("v1/users/([^/]+)/marketingProfile", p)) != null && method.equals("POST")) {
            if (!mine(m.group(1), state.userId)) return forbidden();
            return json(200, state.marketingProfile(JsonParser.parseString(body).getAsJsonObject()));
        }
        if ((m = match("v1/subscriptions/([^/]+)/cameras", p)) != null && method.equals("GET")) {
            return mine(m.group(1), state.locationId) ? json(200, state.cameraList()) : forbidden();
        }
        if ((m = match("v1/cameras/([^/]+)", p)) != null && method.equals("GET")) {
            return orNotFound(state.camera(m.group(1)));
        }
        if ((m = match("v1/cameras/([^/]+)/settings", p)) != null && method.equals("PATCH")) {
            return orNotFound(state.updateCameraSettings(m.group(1), JsonParser.parseString(body).getAsJsonObject()));
        }
        // Started operations answer 202 with the operation to follow; v1/operations/{uuid} gives its result.
        if ((m = match("v1/cameras/([^/]+)/wifi-speed-test", p)) != null && method.equals("POST")) {
            return accepted(state.startSpeedTest(m.group(1)));
        }
        if ((m = match("v1/ss3/subscriptions/([^/]+)/camera-setup", p)) != null && method.equals("POST")) {
            if (!mine(m.group(1), state.locationId)) return forbidden();
            JsonObject reply = state.setUpCamera(JsonParser.parseString(body).getAsJsonObject());
            return reply != null ? json(200, reply) : error(404, "NotFound", "No camera paired under that serial, or no such token");
        }
        if ((m = match("v1/ss3/subscriptions/([^/]+)/camera-wifi", p)) != null && method.equals("POST")) {
            if (!mine(m.group(1), state.locationId)) return forbidden();
            return orNotFound(state.changeCameraWifi(JsonParser.parseString(body).getAsJsonObject()));
        }
        if ((m = match("v1/ss3/subscriptions/([^/]+)/cameras/([^/]+)/ssids", p)) != null && method.equals("GET")) {
            return mine(m.group(1), state.locationId) ? accepted(state.startCameraScan(m.group(2))) : forbidden();
        }
        if ((m = match("v1/ss3/([^/]+)/ota-requests", p)) != null && method.equals("POST")) {
            if (!mine(m.group(1), state.account)) return forbidden();
            JsonObject reply = state.requestBaseStationOta();
            return reply.has("_links") ? accepted(reply) : json(200, reply);
        }
        if ((m = match("v1/operations/([^/]+)", p)) != null && method.equals("GET")) {
            JsonObject op = state.operation(m.group(1));
            return op == null ? error(404, "NotFound", "No operation " + m.group(1))
                    : json(200, op).setHeader("ETag", "\"" + m.group(1) + "\"");
        }
        if ((m = match("monitoring/v(1|2)/locations/([^/]+)/features", p)) != null) {
            if (!mine(m.group(2), state.locationId)) return forbidden();
            if (method.equals("GET")) return json(200, state.monitoringFeatures());
            if (method.equals("POST")) return orNotFound(state.setMonitoringFeature(JsonParser.parseString(body).getAsJsonObject(), true));
        }
        if ((m = match("monitoring/v1/locations/([^/]+)/monitoring", p)) != null) {
            if (!mine(m.group(1), state.locationId)) return forbidden();
            if (method.equals("GET")) return json(200, state.locationMonitoring());
            if (method.equals("PATCH")) return json(200, state.patchLocationMonitoring(JsonParser.parseString(body).getAsJsonObject()));
        }
        if ((m = match("monitoring/v1/locations/([^/]+)/features/([^/]+)", p)) != null && method.equals("PUT")) {
            if (!mine(m.group(1), state.locationId)) return forbidden();
            JsonObject put = JsonParser.parseString(body).getAsJsonObject(); // MonitoringFeaturePutBody: enabled
            put.addProperty("name", m.group(2));
            return state.setMonitoringFeature(put, false) != null ? new MockResponse().setResponseCode(204)
                    : error(404, "NotFound", "No such feature");
        }
        if ((m = match("monitoring/v1/locations/([^/]+)/permits(/(police|fire))?", p)) != null) {
            if (!mine(m.group(1), state.locationId)) return forbidden();
            if (m.group(3) == null) return method.equals("GET") ? json(200, state.permits()) : null;
            if (method.equals("DELETE")) return json(200, state.setPermit(m.group(3), null));
            return json(200, state.setPermit(m.group(3), JsonParser.parseString(body).getAsJsonObject())); // POST, PUT
        }
        if (p.equals("monitoring/v1/locations/validations/safeword") && method.equals("POST")) {
            return json(200, StandInState.validateSafeWord(JsonParser.parseString(body).getAsJsonObject().get("safeword").getAsString()));
        }
        if ((m = match("v1/ss3/([^/]+)/sensors/([^/]+)/firmware-updates", p)) != null && method.equals("GET")) {
            return mine(m.group(1), state.account) ? orNotFound(state.lockFirmware(m.group(2))) : forbidden();
        }
        if ((m = match("v1/ss3/([^/]+)/lock/([^/]+)/calibrations(/confirmations)?", p)) != null && method.equals("POST")) {
            if (!mine(m.group(1), state.account)) return forbidden();
            if (m.group(3) == null) return orNotFound(state.calibrateLock(m.group(2)));
            return new MockResponse().setResponseCode(state.calibrateLock(m.group(2)) == null ? 404 : 200);
        }
        if ((m = match("v1/account/([^/]+)/canActivateSim", p)) != null && method.equals("GET")) {
            if (!mine(m.group(1), state.account)) return forbidden();
            JsonObject o = new JsonObject(); // BaseStationCanActivateSimResponse: the base station's cell module is no 2G one
            o.addProperty("canActivateSim", true);
            return json(200, o);
        }
        return null;
    }

    /**
     * A recorded clip's media, its link signed with the clip's token: its snapshot ({clipId}.jpg, a frame of the camera's
     * plain grey picture), its motion-JPEG preview ({clipId}.mjpg?fps=&width=: fps frames a second from the clip's
     * first second to its last, the first second in the X-frame-start header, each frame at the width asked for) or
     * its recording ({clipId}.mp4, a frame a second). Null for other media.
     */
    private MockResponse clipMedia(String name, HttpUrl url) {
        Matcher m = match("(\\d+)\\.(jpg|mjpg|mp4)", name);
        if (m == null) return null;
        long[] span = state.clipSpan(Long.parseLong(m.group(1)), url.queryParameter("token"));
        if (span == null) return error(404, "NotFound", "No clip " + m.group(1));
        int seconds = (int) (span[1] - span[0]);
        if (m.group(2).equals("jpg")) {
            return new MockResponse().setResponseCode(200).setHeader("Content-Type", "image/jpeg")
                    .setBody(StandInMedia.jpeg(320, java.awt.Color.GRAY));
        }
        if (m.group(2).equals("mp4")) {
            return new MockResponse().setResponseCode(200).setHeader("Content-Type", "video/mp4")
                    .setBody(StandInMedia.mp4(320, 180, seconds));
        }
        Integer fps = intParam(url, "fps"), width = intParam(url, "width");
        int w = width == null ? 640 : Math.max(50, Math.min(width, 1280));
        // as a recording read from storage, the stream starts a moment after the request (the app lays out its
        // player meanwhile: MjpegPlayer needs its size before the first frame)
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "video/x-motion-jpeg")
                .setHeader("X-frame-start", span[0]).setBody(StandInMedia.mjpeg(w, seconds * (fps == null ? 1 : fps) + 1))
                .setHeadersDelay(300, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The location authorizations service (ApiEnvironment.locationAuthorizations, base + "authorizations/"): grants. */
    private MockResponse authorizations(String method, String p, String body) {
        Matcher m = match("locations/([^/]+)(/revoke)?", p);
        if (m == null) return null;
        if (!mine(m.group(1), state.locationId)) return forbidden();
        JsonObject given = method.equals("POST") ? JsonParser.parseString(body).getAsJsonObject() : null;
        if (m.group(2) != null && given != null) {
            return state.revokeGrant(given) ? new MockResponse().setResponseCode(200) : error(404, "NotFound", "No such grant");
        }
        if (m.group(2) == null && method.equals("GET")) return json(200, state.grantAuthorizations());
        if (m.group(2) == null && given != null) { // ?resend: a grant of the same e-mail and role is sent again
            JsonObject grant = state.grant(given);
            return grant != null ? json(200, grant) : error(409, "UserLimitReached", "The location has its most users.");
        }
        return null;
    }

    /**
     * The alerts service (ApiEnvironment.telegram, base + "telegram/"): the location's e-mail and SMS alert recipients
     * (an SMS recipient confirmed with the code texted to its phone), and the phones that the app registers for push
     * with their alert settings.
     */
    private MockResponse telegram(String method, String p, String body) {
        Matcher m;
        if ((m = match("registrations/subscriptions/([^/]+)/(emailDevices|smsDevices|pushDevices)", p)) != null && method.equals("GET")) {
            if (!mine(m.group(1), state.locationId)) return forbidden();
            return json(200, m.group(2).equals("emailDevices") ? state.emailRecipients()
                    : m.group(2).equals("smsDevices") ? state.smsRecipients() : state.pushDevices());
        }
        if (p.equals("registrations/email") && method.equals("POST")) { // the new recipient's id is in Location
            JsonObject r = state.addEmailRecipient(JsonParser.parseString(body).getAsJsonObject());
            return r == null ? forbidden() : new MockResponse().setResponseCode(201)
                    .setHeader("Location", baseUrl() + "telegram/v1/registrations/email/" + r.get("emailDeviceId").getAsString());
        }
        if (p.equals("registrations/sms") && method.equals("POST")) { // as for e-mail; the body is the registration
            JsonObject r = state.addSmsRecipient(JsonParser.parseString(body).getAsJsonObject());
            return r == null ? forbidden() : json(201, r)
                    .setHeader("Location", baseUrl() + "telegram/v1/registrations/sms/" + r.get("smsDeviceId").getAsString());
        }
        if ((m = match("registrations/sms/([^/]+)/confirmations", p)) != null && method.equals("POST")) {
            return orNotFound(state.confirmSmsRecipient(m.group(1), JsonParser.parseString(body).getAsJsonObject()));
        }
        if (p.equals("registrations/pushRegistrations") && method.equals("POST")) {
            return state.registerPushDevice(JsonParser.parseString(body).getAsJsonObject())
                    ? new MockResponse().setResponseCode(200) : forbidden();
        }
        if ((m = match("registrations/pushRegistrations/([^/]+)", p)) != null && method.equals("PATCH")) {
            return state.updatePushDevice(m.group(1), JsonParser.parseString(body).getAsJsonObject())
                    ? new MockResponse().setResponseCode(200) : error(404, "NotFound", "No such push device");
        }
        if ((m = match("registrations/users/([^/]+)/pushRegistrations/devices/(.+)", p)) != null && method.equals("DELETE")) {
            if (!mine(m.group(1), state.userId)) return forbidden();
            return state.unregisterPushDevice(HttpUrl.get(baseUrl() + m.group(2)).pathSegments().get(0))
                    ? new MockResponse().setResponseCode(204) : error(404, "NotFound", "No such push device");
        }
        return null;
    }

    /** App communications (CommunicationApi): the inbox's messages of the location, read and completed (dismissed). */
    private MockResponse appComm(String method, String p, HttpUrl url) {
        Matcher m;
        if ((m = match("accounts/([^/]+)/locations/([^/]+)/messages", p)) != null && method.equals("GET")) {
            if (!mine(m.group(1), state.accountId) || !mine(m.group(2), state.locationId)) return forbidden();
            JsonObject o = new JsonObject();
            o.add("messages", state.communications(url.queryParameter("subChannel")));
            return json(200, o);
        }
        if ((m = match("messages/([^/]+)/(read|complete)", p)) != null && method.equals("POST")) {
            return state.updateCommunication(m.group(1), m.group(2).equals("complete"))
                    ? new MockResponse().setResponseCode(204) : error(404, "NotFound", "No message " + m.group(1));
        }
        return null;
    }

    /** A base station's owner: 200 with the location that holds it, 204 for a serial that no location holds. */
    private MockResponse serialOwner(String serial) {
        String sid = state.locationOfSerial(serial);
        if (sid == null) return new MockResponse().setResponseCode(204);
        JsonObject o = new JsonObject();
        o.addProperty("locationId", sid);
        return json(200, o);
    }

    private static MockResponse accepted(JsonObject o) {
        return o == null ? error(404, "NotFound", "No such device") : json(202, o);
    }

    /** v1/reminders (arming reminders) and v1/scheduledEvents (scheduled arming): ReminderResponse(Wrapper). */
    private MockResponse reminders(String method, String type, String rest, HttpUrl url, String body) {
        Matcher m;
        if (rest.isEmpty() && method.equals("POST")) {
            JsonObject reminder = JsonParser.parseString(body).getAsJsonObject();
            if (state.clashes(type, null, reminder)) return error(409, "Conflict", "A schedule already runs at this time.");
            return json(200, state.saveReminder(type, null, reminder));
        }
        if (match("/devices/([^/]+)", rest) != null) {
            String deviceId = url.pathSegments().get(url.pathSize() - 1); // decoded: the app's device ids hold ';', ' '
            if (method.equals("GET")) return json(200, state.reminders(type, deviceId));
            if (method.equals("DELETE")) {
                state.removeReminders(type, null, deviceId);
                return new MockResponse().setResponseCode(204);
            }
        }
        if ((m = match("/locations/([^/]+)", rest)) != null) {
            if (!mine(m.group(1), state.locationId)) return forbidden();
            if (method.equals("GET")) return json(200, state.reminders(type, url.queryParameter("deviceId")));
            if (method.equals("PUT")) {
                JsonObject options = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("options");
                return json(200, state.pauseReminders(type, options.get("paused").getAsBoolean()));
            }
        }
        if ((m = match("/([^/]+)", rest)) != null) {
            if (method.equals("GET")) return orNotFound(state.reminder(type, m.group(1)));
            if (method.equals("PUT")) {
                JsonObject reminder = JsonParser.parseString(body).getAsJsonObject();
                if (state.clashes(type, m.group(1), reminder)) return error(409, "Conflict", "A schedule already runs at this time.");
                return orNotFound(state.saveReminder(type, m.group(1), reminder));
            }
            if (method.equals("DELETE")) {
                return state.removeReminders(type, m.group(1), null) ? new MockResponse().setResponseCode(204)
                        : error(404, "NotFound", "No such item");
            }
        }
        return null;
    }

    // ---- socket link: hello, identify (bearer token, join "uid:<id>"), then standard events ----

    private final class Link extends WebSocketListener {
        @Override
        public void onOpen(WebSocket socket, Response response) {
            socket.send(cloudEvent("com.normetra.service.hello", new JsonObject()));
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            JsonObject message = JsonParser.parseString(text).getAsJsonObject();
            if (!"com.normetra.connection.identify".equals(message.get("type").getAsString())) return;
            JsonObject data = message.getAsJsonObject("data");
            JsonObject claims = auth.verify(data.getAsJsonObject("auth").get("token").getAsString());
            JsonArray join = data.getAsJsonArray("join");
            if (claims == null || join == null || !join.contains(new com.google.gson.JsonPrimitive("uid:" + state.userId))) {
                JsonObject error = new JsonObject();
                error.addProperty("message", "unauthorized");
                socket.send(cloudEvent("com.normetra.service.error", error));
                socket.close(1008, "unauthorized");
                return;
            }
            joined.add(socket);
            JsonObject subscribed = new JsonObject();
            subscribed.add("namespaces", join);
            socket.send(cloudEvent("com.normetra.namespace.subscribed", subscribed));
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            joined.remove(socket);
            socket.close(1000, null);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            joined.remove(socket);
        }
    }

    private void publish(JsonObject event) {
        push("com.normetra.event.standard", event);
    }

    private void push(String type, JsonObject data) {
        String text = cloudEvent(type, data);
        joined.forEach(s -> s.send(text));
    }

    // ---- a test's own calls, as a person at the system would act ----

    /** Presses the setup button of a new sensor (StandInState.pairSensor); its event goes out on the socket link. */
    public boolean pressSensorButton(String serial, int type) {
        JsonObject event = state.pairSensor(serial, type);
        if (event != null) publish(event);
        return event != null;
    }

    /** Trips the sensor while the system is armed: the alarm event, then the monitoring centre's alarm, go out. */
    public boolean tripSensor(String serial) {
        JsonObject event = state.tripSensor(serial);
        if (event == null) return false;
        publish(event);
        monitoring.alarmFor(event);
        return true;
    }

    /** The lock jams while locking (or unlocking): its lock error goes out on the socket link. */
    public boolean jamLock(String serial, boolean locking) {
        JsonObject event = state.jamLock(serial, locking);
        if (event != null) publish(event);
        return event != null;
    }

    /** The lock's batteries run low: its low-battery event goes out on the socket link. */
    public boolean lowLockBattery(String serial) {
        JsonObject event = state.lowLockBattery(serial);
        if (event != null) publish(event);
        return event != null;
    }

    /** The camera sees motion and records a clip: its event, carrying the clip, goes out on the socket link. */
    public boolean recordClip(String cameraUuid) {
        JsonObject event = state.recordClip(cameraUuid, baseUrl() + "media/clips/");
        if (event != null) publish(event);
        return event != null;
    }

    /** The monitoring centre's latest alarm (AlarmDetailsResponse), null if none. */
    public JsonObject latestAlarm() {
        return monitoring.latest();
    }

    private static String cloudEvent(String type, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("specversion", "1.0");
        o.addProperty("datacontenttype", "application/json");
        o.addProperty("id", "standin-" + System.nanoTime());
        o.addProperty("source", "standin");
        o.addProperty("time", java.time.Instant.now().toString());
        o.addProperty("type", type);
        o.add("data", data);
        return o.toString();
    }

    // ---- helpers ----

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static boolean mine(String given, String own) {
        return own.equals(given);
    }

    private static Integer intParam(HttpUrl url, String name) {
        String v = url.queryParameter(name);
        return v == null ? null : Integer.valueOf(v);
    }

    private static Long longParam(HttpUrl url, String name) {
        String v = url.queryParameter(name);
        return v == null ? null : Long.valueOf(v);
    }

    private static MockResponse orNotFound(JsonObject o) {
        return o == null ? error(404, "NotFound", "No such item") : json(200, o);
    }

    private static MockResponse forbidden() {
        return error(403, "Forbidden", "Not this user's account or location.");
    }

    private static MockResponse error(int code, String type, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("statusCode", code); // BackendErrorSS3 reads the status from here (404 = none)
        o.addProperty("type", type);
        o.addProperty("message", message);
        return json(code, o);
    }

    static MockResponse json(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }

    static MockResponse html(int code, String body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "text/html; charset=utf-8").setBody(body);
    }

    static MockResponse redirect(String location) {
        return new MockResponse().setResponseCode(302).setHeader("Location", location);
    }

    /** java server.StandInServer [port]: serves until killed and prints what the app's settings need. */
    public static void main(String[] args) throws Exception {
        StandInServer s = new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println("Stand-in backends at " + s.baseUrl());
        System.out.println("  yoda         " + s.baseUrl() + "yoda/");
        System.out.println("  appHub       " + s.baseUrl() + "apphub/");
        System.out.println("  locationAuthorizations " + s.baseUrl() + "authorizations/");
        System.out.println("  addressValidation " + s.baseUrl() + "addressvalidation/");
        System.out.println("  socketLink   " + s.socketLinkUrl());
        System.out.println("  pcs          " + s.baseUrl() + "pcs/   betaHub " + s.baseUrl());
        System.out.println("  auth0Domain  " + s.auth0Domain() + "   auth0ClientID " + s.clientId);
        System.out.println("  content      " + StandInContent.HOST + " through the HTTPS proxy 127.0.0.1:" + s.content.port());
        System.out.println("  user         " + s.state.email + " / " + s.state.password);
        System.out.println(s.certificatePem());
        Thread.currentThread().join();
    }
}
