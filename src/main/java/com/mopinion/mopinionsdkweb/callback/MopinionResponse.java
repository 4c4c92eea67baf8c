/*
 * Holds the outcome of a feedback-form request as a map of named values plus a list of error
 * texts, both left null until first written. ResponseBuilder in this package fills an instance
 * through the protected lazy initialisers and fields, and callers then read it through the public
 * methods keyed by ResponseDataKey. Success is decided only by whether any error was ever added,
 * not by whether data is present.
 */
package com.mopinion.mopinionsdkweb.callback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MopinionResponse implements Serializable {

    protected HashMap<String, Object> data = null;
    protected ArrayList<String> errors = null;

    /**
     * Package-private, so code outside this package cannot construct one and gets it from
     * ResponseBuilder instead.
     */
    MopinionResponse() {

    }

    protected void lazyInitData() {
        if (data == null) {
            data = new HashMap<>();
        }
    }
    protected void lazyInitErrors() {
        if (errors == null) {
            errors = new ArrayList<>();
        }
    }

    /**
     * A key stored with a null value counts as absent, the same as a missing key or a map that was
     * never created.
     */
    private boolean hasData(String key) {
        if (data == null) { return false; }
        return data.get(key) != null;
    }

    /**
     * The cast throws ClassCastException if the key holds a String or JSONObject instead.
     */
    private JSONArray getJSONArray(String key) {
        if (data != null) {
            return (JSONArray) data.get(key);
        }
        return null;
    }
    private JSONObject getJSONObject(String key) {
        if (data != null) {
            return (JSONObject) data.get(key);
        }
        return null;
    }
    /**
     * The default is returned both when the map is missing and when the key is absent.
     */
    private String getString(String key, String defaultValue) {

        String value = null;
        if (data != null) {
            value = (String) data.get(key);
        }
        return value != null ? value : defaultValue;
    }
    private String getString(String key) {
        return getString(key, null);
    }

    /**
     * @return true if no errors were recorded for the request
     */
    public boolean didSucceed() {
        // If there are errors then treat it as failure
        return errors == null;
    }

    /**
     * @return true if the request went wrong and should be considered failed
     */
    public boolean hasErrors() {
        // Any single recorded error makes the response count as failed, whatever data it also
        // carries.
        return !this.didSucceed();
    }

    /**
     * Only the first recorded error is returned; later ones stay in the list but are not exposed
     * here.
     */
    public String getErrorString() {
        if (this.errors == null) {
            return null;
        }
        return errors.get(0);
    }

    public boolean hasData() {
        if (data == null) { return false; }
        // A map emptied by removals reports false, the same as one never created.
        return !data.isEmpty();

    }

    public boolean hasData(ResponseDataKey key) {
        return this.hasData(key.id());
    }

    public JSONArray getJSONArray(ResponseDataKey key) {
        return this.getJSONArray(key.id());
    }
    public JSONObject getJSONObject(ResponseDataKey key) {
        return this.getJSONObject(key.id());
    }
    public String getString(ResponseDataKey key, String defaultValue) {
        return this.getString(key.id(), defaultValue);
    }
    public String getString(ResponseDataKey key) {
        return this.getString(key.id(), null);
    }

}
