package com.normetra.mobile.models.enums;

/**
 * Types of pins
 */
public enum SsPinType {
    /**
     * Master pin
     */
    MASTER_PIN,
    /**
     * Duress pin
     */
    DURESS_PIN,
    /**
     * User assigned pins
     */
    CUSTOM_PIN
}
