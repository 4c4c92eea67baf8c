/*
 * Gson mapping for a list of base-station serial strings read from the JSON key "basestations";
 * the list is null when that key is absent.
 */
package com.normetra.mobile.network.yodaservice.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseStationSerialsResponse {

    @SerializedName("basestations")
    private List<String> baseStations;

    public List<String> getBaseStations() { return this.baseStations; }
    public void setBaseStations(List<String> baseStations) { this.baseStations = baseStations; }
}
