package com.normetra.mobile.services.socketlink

/**
 * Values that socket camera messages map to through CameraEventTypeAdapter; wire strings with no
 * match become UNKNOWN.
 */
enum class CameraEventType {
    /** Emitted when a camera is added to a system. */
    CAMERA_SETUP,

    /** Emitted when a camera's `status` changes, such as when it goes online/offline. */
    CAMERA_STATUS,

    /** Emitted when a user attempts to add a camera that is already registered in the cloud. */
    ALREADY_REGISTERED,

    /** Triggers when the camera starts to process the new upgrade package that it just downloaded. */
    UPGRADE_STARTED,

    /** Triggers periodically as the upgrade package gets downloaded to the camera. */
    DOWNLOAD_PROGRESS,

    /** Triggers if the upgrade package download stalls, progressing too slow per the PCRS policy. */
    DOWNLOAD_COMPLETION_LEVEL,

    /** Triggers once when the upgrade package is fully downloaded to the camera. */
    DOWNLOAD_COMPLETE,

    /**
     * Triggers when the camera was upgraded and has booted into the new version. However, this
     * does not mean the entire upgrade process is complete. After firmware is updated,
     * every camera [status] changes will have
     * [isRecoveringFromFirmwareUpdate][com.normetra.mobile.network.common.data.v2.camera.CameraStatus.isRecoveringFromFirmwareUpdate]
     * as true while image assets and configurations are downloaded to the camera. This can take
     * several minutes to occur. After this, camera status will start emitting as normal with
     * `isRecoveringFromFirmwareUpdate` stabilizing as `false`, at which point the upgrade package
     * is essentially complete.
     */
    UPGRADE_COMPLETE,

    /** Not Found */
    UNKNOWN
}
