/*
 * Kinds of PIN, each carrying a fixed description string returned by getDescription.
 */
package com.normetra.mobile.data.models.local.enums;

public enum  SsPinType {
    MASTER_PIN("Master"),
    DURESS_PIN("Duress"),
    CUSTOM_PIN("Custom");

    private final String description;

    SsPinType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
