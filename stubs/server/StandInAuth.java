// Stand-in for the Auth0 tenant that the app signs in with (com.auth0.android 2.x): the hosted
// login page (/authorize, PKCE code flow), /oauth/token (authorization_code, refresh_token and password
// grants), /userinfo, /.well-known/jwks.json, /v2/logout and /dbconnections/change_password (the reset mail). A sign-in
// that names its device (device_id, device) records it in the user's mobile devices; its refresh tokens work while
// the device stays signed in. Tokens are RS256 JWTs signed with a key made at
// start; the API side (StandInServer) accepts a bearer token only when this signer made it and it has not expired.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;

/**
 * signIn stores each accepted login form as a grant under a random one-time code; token removes
 * that code, checks the PKCE verifier and redirect_uri against the grant, and issues signed tokens
 * plus a random refresh token kept in memory. refreshDevices ties such a token to the device named
 * at sign-in, and StandInState's device list decides whether it still works. verify, used by
 * /userinfo, checks only the signature and exp, and all user data come from the single account in
 * StandInState.
 */
final class StandInAuth {
    static final long TOKEN_SECONDS = 24 * 3600;
    private static final String KEY_ID = "standin-1";

    private final StandInState state;
    private final String clientId;
    private final String uidClaim;
    private final KeyPair keys;
    private final SecureRandom random = new SecureRandom();
    /** Codes handed to the redirect, until /oauth/token takes them once. */
    private final Map<String, Map<String, String>> codes = new ConcurrentHashMap<>();
    private final Map<String, Long> refreshTokens = new ConcurrentHashMap<>();
    /** The device id that each refresh token was issued to, for the sign-in that named one. */
    private final Map<String, String> refreshDevices = new ConcurrentHashMap<>();

    StandInAuth(StandInState state, String clientId, String uidClaim) {
        this.state = state;
        this.clientId = clientId;
        this.uidClaim = uidClaim;
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            keys = g.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** path: the part after /auth0; issuer: https://host:port/auth0/ as the SDK builds it from the domain. */
    MockResponse handle(String method, String path, Map<String, String> query, String contentType, String body,
                 String authorization, String issuer) {
        switch (method + " " + path) {
            case "GET /authorize":
                return StandInServer.html(200, loginPage(query, null));
            case "POST /authorize":
                return signIn(form(body), issuer);
            case "POST /oauth/token":
                return token(contentType != null && contentType.startsWith("application/x-www-form-urlencoded")
                        ? form(body) : json(body), issuer);
            case "GET /userinfo": {
                JsonObject claims = verify(bearer(authorization));
                if (claims == null) return error(401, "invalid_token", "The access token is not valid.");
                return StandInServer.json(200, profile());
            }
            case "GET /.well-known/jwks.json":
                return StandInServer.json(200, jwks());
            case "POST /dbconnections/change_password": {
                Map<String, String> p = contentType != null && contentType.startsWith("application/x-www-form-urlencoded")
                        ? form(body) : json(body);
                if (!clientId.equals(p.get("client_id"))) return error(401, "access_denied", "Unauthorized client.");
                if (p.get("email") == null || p.get("connection") == null) return error(400, "bad.request", "Missing email or connection.");
                state.requestPasswordReset(p.get("email"));
                return StandInServer.html(200, "We've just sent you an email to reset your password.");
            }
            case "GET /v2/logout": {
                String to = query.get("returnTo");
                return to == null ? StandInServer.html(200, "<p>Signed out.</p>") : StandInServer.redirect(to);
            }
            default:
                return error(404, "not_found", "Not found: " + path);
        }
    }

    /** The claims of a token this stand-in signed and that has not expired, else null. */
    JsonObject verify(String token) {
        if (token == null) return null;
        String[] parts = token.split("\\.");
        if (parts.length != 3) return null;
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initVerify(keys.getPublic());
            s.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
            if (!s.verify(Base64.getUrlDecoder().decode(parts[2]))) return null;
            JsonObject claims = JsonParser.parseString(
                    new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            return claims.get("exp").getAsLong() > StandInState.now() ? claims : null;
        } catch (RuntimeException | GeneralSecurityException e) {
            return null;
        }
    }

    /** The custom token of app-hub's firebaseCredentials: the Firebase Auth stand-in reads its "uid" claim. */
    String firebaseToken() {
        JsonObject claims = new JsonObject();
        claims.addProperty("uid", state.userId);
        claims.addProperty("iat", StandInState.now());
        claims.addProperty("exp", StandInState.now() + 3600);
        return sign(claims);
    }

    static String bearer(String authorization) {
        return authorization != null && authorization.regionMatches(true, 0, "Bearer ", 0, 7)
                ? authorization.substring(7).trim() : null;
    }

    /** The plain login page: the authorize parameters ride along as hidden fields. */
    private String loginPage(Map<String, String> params, String message) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><body><h1>Sign in</h1>");
        if (message != null) b.append("<p style=\"color:#b00020\">").append(escape(message)).append("</p>");
        b.append("<form method=\"post\" action=\"authorize\">");
        params.forEach((k, v) -> {
            if (!k.equals("username") && !k.equals("password")) {
                b.append("<input type=\"hidden\" name=\"").append(escape(k)).append("\" value=\"")
                        .append(escape(v)).append("\">");
            }
        });
        String hint = params.getOrDefault("login_hint", params.getOrDefault("username", ""));
        b.append("<input name=\"username\" type=\"email\" value=\"").append(escape(hint)).append("\">")
                .append("<input name=\"password\" type=\"password\">")
                .append("<button type=\"submit\">Continue</button></form></body></html>");
        return b.toString();
    }

