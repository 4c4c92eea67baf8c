/*
 * Two-value enum that tells a finish choice apart from a customize-settings choice.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.success_summary;

public enum SuccessSummaryAction {
    DONE,
    CUSTOMIZE_SETTINGS
}
