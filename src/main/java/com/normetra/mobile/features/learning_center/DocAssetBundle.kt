/*
 * Pairs section and article documents with an asset map that stays null unless supplied.
 */
package com.normetra.mobile.features.learning_center

internal data class DocAssetBundle(
    val sectionDocs: List<RemoteDocument> = emptyList(),
    val articleDocs: List<RemoteDocument> = emptyList(),
    val assets: Map<String, String>? = null,
)
