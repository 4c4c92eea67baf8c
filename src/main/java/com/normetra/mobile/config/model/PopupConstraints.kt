/*
 * Serializable integer limits with no defaults, so decoding requires both fields.
 */
package com.normetra.mobile.config.model

import kotlinx.serialization.Serializable

@Serializable
data class PopupConstraints(val dailyRate: Int, val maxDisplayCount: Int)
