package com.normetra.mobile.features.media.video.flv_player.data;

/**
 * FLV Tag Type enumeration
 *
 */
public enum FLVTagType {
    VIDEO_TAG_TYPE,
    AUDIO_TAG_TYPE,
    SCRIPT_TAG_TYPE
}
