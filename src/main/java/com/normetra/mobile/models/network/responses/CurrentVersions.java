/*
 * Groups current version data: a cell version string, a nested BasestationVersion object and a
 * record id. Each has a getter and a setter.
 */
package com.normetra.mobile.models.network.responses;

import com.google.gson.annotations.SerializedName;

public class CurrentVersions {

    public CurrentVersions() {

    }

    @SerializedName("cell")
    private String cell;
    @SerializedName("basestation")
    private BasestationVersion basestation;
    /**
     * Maps the JSON key _id onto the Java field id, so renaming the field does not change the wire
     * name.
     */
    @SerializedName("_id")
    private String id;

    public String getCell() {
        return cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public BasestationVersion getBasestation() {
        return basestation;
    }

    public void setBasestation(BasestationVersion basestation) {
        this.basestation = basestation;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
