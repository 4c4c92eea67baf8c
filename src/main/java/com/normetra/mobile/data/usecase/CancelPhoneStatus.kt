/*
 * Holds the cancel-phone availability, hours flag, chosen number and display text, each defaulting
 * to false or empty.
 */
package com.normetra.mobile.data.usecase

data class CancelPhoneStatus(
    val isAvailable: Boolean = false,
    val isInOperatingHours: Boolean = false,
    val numberToDisplay: String = "",
    val displayText: String = ""
)
