/*
 * Actions sent for an interactive alarm; Gson maps DisarmRequest to the JSON name Disarm and the
 * other two to their own names.
 */
package com.normetra.mobile.network.apphubservice.enums

import com.google.gson.annotations.SerializedName

enum class InteractiveAlarmActionSignal {
    @SerializedName("RequestHelp")
    RequestHelp,

    @SerializedName("CancelAlarm")
    CancelAlarm,

    @SerializedName("Disarm")
    DisarmRequest
}
