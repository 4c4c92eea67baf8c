package com.normetra.mobile.compose_ui.dsm.row

/**
 * Enum for additional component controlling its max width options
 */
enum class AdditionalComponentWidth {
    /**
     * Limits the additional component's width by the title.
     */
    TITLE,

    /**
     * Lets the additional component use the maximum width.
     */
    MAX,
}
