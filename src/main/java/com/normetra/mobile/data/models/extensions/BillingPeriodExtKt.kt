/*
 * Maps a BillingPeriod to a localized unit string through the Context: Annual to R.string.year,
 * Month to R.string.month.
 */
package com.normetra.mobile.data.models.extensions

import android.content.Context
import com.normetra.mobile.R
import com.normetra.mobile.network.yodaservice.enums.BillingPeriod

fun BillingPeriod.toLocalizedString(context: Context): String{
    return when (this) {
        BillingPeriod.Annual -> context.getString(R.string.year)
        BillingPeriod.Month -> context.getString(R.string.month)
    }
}
