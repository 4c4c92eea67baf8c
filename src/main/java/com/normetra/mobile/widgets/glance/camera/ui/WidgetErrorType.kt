package com.normetra.mobile.widgets.glance.camera.ui

/**
 * Reasons the camera widget shows an error instead of its content.
 */
enum class WidgetErrorType {
    /** No locations are available. */
    NO_LOCATIONS,

    /** No cameras have been selected. */
    NO_CAMERAS_SELECTED,

    /** Any other error. */
    GENERIC_ERROR,

    /** Setup has not been finished. */
    UNFINISHED_SETUP,

    /** The user needs to sign in. */
    SIGN_IN_REQUIRED,
}
