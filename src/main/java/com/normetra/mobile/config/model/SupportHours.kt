/*
 * Serializable pair of required integers, start and end, with no defaults or range checks.
 */
package com.normetra.mobile.config.model

import kotlinx.serialization.Serializable

@Serializable
data class SupportHours(val start: Int, val end: Int)
