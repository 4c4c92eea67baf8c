/*
 * Formats a display label for a logged-in device from its client and device names.
 */
package com.normetra.mobile.data.models.extensions

import android.content.Context
import android.text.TextUtils
import com.normetra.mobile.R
import com.normetra.mobile.network.yodaservice.responses.LoggedInDevice

fun LoggedInDevice.getFormattedLoggedInDevice(context: Context): String {
    // Null or empty names fall back to the unknown-type and unnamed-device strings before they
    // fill the format.
    return context.getString(
        R.string.logged_in_device_id_format,
        if (TextUtils.isEmpty(clientName)) {
            context.getString(R.string.unknown_device_type)
        } else clientName, if (TextUtils.isEmpty(deviceName)) {
            context.getString(R.string.unnamed_device)
        } else deviceName
    )
}
