/*
 * Connection types that Gson writes in lowercase; the alternate names let reading also accept
 * uppercase and capitalized spellings.
 */
package com.normetra.mobile.network.yodaservice.enums;

import com.google.gson.annotations.SerializedName;

public enum ConnType {
    @SerializedName(value = "wifi", alternate = {"WIFI", "WiFi"})
    WIFI,

    @SerializedName(value = "cell", alternate = {"CELL", "Cell"})
    CELL,

    @SerializedName(value = "ethernet", alternate = {"ETHERNET", "Ethernet"})
    ETHERNET
}
