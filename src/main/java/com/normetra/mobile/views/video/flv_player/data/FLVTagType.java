/*
 * Kinds of FLV tag: video, audio and script data.
 */
package com.normetra.mobile.views.video.flv_player.data;

public enum FLVTagType {
    VIDEO_TAG_TYPE, AUDIO_TAG_TYPE, SCRIPT_TAG_TYPE
}
