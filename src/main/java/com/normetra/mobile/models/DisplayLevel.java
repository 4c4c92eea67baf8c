/*
 * Ranks display levels from NONE to ALERT by an integer id. getById scans all constants and falls
 * back to NONE for an unknown id, so getById(2) gives WARNING and getById(9) gives NONE.
 */
package com.normetra.mobile.models;

public enum DisplayLevel {

    NONE(0),
    INFO(1),
    WARNING(2),
    ALERT(3)
    ;

    private int id;

    DisplayLevel (int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static DisplayLevel getById(int id) {
        for (DisplayLevel level : DisplayLevel.values()) {
            if (level.getId() == id) {
                return level;
            }
        }
        return DisplayLevel.NONE;
    }
}
