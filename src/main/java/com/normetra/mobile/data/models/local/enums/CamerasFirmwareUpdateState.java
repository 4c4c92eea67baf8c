/*
 * Names the stages a camera firmware update passes through, ending up-to-date.
 */
package com.normetra.mobile.data.models.local.enums;

public enum CamerasFirmwareUpdateState {
    CHECKING,
    STARTING_UPGRADE,
    DOWNLOADING,
    INSTALLING,
    FIRMWARE_UPTODATE
}
