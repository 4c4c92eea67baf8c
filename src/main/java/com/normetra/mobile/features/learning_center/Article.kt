/*
 * Describes one learning-center article as an immutable value, with only index and title required.
 */
package com.normetra.mobile.features.learning_center

/**
 * Omitted lists default to empty and omitted text fields to null.
 */
data class Article(
    val index: Long,
    val title: String,
    val description: String? = null,
    val contentfulIds: List<String> = emptyList(),
    val pruningIds: List<String> = emptyList(),
    val url: String? = null,
    val iconUrl: String? = null,
    val countries: List<SupportedCountry> = emptyList(),
    val features: List<SupportedFeature> = emptyList(),
    val isDebugOnly: Boolean = false,
)
