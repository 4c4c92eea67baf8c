/*
 * Maps a validation error body whose optional "detail" list of ValidationError entries is null
 * when absent.
 */
package com.normetra.openapi.lumen.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable

data class HTTPValidationError (

    @SerialName(value = "detail") val detail: kotlin.collections.List<ValidationError>? = null

)
