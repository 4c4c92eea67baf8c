/*
 * Pairs a variation name with a Long timestamp.
 */
package com.normetra.mobile.analytics.qualtrics

data class ActivationVariation(
    val variationName: String,
    val timestamp: Long
)
