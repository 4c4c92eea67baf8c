/*
 * Collection ids used by the learning center repository's collection-group queries.
 */
package com.normetra.mobile.data.repositories

internal const val TUTORIALS_COLLECTION = "tutorials"
internal const val ARTICLES_COLLECTION = "articles"
