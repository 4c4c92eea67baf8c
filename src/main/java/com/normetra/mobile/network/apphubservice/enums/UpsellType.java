/*
 * Upsell placements, each carrying its wire string. UpsellTypeAdapter does the JSON conversion,
 * and findByValue turns a string back into a constant.
 */
package com.normetra.mobile.network.apphubservice.enums;

import com.google.gson.annotations.JsonAdapter;
import com.normetra.mobile.network.apphubservice.typeadapters.UpsellTypeAdapter;

/**
 * Upsell types, identified by their string value.
 */
@JsonAdapter(value = UpsellTypeAdapter.class)
public enum UpsellType {

    OVERVIEW("overview"),
    DASHBOARD("dashboard"),
    CAMERA_LIST("camera_list"),
    BILLING("billing"),
    CAMERA_PLAYER("camera_player"),
    VARIATION_CAMERA_LIST("variation_hide_contextual_upsells_camera_list"),
    VARIATION_CAMERA_PLAYER("variation_hide_contextual_upsells_camera_player"),
    UNKNOWN("");

    String value;

    UpsellType(String value) {
        this.value = value;
    }

    public String getValue(){
        return this.value;
    }

    /**
     * Scans all constants in declaration order and compares each stored value with equals. Null or
     * unmatched input falls through to UNKNOWN; for example "camera_list" gives CAMERA_LIST and
     * "foo" gives UNKNOWN.
     */
    public static UpsellType findByValue(String value) {
        for (UpsellType upsellType : UpsellType.values()) {
            if (upsellType.getValue().equals(value)){
                return upsellType;
            }
        }

        return UNKNOWN;
    }

}
