/*
 * Serializable registration details; both fields default to null, so omitted keys decode as null.
 */
package com.normetra.openapi.monitoring.model

import kotlinx.serialization.Serializable

@Serializable
data class Registration(
    val isNormetraManaged: Boolean? = null,
    val url: String? = null,
)
