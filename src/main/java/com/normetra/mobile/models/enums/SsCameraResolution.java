/*
 * Resolution constants whose JSON name and toString text are the same string, for example "720p",
 * while name() still returns RESOLUTION_720_P.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;

public enum SsCameraResolution {
    @SerializedName("480p")
    RESOLUTION_480_P {
        @Override
        public String toString() {
            return "480p";
        }
    },
    @SerializedName("720p")
    RESOLUTION_720_P {
        @Override
        public String toString() {
            return "720p";
        }
    },
    @SerializedName("1080p")
    RESOLUTION_1080_P {
        @Override
        public String toString() {
            return "1080p";
        }
    };

}
