/*
 * Card colour variants; getNewCardView inflates a separate layout for each one.
 */
package com.normetra.mobile.ui_library.enums;

public enum SsCardViewStyle {
    WHITE,
    COOL_GRAY,
    BLUE,
    SLATE

}
