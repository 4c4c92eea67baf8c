/*
 * Builds a MopinionResponse step by step: each addData call creates the data map on first use and
 * stores a value under a key, and addError does the same for the error list. The builder owns one
 * response for its whole life, and getResult hands out that same object, so calls made afterwards
 * still change what holders of the result see.
 */
package com.mopinion.mopinionsdkweb.callback;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseBuilder {

    MopinionResponse mResult = null;

    public ResponseBuilder() {
        mResult = new MopinionResponse();
    }

    public MopinionResponse getResult() {
        return mResult;
    }

    public void addData(String arbitraryKey, JSONArray value) {
        mResult.lazyInitData();
        // Putting a value under an existing key replaces the earlier value, whatever its type was.
        mResult.data.put(arbitraryKey, value);
    }
    public void addData(ResponseDataKey key, JSONArray value) {
        this.addData(key.id(), value);
    }

    public void addData(String arbitraryKey, JSONObject value) {
        mResult.lazyInitData();
        mResult.data.put(arbitraryKey, value);
    }
    public void addData(ResponseDataKey key, JSONObject value) {
        this.addData(key.id(), value);
    }

    public void addData(String arbitraryKey, String value) {
        mResult.lazyInitData();
        mResult.data.put(arbitraryKey, value);
    }
    public void addData(ResponseDataKey key, String value) {
        this.addData(key.id(), value);
    }

    public void removeData() {
        // Drops every stored value; hasData then reports false, and the next addData starts a new
        // map.
        mResult.data = null;
    }

    public void addError(String errorText) {
        mResult.lazyInitErrors();
        mResult.errors.add(errorText);
    }

}
