package com.normetra.mobile.network.yodaservice.enums;

import com.google.gson.annotations.JsonAdapter;
import com.normetra.mobile.network.yodaservice.typeadapters.SensorTypeAdapter;

/**
 * Enum representing device types.
 */
@JsonAdapter(SensorTypeAdapter.class)
@Deprecated
public enum SensorType {

    /**
     * Base station.
     */
    BASE_STATION(0),

    /**
     * Entry sensor.
     */
    ENTRY_SENSOR(5),

    /**
     * Motion sensor (Type <code>4</code>).
     */
    MOTION_SENSOR(4),

    /**
     * Balto motion sensor (Type <code>20</code>).
     */
    BALTO_MOTION_SENSOR(20),

    /**
     * Glassbreak sensor.
     */
    GLASSBREAK_SENSOR(6),

    /**
     * Panic Button.
     */
    PANIC_BUTTON(3),

    /**
     * Keypad.
     */
    KEYPAD(1),

    /**
     * Keychain Remote.
     */
    KEYCHAIN_REMOTE(2),

    /**
     * Freeze sensor.
     */
    FREEZE_SENSOR(10),

    /**
     * CO detector.
     */
    CO_DETECTOR(7),

    /**
     * Smoke detector.
     */
    SMOKE_DETECTOR(8),

    /**
     * Combined smoke and CO detector.
     */
    SMOKE_CO_DETECTOR(14),

    /**
     * Combined smoke and CO listener.
     */
    SMOKE_CO_LISTENER(24),

    /**
     * Water sensor.
     */
    WATER_SENSOR(9),

    /**
     * Nest.
     */
    NEST(11),

    /**
     * SimpliCam.
     */
    SIMPLICAM(12),

    /**
     * Siren.
     */
    SIREN(13),

    /**
     * Bell Box.
     */
    BELL_BOX(22),

    /**
     * Lock.
     */
    LOCK(16),

    /**
     * PIN pad.
     */
    PIN_PAD(253),

    /**
     * Shield Battery Outdoor Camera.
     */
    SHIELD_BATTERY_OUTDOOR_CAMERA(17),

    /**
     * Scout indoor battery camera.
     */
    SCOUT_INDOOR_BATTERY_CAMERA(21),

    /**
     * Doorbell.
     */
    DOORBELL(-2),

    /**
     * Olympus.
     */
    OLYMPUS(23),

    /**
     * Mockingbird.
     */
    MOCKINGBIRD(25),

    /**
     * Sentry battery doorbell. No schema here gives its wire id, so it carries an app-side id, as
     * DOORBELL does, and no received id is read as it.
     */
    SENTRY_BATTERY_DOORBELL(-3),

    /**
     * Unknown sensor type.
     */
    UNKNOWN(-1)

    ;

    /**
     * Declaration order does not follow the ids. PIN_PAD uses 253, DOORBELL uses -2 and UNKNOWN
     * uses -1.
     */
    private int id;

    /**
     * Creates a fully initialized instance of {@link SensorType}.
     *
     * @param id The ID associated with the device type, if available.
     */
    SensorType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Finds the <code>SensorType</code> associated with the given <code>id</code>. Returns
     * <code>UNKNOWN</code> if no <code>SensorType</code> is associated with the given
     * <code>id</code>.
     *
     * @param id The ID to find
     * @return The found <code>SensorType</code>, or <code>UNKNOWN</code> if not found.
     */
    public static SensorType findById(int id) {
        // Several IDs all map to the PIN pad
        if (id == 253 || id == 100 || id == 127) {
            // This is checked before the loop because only 253 is stored on PIN_PAD, so 100 and
            // 127 would otherwise give UNKNOWN.
            return PIN_PAD;
        }
        for (SensorType type : SensorType.values()) {
            if (type.getId() == id) {
                return type;
            }
        }
        // Unmatched ids give UNKNOWN, never null. An input of -1 also gives UNKNOWN through the
        // loop.
        return UNKNOWN;
    }

    /**
     * Returns whether a device is a "Camera as a Sensor" type.
     *
     * @return true if the device is a "Camera as a Sensor" type, false otherwise
     */
    public boolean isCameraAsSensor() {
        // Every constant is listed, so a newly added constant that is not listed here reaches the
        // exception below.
        switch (this) {
            case SHIELD_BATTERY_OUTDOOR_CAMERA:
            case OLYMPUS:
            case SCOUT_INDOOR_BATTERY_CAMERA:
            case MOCKINGBIRD:
            case SENTRY_BATTERY_DOORBELL:
                return true;
            case BASE_STATION:
            case ENTRY_SENSOR:
            case MOTION_SENSOR:
            case BALTO_MOTION_SENSOR:
            case GLASSBREAK_SENSOR:
            case PANIC_BUTTON:
            case KEYPAD:
            case KEYCHAIN_REMOTE:
            case FREEZE_SENSOR:
            case CO_DETECTOR:
            case SMOKE_DETECTOR:
            case SMOKE_CO_DETECTOR:
            case SMOKE_CO_LISTENER:
            case WATER_SENSOR:
            case NEST:
            case SIMPLICAM:
            case SIREN:
            case BELL_BOX:
            case LOCK:
            case PIN_PAD:
            case DOORBELL:
            case UNKNOWN:
                return false;
        }

        // Reached only when a constant is missing from the switch above.
        throw new IllegalStateException("Unexpected value: " + this);
    }

}
