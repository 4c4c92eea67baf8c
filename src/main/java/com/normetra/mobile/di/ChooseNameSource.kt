/*
 * Holds what one choose-name scope needs: usage type, name lists, length limit and texts, with
 * save button and current name optional.
 */
package com.normetra.mobile.di

import com.normetra.mobile.core.models.CharSequenceHolder

data class ChooseNameSource(
    val usageType: ChooseNameUsageType,
    val popularNames: List<String>,
    val otherNames: List<String>,
    val maxNameLength: Int,
    val label: CharSequenceHolder,
    val body: CharSequenceHolder,
    val saveButton: CharSequenceHolder? = null,
    val currentName: String? = null
)
