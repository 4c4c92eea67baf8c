package com.normetra.mobile.widgets.utils

/**
 * Basic enum for the pin buttons, in which have a tap broadcast for each button.
 */
enum class WidgetPinButton {
    /**
     * Order is not relied on; each button is sent as a serializable extra.
     */
    ONE,
    TWO,
    THREE,
    FOUR,
    FIVE,
    SIX,
    SEVEN,
    EIGHT,
    NINE,
    ZERO,
    BIOMETRICS,
    DELETE,
}
