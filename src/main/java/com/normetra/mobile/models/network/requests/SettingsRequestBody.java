/*
 * Holds the payload for a settings update: a settingsType string, normally one of the constants
 * below, plus one slot for each settings section (sensor list, pin settings, general settings and
 * admin settings). Callers create it with or without a type, fill only the sections they send
 * through the setters, and read them back through the getters; every field starts null.
 */
package com.normetra.mobile.models.network.requests;

import com.normetra.mobile.models.network.responses.AdminSettingsResponse;
import com.normetra.mobile.models.network.responses.GeneralSettings;
import com.normetra.mobile.network.yodaservice.responses.PinSettingsResponse;
import com.normetra.mobile.models.network.responses.SS2Sensor;

import java.util.List;

/**
 * Model for sending settings updates to the API
 *
 */
public class SettingsRequestBody {

    /**
     * Accepted values for settingsType; nothing in this class checks that the stored type is one
     * of them, or that it matches which section fields are set.
     */
    public static final String ALL = "all";
    public static final String SENSORS = "sensors";
    public static final String PINS = "pins";
    public static final String GENERAL = "general";
    public static final String ADMIN = "admin";
    public static final String NORMAL = "normal";

    private String settingsType;
    private List<SS2Sensor> sensors;
    private PinSettingsResponse pins;
    private GeneralSettings general;
    private AdminSettingsResponse admin;

    public SettingsRequestBody() {
    }

    /**
     * Sets only the type; all four sections stay null until their setters run.
     */
    public SettingsRequestBody(String settingsType) {
        this.settingsType = settingsType;
    }

    public void setSettingsType(String settingsType) {
        this.settingsType = settingsType;
    }

    public void setSensors(List<SS2Sensor> sensors) {
        this.sensors = sensors;
    }

    public void setPins(PinSettingsResponse pins) {
        this.pins = pins;
    }

    public void setGeneral(GeneralSettings general) {
        this.general = general;
    }

    public void setAdmin(AdminSettingsResponse admin) {
        this.admin = admin;
    }

    public String getSettingsType() {
        return settingsType;
    }

    public List<SS2Sensor> getSensors() {
        return sensors;
    }

    public PinSettingsResponse getPins() {
        return pins;
    }

    public GeneralSettings getGeneral() {
        return general;
    }

    public AdminSettingsResponse getAdmin() {
        return admin;
    }

}
