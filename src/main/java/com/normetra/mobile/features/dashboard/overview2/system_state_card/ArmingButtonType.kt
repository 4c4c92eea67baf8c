package com.normetra.mobile.features.dashboard.overview2.system_state_card

/**
 * Enum representing the types of arming buttons.
 *
 * @property Off Represents the OFF arming state.
 * @property Alarm Represents the ALARM state.
 * @property Home Represents the HOME arming state.
 * @property Away Represents the AWAY arming state.
 */
enum class ArmingButtonType {
    /**
     * The KDoc lists these in a different order from the declaration; ordinal and entries follow
     * the declaration order.
     */
    Off, Home, Away, Alarm
}
