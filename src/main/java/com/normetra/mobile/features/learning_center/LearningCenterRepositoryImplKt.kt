/*
 * Turns raw remote documents into Section and Article models and checks whether a section tree
 * holds any articles. Each converter reads typed keys from the document's data map and returns
 * null if the map, an index or a title is missing. Missing optional values become null, empty
 * lists or false. Icon ids are looked up in the assets map. Articles that fail validation are
 * logged and dropped.
 */
package com.normetra.mobile.features.learning_center

import timber.log.Timber

internal fun RemoteDocument.toSection(path: String, assets: Map<String, String>?): Section? {
	val data = data ?: return null
	// The index must be stored as a Long, so a value of any other type rejects the whole section.
	val index = data["index"] as? Long ?: return null
	val title = data["title"] as? String ?: return null
	val headline = data["headline"] as String?
	val supertitle = data["supertitle"] as String?
    val iconId = data["iconId"] as String?
    val subtitle = data["description"] as String?
    val countries = (data["countries"] as? List<String>)?.map { it.toSupportedCountry() }
    val features = (data["features"] as? List<String>)?.map { it.toSupportedFeature() }
    val isDebugOnly = data["isDebugOnly"] as? Boolean ?: false
	return Section(
        path = path,
        index = index,
		title = title,
        description = subtitle,
        headline = headline,
        supertitle = supertitle,
        iconUrl = iconId?.let { assets?.get(it) },
        countries = countries ?: emptyList(),
        features = features ?: emptyList(),
		isDebugOnly = isDebugOnly
	)
}

// An article needs content: either Contentful ids or a non-blank URL.
private fun Article.isValid() = index >= 0 && title.isNotBlank() && (contentfulIds.isNotEmpty() || !url.isNullOrBlank())

internal fun RemoteDocument.toArticle(assets: Map<String, String>?): Article? {
	val data = data ?: return null
	val index = data["index"] as? Long ?: return null
	val title = data["title"] as? String ?: return null
    val url = data["url"] as? String
    val description = data["description"] as String?
	val iconId = data["iconId"] as String?
	val contentfulArticleIds = data["contentfulIds"] as? List<String> ?: emptyList()
	val contentfulPruningIds = data["pruningIds"] as? List<String> ?: emptyList()
    val countries = (data["countries"] as? List<String>)?.map { it.toSupportedCountry() }
    val features = (data["features"] as? List<String>)?.map { it.toSupportedFeature() }
    val isDebugOnly = data["isDebugOnly"] as? Boolean ?: false
    val result = Article(
        index = index,
        title = title,
        description = description,
        contentfulIds = contentfulArticleIds,
        pruningIds = contentfulPruningIds,
        url = url,
        iconUrl = iconId?.let { assets?.get(it) },
        countries = countries ?: emptyList(),
        features = features ?: emptyList(),
        isDebugOnly = isDebugOnly,
    )

    // For example, index 2 and title "Intro" with no ids and url "" fails validation and returns
    // null.
    return if (result.isValid()) {
        result
    } else {
        Timber.w("Empty and/or invalid article handled, filtering this out: $result")
        null
    }
}

internal fun Section.isEmpty(): Boolean {
	return when {
		articles.isNotEmpty() -> false
		// A section counts as empty only if no article exists anywhere in its subtree, so one
		// article in a nested subsection makes it non-empty.
		subsections.isNotEmpty() -> subsections.all { it.isEmpty() }
		else -> true
	}
}
