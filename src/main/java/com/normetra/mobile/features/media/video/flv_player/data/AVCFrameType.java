package com.normetra.mobile.features.media.video.flv_player.data;

/**
 * AVC frame type
 *
 */
public enum AVCFrameType {
    /**
     * Key and inter frames are the only accepted types.
     */
    KEY_FRAME_TYPE,
    INTER_FRAME_TYPE
}
