/*
 * Records where a troubleshooting flow was opened from and maps each source to an analytics
 * string.
 */
package com.normetra.mobile.features.camera_troubleshoot

enum class TroubleshootSource {
    GENERIC,
    INSTALL,
    SETTINGS,
    HAVING_TROUBLE,
    CAMERA_CARD_PANEL,
    CAMERA_CARD_BATTERY_BANNER,
    CAMERA_CARD_CONNECTION_BANNER,
    CAMERA_CARD_INIT_ERROR_BANNER,
    VIEW_LIGHT_PATTERNS,
    LIVESTREAM_INIT_ERROR;

    /**
     * The when covers every constant with no else branch, so a new source must be mapped here. All
     * three camera card banners collapse to camera_card_banners, and four sources give null.
     */
    fun toAnalyticsValue(): String? = when (this) {
        GENERIC, INSTALL, VIEW_LIGHT_PATTERNS, HAVING_TROUBLE -> null
        SETTINGS -> "camera_settings"
        CAMERA_CARD_PANEL -> "camera_card_panel"
        CAMERA_CARD_CONNECTION_BANNER,
        CAMERA_CARD_BATTERY_BANNER,
        CAMERA_CARD_INIT_ERROR_BANNER-> "camera_card_banners"
        LIVESTREAM_INIT_ERROR -> "livestream_init_error"
    }
}
