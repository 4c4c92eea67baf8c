/*
 * Pairs a fetched document's nullable field map with its path and parent paths.
 */
package com.normetra.mobile.features.learning_center

data class RemoteDocument(
    val data: Map<String, Any?>?,
    val path: String,
    val parentPath: String?,
    val parentSectionPath: String?
)
