/*
 * A searchable settings destination: its name, link URL and search terms.
 */
package com.normetra.mobile.features.settings.search

data class SearchDestination(val name: String, val url: String, val searchTerms: Set<String>)
