/*
 * Two kinds of AVC video frame: key frames and inter frames.
 */
package com.normetra.mobile.flv;

public enum AVCFrameType {
    KEY_FRAME_TYPE, INTER_FRAME_TYPE;
}
