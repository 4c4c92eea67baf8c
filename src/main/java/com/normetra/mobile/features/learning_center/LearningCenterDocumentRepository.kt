/*
 * Declares two streams that deliver the article documents and the section documents as lists of
 * RemoteDocument.
 */
package com.normetra.mobile.features.learning_center

import kotlinx.coroutines.flow.Flow

interface LearningCenterDocumentRepository {
    fun articlesCollection(): Flow<List<RemoteDocument>>
    fun sectionsCollection(): Flow<List<RemoteDocument>>
}