    /**
     * The login form's post. Right credentials: back to redirect_uri with a one-time code and the state.
     * Wrong ones: back with error=access_denied, the OAuth answer that the SDK reports as a failure.
     */
    private MockResponse signIn(Map<String, String> f, String issuer) {
        String redirect = f.get("redirect_uri");
        if (!clientId.equals(f.get("client_id")) || redirect == null) {
            return StandInServer.html(400, loginPage(f, "Unknown client or missing redirect_uri."));
        }
        Map<String, String> back = new LinkedHashMap<>();
        if (!checkPassword(f.get("username"), f.get("password"))) {
            // Auth0's hosted page instead keeps the user on the form with the error to try again;
            // here the app gets the failure at once.
            back.put("error", "access_denied");
            back.put("error_description", "Wrong email or password.");
        } else {
            String code = randomString();
            Map<String, String> grant = new HashMap<>(f);
            grant.put("auth_time", String.valueOf(StandInState.now()));
            // The code has no time limit here, only the single use in token, whereas Auth0's codes
            // are short-lived.
            codes.put(code, grant);
            if (f.get("device_id") != null) state.deviceSignedIn(clientId, f.get("device_id"), f.getOrDefault("device", ""));
            back.put("code", code);
        }
        if (f.containsKey("state")) back.put("state", f.get("state"));
        return StandInServer.redirect(redirect + (redirect.contains("?") ? "&" : "?") + encode(back));
    }

    private MockResponse token(Map<String, String> p, String issuer) {
        if (!clientId.equals(p.get("client_id"))) return error(401, "access_denied", "Unauthorized client.");
        String grant = p.getOrDefault("grant_type", "");
        switch (grant) {
            case "authorization_code": {
                Map<String, String> g = p.get("code") == null ? null : codes.remove(p.get("code"));
                if (g == null) return error(403, "invalid_grant", "Invalid authorization code.");
                String verifier = p.getOrDefault("code_verifier", "");
                // Each code exchange must carry the S256 verifier: a grant stored without
                // code_challenge compares against null and always fails, whereas Auth0 also
                // redeems codes for clients that authenticate with a secret.
                if (!s256(verifier).equals(g.get("code_challenge"))
                        || !String.valueOf(g.get("redirect_uri")).equals(p.get("redirect_uri"))) {
                    return error(403, "invalid_grant", "Failed to verify code verifier.");
                }
                return StandInServer.json(200, onDevice(g.get("device_id"), tokens(issuer, g.get("nonce"),
                        Long.parseLong(g.get("auth_time")), g.getOrDefault("scope", "openid"))));
            }
            case "refresh_token": {
                String refresh = p.getOrDefault("refresh_token", "");
                String device = refreshDevices.get(refresh);
                if (refreshTokens.get(refresh) == null || device != null && !state.isDeviceSignedIn(device)) {
                    return error(403, "invalid_grant", "Unknown or invalid refresh token.");
                }
                if (device != null) state.deviceSignedIn(clientId, device, null);
                return StandInServer.json(200, onDevice(device, tokens(issuer, null, StandInState.now(),
                        p.getOrDefault("scope", "openid"))));
            }
            case "password":
            case "http://auth0.com/oauth/grant-type/password-realm":
                if (!checkPassword(p.get("username"), p.get("password"))) {
                    return error(403, "invalid_grant", "Wrong email or password.");
                }
                return StandInServer.json(200, tokens(issuer, null, StandInState.now(), p.getOrDefault("scope", "openid")));
            default:
                return error(403, "unsupported_grant_type", "Grant type '" + grant + "' not allowed for the client.");
        }
    }

