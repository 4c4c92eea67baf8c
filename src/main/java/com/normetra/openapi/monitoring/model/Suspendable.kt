/*
 * Wraps one nullable flag that stays null when the input lacks that field.
 */
package com.normetra.openapi.monitoring.model

import kotlinx.serialization.Serializable

@Serializable
public data class Suspendable(
    val isSuspendable: Boolean? = null,
)
