/*
 * Lists the label styles a RowComponentSwitch can show and gives each its checked and unchecked
 * words.
 */
package com.normetra.mobile.compose_ui.dsm.row

enum class SwitchType {
    /**
     * On/Off
     */
    ON_OFF,

    /**
     * Enabled/Disabled
     */
    ENABLED_DISABLED,

    /**
     * Open/Closed
     */
    OPEN_CLOSED;

    companion object {
        /**
         * The first word is shown when checked and the second when unchecked; because the when
         * covers every constant, each new constant needs a pair here.
         */
        fun getCheckedUncheckedStateText(switchType: SwitchType): Pair<String, String> {
            return when (switchType) {
                ON_OFF -> Pair("on", "off")
                ENABLED_DISABLED -> Pair("enabled", "disabled")
                OPEN_CLOSED -> Pair("open", "closed")
            }
        }
    }
}
