/*
 * Groups adult and child counts, notes, a ResidenceType, lStatus and a nullable safeWord into one
 * immutable value.
 */
package com.normetra.mobile.network.yodaservice.responses

import com.normetra.mobile.network.yodaservice.enums.ResidenceType

data class DispatcherInfo(
    val numAdults: Int,
    val numChildren: Int,
    val notes: String,
    val residenceType: ResidenceType,
    val lStatus: Int,
    val safeWord: String?
)
