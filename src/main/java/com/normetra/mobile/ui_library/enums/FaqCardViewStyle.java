/*
 * Card view styles with integer ids, so that a stored id can be turned back into a style.
 */
package com.normetra.mobile.ui_library.enums;

public enum FaqCardViewStyle {

    STANDARD(0),
    ELEVATED(1),
    OUTLINED(2);

    final int id;

    FaqCardViewStyle(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * An unknown id falls back to STANDARD.
     */
    public static FaqCardViewStyle getById(int id) {
        for(FaqCardViewStyle e : values()) {
            if(e.getId() == id)
                return e;
        }
        return STANDARD;
    }
}
