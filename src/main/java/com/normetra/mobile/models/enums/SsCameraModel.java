/*
 * Maps camera model codes that Gson reads to constants, and gives each model a drawable icon and a
 * short button label. Both getters return R resource IDs, not text, so the caller must resolve
 * them against a Context.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.R;

public enum SsCameraModel {
    @SerializedName("SS002")
    DOORBELL,
    @SerializedName("SS001")
    SIMPLICAM,
    @SerializedName("SS003")
    SIMPLICAM_1080P,
    @SerializedName("SSOBCM4")
    BATTERY_OUTDOOR;

    /**
     * The indoor icon is set before the switch, so any constant without a case of its own keeps
     * it.
     */
    public int getIcon() {
        int res = R.drawable.ic_indoor_camera_43dp;
        switch (this) {
            case DOORBELL:
                res = R.drawable.ic_doorbell_42dp;
                break;
            case SIMPLICAM:
            case SIMPLICAM_1080P:
                res = R.drawable.ic_indoor_camera_43dp;
                break;
            case BATTERY_OUTDOOR:
                res = R.drawable.ic_battery_outdoor_42dp;
                break;
        }
        return res;
    }

    /**
     * SIMPLICAM_1080P has no case here and falls through to default, so it gets the indoor label,
     * the same as SIMPLICAM.
     */
    public int getShortButtonText() {
        int res;
        switch (this) {
            case DOORBELL:
                res = R.string.video_doorbell_pro;
                break;
            case BATTERY_OUTDOOR:
                res = R.string.outdoor_cam;
                break;
            case SIMPLICAM:
            default:
                res = R.string.indoor_cam;
                break;
        }
        return res;
    }
}
