package com.normetra.mobile.features.settings.search

import com.normetra.mobile.R
import com.normetra.mobile.core.models.CharSequenceHolder
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Fixed set of settings destinations offered as search suggestions; each pairs a string resource
 * title with a deep link built from a path segment.
 */
private val allSuggestions = listOf(
    SearchSuggestion(
        title = CharSequenceHolder.Resource(R.string.settings_search_suggestion_notification_settings),
        url = deepLinkUrl("alerts-notifications"),
    ),
    SearchSuggestion(
        title = CharSequenceHolder.Resource(R.string.settings_search_suggestion_permits),
        url = deepLinkUrl("permits"),
    ),
    SearchSuggestion(
        title = CharSequenceHolder.Resource(R.string.settings_search_suggestion_primary_contacts),
        url = deepLinkUrl("primary-contacts"),
    ),
    SearchSuggestion(
        title = CharSequenceHolder.Resource(R.string.settings_search_suggestion_safeword),
        url = deepLinkUrl("safeword"),
    ),
)

private fun deepLinkUrl(path: String): String {
    // newBuilder resolves the path against this base, so "permits" yields the base URL plus
    // "/permits"; it returns null for an unresolvable link, which the non-null assertion turns
    // into a crash.
    return "https://mobileapp.vendor.example/".toHttpUrl()
        .newBuilder(path)!!
        .build()
        .toString()
}
