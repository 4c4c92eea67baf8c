/*
 * A learning-center section forms a tree: it holds its own articles and nested subsections in
 * mutable lists, plus supported country and feature lists that are empty by default.
 */
package com.normetra.mobile.features.learning_center

data class Section(
    val path: String,
    val index: Long,
    val title: String,
    val description: String?,
    val headline: String?,
    val supertitle: String?,
    val articles: MutableList<Article> = mutableListOf(),
    val subsections: MutableList<Section> = mutableListOf(),
    val iconUrl: String? = null,
    val countries: List<SupportedCountry> = emptyList(),
    val features: List<SupportedFeature> = emptyList(),
    val isDebugOnly: Boolean = false,
)
