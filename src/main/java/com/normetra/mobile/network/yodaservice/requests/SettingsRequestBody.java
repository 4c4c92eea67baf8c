/*
 * Settings request body that names a settings type and may carry sensors, pins, general and admin
 * sections, each filled separately through its setter. With no SerializedName annotations, Gson
 * uses the field names themselves as JSON keys.
 */
package com.normetra.mobile.network.yodaservice.requests;

import com.normetra.mobile.network.yodaservice.responses.AdminSettingsResponse;
import com.normetra.mobile.network.yodaservice.responses.GeneralSettings;
import com.normetra.mobile.network.yodaservice.common.PinSettings;
import com.normetra.mobile.network.yodaservice.responses.SS2Sensor;

import java.util.List;

public class SettingsRequestBody {

    /**
     * String values meant for settingsType; nothing here checks that the value passed is one of
     * them or that the matching section is set.
     */
    public static final String ADMIN = "admin";
    public static final String GENERAL = "general";
    public static final String PINS = "pins";
    public static final String SENSORS = "sensors";
    public static final String NORMAL = "normal";
    public static final String ALL = "all";

    private String settingsType;
    private List<SS2Sensor> sensors;
    private PinSettings pins;
    private GeneralSettings general;
    private AdminSettingsResponse admin;

    /**
     * Leaves every field null until a setter fills it.
     */
    public SettingsRequestBody() {
    }

    public SettingsRequestBody(String settingsType) {
        this.settingsType = settingsType;
    }

    public void setSettingsType(String settingsType) {
        this.settingsType = settingsType;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this body.
     */
    public void setSensors(List<SS2Sensor> sensors) {
        this.sensors = sensors;
    }

    public void setPins(PinSettings pins) {
        this.pins = pins;
    }

    public void setGeneral(GeneralSettings general){
        this.general = general;
    }

    public void setAdmin(AdminSettingsResponse admin){
        this.admin = admin;
    }

    public String getSettingsType() {
        return settingsType;
    }

    public List<SS2Sensor> getSensors() {
        return sensors;
    }

    public PinSettings getPins() {
        return pins;
    }

    public GeneralSettings getGeneral(){
        return general;
    }

    public AdminSettingsResponse getAdmin(){
        return admin;
    }
}
