/*
 * Turns a residence type into a label from string resources. PLACEHOLDER returns an empty label
 * without looking up any resource.
 */
@file:JvmName("ResidenceTypeExtKt")

package com.normetra.mobile.data.models.extensions

import android.content.Context
import com.normetra.mobile.R
import com.normetra.mobile.network.yodaservice.enums.ResidenceType

fun ResidenceType.toLocalizedString(context: Context): String {
  return when (this) {
    ResidenceType.PLACEHOLDER -> ""
    ResidenceType.APARTMENT -> context.getString(R.string.apartment)
    ResidenceType.HOUSE -> context.getString(R.string.house)
    ResidenceType.BUSINESS -> context.getString(R.string.business)
  }
}
