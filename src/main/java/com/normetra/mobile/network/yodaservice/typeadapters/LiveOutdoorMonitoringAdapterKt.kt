/*
 * Key names that the live outdoor monitoring adapter uses both when reading and when writing.
 */
package com.normetra.mobile.network.yodaservice.typeadapters

internal const val KEY_IS_AVAILABLE = "isAvailable"

internal const val KEY_TIME_UNTIL_CHANGE = "timeUntilChange"
