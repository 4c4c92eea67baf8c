/*
 * Maps each placement location to a string resource for display and to a fixed analytics label.
 * getNameRes returns the resource id for callers to resolve against the current locale.
 * getAnalyticsTypeParamValue returns English text that does not change with locale, so analytics
 * values stay comparable across languages.
 */
package com.normetra.mobile.models.enums;

import com.normetra.mobile.R;

public enum PlacementType {
    CORNER(R.string.corner),
    SHELF(R.string.shelf),
    DOOR(R.string.door),
    WINDOW(R.string.window),
    CABINET(R.string.cabinet),
    DRAWER(R.string.drawer),
    NO_CURTAIN(R.string.no_curtain),
    WITH_CURTAIN(R.string.with_curtain),
    BATHROOM(R.string.bathroom),
    LAUNDRY(R.string.laundry),
    WATER_HEATER(R.string.water_heater),
    SUMP_PUMP(R.string.sump_pump),
    THERMOSTAT(R.string.thermostat),
    PLUMBING(R.string.plumbing),
    FRONT_DOOR(R.string.front_door),
    PATIO(R.string.patio),
    HALLWAY(R.string.hallway);


    /**
     * String resource id that callers resolve themselves; the enum never loads the text.
     */
    private final int nameRes;

    PlacementType(int nameRes) {
        this.nameRes = nameRes;
    }

    public int getNameRes() {
        return nameRes;
    }

    /**
     * All 17 constants have their own case, so the null from the default branch is reached only if
     * a constant is added here without a matching case.
     */
    public String getAnalyticsTypeParamValue() {
        switch (this) {
            case CORNER:
                return "Corner";
            case SHELF:
                return "Shelf";
            case DOOR:
                return "Door";
            case WINDOW:
                return "Window";
            case CABINET:
                return "Cabinet";
            case DRAWER:
                return "Drawer";
            case NO_CURTAIN:
                return "No Curtain";
            case WITH_CURTAIN:
                return "With Curtain";
            case BATHROOM:
                return "Bathroom";
            case LAUNDRY:
                return "Laundry";
            case WATER_HEATER:
                return "Water Heater";
            case SUMP_PUMP:
                return "Sump Pump";
            case THERMOSTAT:
                return "Thermostat";
            case PLUMBING:
                return "Plumbing";
            case FRONT_DOOR:
                return "Front Door";
            case PATIO:
                return "Patio";
            case HALLWAY:
                return "Hallway";
            default:
                return null;
        }
    }
}
