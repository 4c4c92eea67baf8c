/*
 * Holds one experiment variant; metadata is non-null, unlike the other fields.
 */
package com.normetra.mobile.analytics.amplitude

data class AmplitudeVariant(
    val key: String?,
    val value: String?,
    val payload: Any?,
    val expKey: String?,
    val metadata: Map<String, Any>,
)
