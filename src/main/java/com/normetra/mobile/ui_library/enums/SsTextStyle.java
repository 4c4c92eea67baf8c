/*
 * Text styles with integer ids 0 to 19 in declaration order; ComponentUtility.getNewTextView
 * inflates one layout per style.
 */
package com.normetra.mobile.ui_library.enums;

public enum SsTextStyle {

    HEADLINE_ONE(0),
    HEADLINE_TWO(1),
    TITLE_ONE(2),
    TITLE_TWO(3),
    TITLE_THREE(4),
    TITLE_FOUR(5),
    BODY_ONE(6),
    BODY_TWO(7),
    BODY_THREE(8),
    BODY_FOUR(9),
    LABEL_ONE(10),
    LABEL_TWO(11),
    LABEL_THREE(12),
    LABEL_FOUR(13),
    MSG_ONE(14),
    MSG_TWO(15),
    HEADER(16),
    HINT(17),
    STATUS_ONE(18),
    BUTTON_ONE(19);

    final int id;

    SsTextStyle(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Scans all values for a matching id, so an id outside 0 to 19, such as -1, yields
     * HEADLINE_ONE.
     */
    public static SsTextStyle getById(int id) {
        for(SsTextStyle e : values()) {
            if(e.getId() == id)
                return e;
        }
        return HEADLINE_ONE;
    }
}
