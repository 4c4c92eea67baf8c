package com.normetra.mobile.compose_ui.blueprint.status_indicators

/**
 * Indicates what text to show along with the battery value in the power status display.
 */
enum class PowerStatusText {
    /**
     * Show the relative power as a percentage in the status display.
     */
    PERCENTAGE,

    /**
     * Show the relative power as a descriptor in the status display (e.g. "Low", "Good", etc.).
     */
    DESCRIPTION,

    /**
     * Do not show the relative power in the status display; only show the battery icon.
     */
    NONE
}
