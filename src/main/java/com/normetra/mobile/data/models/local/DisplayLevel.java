/*
 * Maps stored integer ids to ordered display levels, from 0 for none up to 3 for alert.
 */
package com.normetra.mobile.data.models.local;

public enum DisplayLevel {
    NONE(0),
    INFO(1),
    WARNING(2),
    ALERT(3);

    private int id;

    DisplayLevel(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Searches the constants in order; an unknown id falls back to NONE, so getById(7) gives NONE
     * rather than failing.
     */
    public static DisplayLevel getById(int id) {

        for (DisplayLevel level : values()) {
            if (level.getId() == id) {
                return level;
            }
        }

        return NONE;
    }
}
