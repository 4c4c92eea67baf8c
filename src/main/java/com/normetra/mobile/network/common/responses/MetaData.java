/*
 * Subclasses inherit three timestamp strings, stored without any parsing, along with Gson helpers
 * for converting to and from JSON.
 */
package com.normetra.mobile.network.common.responses;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import timber.log.Timber;

/**
 * This is meta data around the entity such as the date of creation, modification and the date of last sync.
 */

public abstract class MetaData {

    private String dateCreated;

    private String dateModified;

    private String lastSync;

    public MetaData() {
    }

    /**
     * Copies the three strings from another instance of any subclass.
     */
    public MetaData(MetaData source) {
        dateCreated = source.dateCreated;
        dateModified = source.dateModified;
        lastSync = source.lastSync;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getDateModified() {
        return dateModified;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }

    public String getLastSync() {
        return lastSync;
    }

    public void setLastSync(String lastSync) {
        this.lastSync = lastSync;
    }

    public String toJson() {
        // Passing getClass() makes Gson write the runtime subclass's fields too. These three
        // fields carry no @SerializedName, so their JSON keys are the Java field names.
        return new Gson().toJson(this, this.getClass());
    }

    /**
     * When the text is malformed JSON, this logs the exception and returns null instead of
     * throwing. Callers must cast the result to clazz.
     */
    public static Object fromJson(String json, Class<?> clazz) {
        Gson gson = new Gson();
        Object object;
        try {
            object = gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            Timber.e(e, "JsonSyntaxException");
            object = null;
        }
        return object;
    }
}
