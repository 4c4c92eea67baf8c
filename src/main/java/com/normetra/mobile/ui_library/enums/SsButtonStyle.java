/*
 * Button styles keyed by integer ids that equal their declaration order, from 0 to 10.
 */
package com.normetra.mobile.ui_library.enums;

public enum SsButtonStyle {

    PRIMARY(0),
    SECONDARY(1),
    TERTIARY(2),
    WARNING(3),
    NEGATIVE(4),
    PRIMARY_CTA(5),
    AMBIENT_CTA(6),
    LINK(7),
    AMBIENT_DISMISSAL_GRAY(8),
    PILL_SLATE_BASE_10_PERCENT(9),
    AMBIENT_DISMISSAL_WHITE(10);

    final int id;

    SsButtonStyle(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Searches values() in order, so an unknown id such as 42 yields PRIMARY.
     */
    public static SsButtonStyle getById(int id) {
        for(SsButtonStyle e : values()) {
            if(e.getId() == id)
                return e;
        }
        return PRIMARY;
    }
}
