/*
 * Lists the steps and outcomes a camera firmware update flow can signal.
 */
package com.normetra.mobile.data.models.local.enums;

public enum CamerasFirmwareAction {
    CHECK,
    START_UPGRADE,
    DOWNLOAD,
    INSTALL,
    UP_TO_DATE,
    FINISH_FLOW,
    ERROR
}
