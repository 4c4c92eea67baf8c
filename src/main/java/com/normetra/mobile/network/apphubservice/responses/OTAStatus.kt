/*
 * Lists three OTA states, which Gson reads and writes by their exact uppercase names.
 */
package com.normetra.mobile.network.apphubservice.responses

import com.google.gson.annotations.SerializedName

enum class OTAStatus {
    @SerializedName("PENDING")
    PENDING,
    
    @SerializedName("SUCCESS")
    SUCCESS,
    
    @SerializedName("FAILURE")
    FAILURE
}
