/*
 * Streams Firestore collection-group queries as lists of RemoteDocument, emitting a new list on
 * every snapshot change. The two public methods differ only in the collection id they pass to
 * collectionFlow. collectionFlow records each document's data, its own path, the document that
 * owns its collection, and the nearest ancestor stored in a tutorials collection. That last value
 * comes from parentSection.
 */
package com.normetra.mobile.data.repositories

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.snapshots
import com.normetra.mobile.features.learning_center.LearningCenterDocumentRepository
import com.normetra.mobile.features.learning_center.RemoteDocument
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class LearningCenterDocumentRepositoryImpl(
    private val firebaseFirestore: FirebaseFirestore,
) : LearningCenterDocumentRepository {
    /**
     * collectionGroup matches every collection with this id at any depth, so nested subcollections
     * are merged into one list. parent.parent is null for documents in a root collection, which
     * leaves parentPath null.
     */
    private fun collectionFlow(collectionId: String): Flow<List<RemoteDocument>> {
        return firebaseFirestore
            .collectionGroup(collectionId)
            .snapshots()
            .map { querySnapshot ->
                querySnapshot.documents.map { documentSnapshot ->
                    RemoteDocument(
                        data = documentSnapshot.data,
                        path = documentSnapshot.reference.path,
                        parentPath = documentSnapshot.reference.parent.parent?.path,
                        parentSectionPath = documentSnapshot.parentSection()?.path,
                    )
                }
            }
    }

    override fun sectionsCollection(): Flow<List<RemoteDocument>> {
        return collectionFlow(TUTORIALS_COLLECTION)
    }

    override fun articlesCollection(): Flow<List<RemoteDocument>> {
        return collectionFlow(ARTICLES_COLLECTION)
    }

    /**
     * Walks up the document hierarchy to the nearest ancestor document
     * that lives directly in the tutorials collection.
     */
    private fun DocumentSnapshot.parentSection(): DocumentReference? {
        // The walk starts at the owning document, so a document is never its own parent section.
        // For example, with tutorials/a/tutorials/b/articles/c the walk starts at
        // tutorials/a/tutorials/b, whose collection id matches, so that document is returned.
        var parent = this.reference.parent.parent
        while (parent != null) {
            if (parent.parent.id == TUTORIALS_COLLECTION) {
                return parent
            }
            // Each loop step climbs two levels, from document to collection to document. A root
            // collection has no parent document, which ends the loop with null.
            parent = parent.parent.parent
        }

        return null
    }
}