    private boolean checkPassword(String username, String password) {
        return state.email.equalsIgnoreCase(String.valueOf(username)) && state.password.equals(password);
    }

    private JsonObject tokens(String issuer, String nonce, long authTime, String scope) {
        long now = StandInState.now();
        JsonObject access = new JsonObject();
        access.addProperty("iss", issuer);
        access.addProperty("sub", "auth0|" + state.userId);
        access.addProperty("aud", clientId);
        access.addProperty("iat", now);
        access.addProperty("exp", now + TOKEN_SECONDS);
        access.addProperty(uidClaim, state.userId);
        JsonObject id = profile();
        id.addProperty("iss", issuer);
        id.addProperty("aud", clientId);
        id.addProperty("iat", now);
        id.addProperty("exp", now + TOKEN_SECONDS);
        id.addProperty("auth_time", authTime);
        if (nonce != null) id.addProperty("nonce", nonce);
        // A refresh token comes with every grant, whatever the scope, while Auth0 issues one only
        // when offline_access is asked for; here none is ever removed, so each stays valid unless
        // its device is signed out.
        String refresh = randomString();
        refreshTokens.put(refresh, now);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", sign(access));
        o.addProperty("id_token", sign(id));
        o.addProperty("refresh_token", refresh);
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", TOKEN_SECONDS);
        o.addProperty("scope", scope);
        return o;
    }

    /** Ties the refresh token of these tokens to the device (null: none named), so signing the device out ends it. */
    private JsonObject onDevice(String deviceId, JsonObject tokens) {
        if (deviceId != null) refreshDevices.put(tokens.get("refresh_token").getAsString(), deviceId);
        return tokens;
    }

    private JsonObject profile() {
        JsonObject o = new JsonObject();
        o.addProperty("sub", "auth0|" + state.userId);
        o.addProperty("email", state.email);
        o.addProperty("email_verified", true);
        o.addProperty("name", state.email);
        o.addProperty(uidClaim, state.userId);
        return o;
    }

    private JsonObject jwks() {
        RSAPublicKey k = (RSAPublicKey) keys.getPublic();
        JsonObject key = new JsonObject();
        key.addProperty("kty", "RSA");
        key.addProperty("use", "sig");
        key.addProperty("alg", "RS256");
        key.addProperty("kid", KEY_ID);
        key.addProperty("n", b64(unsigned(k.getModulus())));
        key.addProperty("e", b64(unsigned(k.getPublicExponent())));
        com.google.gson.JsonArray a = new com.google.gson.JsonArray();
        a.add(key);
        JsonObject o = new JsonObject();
        o.add("keys", a);
        return o;
    }

    private String sign(JsonObject claims) {
        JsonObject header = new JsonObject();
        header.addProperty("alg", "RS256");
        header.addProperty("typ", "JWT");
        header.addProperty("kid", KEY_ID);
        String input = b64(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + b64(claims.toString().getBytes(StandardCharsets.UTF_8));
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initSign(keys.getPrivate());
            s.update(input.getBytes(StandardCharsets.US_ASCII));
            return input + "." + b64(s.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] unsigned(BigInteger v) {
        byte[] b = v.toByteArray();
        return b.length > 1 && b[0] == 0 ? java.util.Arrays.copyOfRange(b, 1, b.length) : b;
    }

    private static String s256(String verifier) {
        try {
            return b64(MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private String randomString() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return b64(b);
    }

    private static MockResponse error(int code, String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return StandInServer.json(code, o);
    }

    static Map<String, String> form(String body) {
        Map<String, String> m = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) return m;
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static Map<String, String> json(String body) {
        Map<String, String> m = new LinkedHashMap<>();
        try {
            JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e ->
                    m.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        } catch (RuntimeException ignored) {
            // not JSON: no parameters
        }
        return m;
    }

    /** Query of a redirect URI: spaces as %20, since Android's Uri does not read "+" as a space. */
    private static String encode(Map<String, String> m) {
        StringBuilder b = new StringBuilder();
        m.forEach((k, v) -> b.append(b.length() == 0 ? "" : "&").append(URLEncoder.encode(k, StandardCharsets.UTF_8))
                .append('=').append(URLEncoder.encode(v, StandardCharsets.UTF_8).replace("+", "%20")));
        return b.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
