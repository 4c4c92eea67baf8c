/*
 * Connection types for JSON. Gson accepts lowercase, uppercase and mixed-case spellings and writes
 * the lowercase one.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;

public enum ConnType {

    @SerializedName(value = "wifi", alternate = {"WIFI", "WiFi"})
    WIFI,
    @SerializedName(value = "cell", alternate = {"CELL", "Cell"})
    CELL,
    @SerializedName(value = "ethernet", alternate = {"ETHERNET", "Ethernet"})
    ETHERNET
}
