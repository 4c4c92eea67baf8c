/*
 * Ranks notice severity from NONE to ENGAGEMENT with ids 0 to 4; getById scans all values and maps
 * any unknown id, such as 7, to NONE.
 */
package com.normetra.mobile.core.models;

public enum DisplayLevel {

    NONE (0),
    INFO (1),
    WARNING (2),
    ALERT (3),
    ENGAGEMENT (4);

    private int id;

    DisplayLevel(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static DisplayLevel getById(int id) {
        DisplayLevel[] displayLevels = values();
        for (DisplayLevel displayLevel : displayLevels) {
            if (displayLevel.getId() == id) {
                return displayLevel;
            }
        }
        return NONE;
    }

}
