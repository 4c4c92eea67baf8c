/*
 * Holds the text for the name list screen and its two groups of names, kept in repository order.
 */
package com.normetra.mobile.feature.choose_name.name_list

import com.normetra.mobile.core.models.CharSequenceHolder

data class NameListUiState(
    val label: CharSequenceHolder?,
    val body: CharSequenceHolder,
    val popularNames: List<String>,
    val otherNames: List<String>
)
