/*
 * Treats a location summary as valid exactly when it is active.
 */
package com.normetra.mobile.data.models.extensions

import com.normetra.mobile.network.yodaservice.responses.LocationSummary

fun LocationSummary.isValid(): Boolean {
    return isActive
}
