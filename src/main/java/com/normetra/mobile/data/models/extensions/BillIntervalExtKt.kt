/*
 * Maps each BillInterval value to a localized label read from string resources through the given
 * Context.
 */
@file:JvmName("BillIntervalExtKt")

package com.normetra.mobile.data.models.extensions

import android.content.Context
import com.normetra.mobile.R
import com.normetra.mobile.network.yodaservice.enums.BillInterval

/**
 * The when lists every enum case with no else branch, so a new BillInterval value needs its own
 * resource case here.
 */
fun BillInterval.toLocalizedString(context: Context): String {
    return when (this) {
        BillInterval.YEAR -> {
            context.getString(R.string.year)
        }
        BillInterval.MONTH -> {
            context.getString(R.string.month)
        }
        BillInterval.WEEK -> {
            context.getString(R.string.week)
        }
        BillInterval.DAY -> {
            context.getString(R.string.day)
        }
        BillInterval.PRE_PAID -> {
            context.getString(R.string.pre_paid)
        }
        BillInterval.UNKNOWN -> {
            context.getString(R.string.unknown)
        }
    }
}
