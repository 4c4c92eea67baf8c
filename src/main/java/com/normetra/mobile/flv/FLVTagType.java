/*
 * The three FLV tag kinds a reader tells apart: video, audio and script.
 */
package com.normetra.mobile.flv;

public enum FLVTagType {
    VIDEO_TAG_TYPE, AUDIO_TAG_TYPE, SCRIPT_TAG_TYPE;
}
