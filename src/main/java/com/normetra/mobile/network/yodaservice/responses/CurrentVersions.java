/*
 * Mutable Gson model holding a basestation version object, a cell string and an id read from the
 * "_id" key, each with a plain getter and setter.
 */
package com.normetra.mobile.network.yodaservice.responses;

import com.google.gson.annotations.SerializedName;

public class CurrentVersions {
    /**
     * Parsed by Gson into a nested BasestationVersion; it stays null when the key is absent.
     */
    @SerializedName("basestation")
    private BasestationVersion basestation;
    @SerializedName("cell")
    private String cell;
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
