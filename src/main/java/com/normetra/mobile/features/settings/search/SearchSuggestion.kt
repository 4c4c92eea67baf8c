/*
 * Search suggestion pairing a name held as text with its URL.
 */
package com.normetra.mobile.features.settings.search

import com.normetra.mobile.core.models.CharSequenceHolder

data class SearchSuggestion(val name: CharSequenceHolder, val url: String)
