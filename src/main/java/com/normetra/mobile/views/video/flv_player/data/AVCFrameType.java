/*
 * AVC frame kinds of a video tag: key or inter frame.
 */
package com.normetra.mobile.views.video.flv_player.data;

/**
 * Media abstractions
 */

public enum AVCFrameType {
    KEY_FRAME_TYPE, INTER_FRAME_TYPE
}
