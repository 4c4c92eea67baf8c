/*
 * Exit signals the success summary emits for its Done and Add-more-cameras buttons.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.success_summary;

public enum SuccessSummaryAction {
    DONE,
    ADD_MORE_CAMERAS
}
