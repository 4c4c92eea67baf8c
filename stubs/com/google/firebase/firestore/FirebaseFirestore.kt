// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served). A plain
// stand-in with no server: each database is an in-memory document tree of this process. Writes
// (set, with merge and FieldValue.delete) land at once, and snapshot flows re-emit on every change, delivered
// as Firestore's listeners are: later, on the main thread.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

class FirebaseFirestore private constructor(val app: FirebaseApp?, val databaseId: String) {
    /** document path -> fields */
    private val documents = LinkedHashMap<String, Map<String, Any>>()
    internal val version = MutableStateFlow(0L)

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath.trim('/'))

    fun document(documentPath: String): DocumentReference = DocumentReference(this, documentPath.trim('/'))

    fun collectionGroup(collectionId: String): Query =
        Query(this) { path -> path.substringBeforeLast('/').substringAfterLast('/') == collectionId }

    internal fun read(path: String): Map<String, Any>? = synchronized(documents) { documents[path] }

    internal fun paths(): List<String> = synchronized(documents) { documents.keys.toList() }

    internal fun write(path: String, data: Map<String, Any?>, merge: Boolean) {
        synchronized(documents) {
            val fields = if (merge) LinkedHashMap(documents[path].orEmpty()) else LinkedHashMap()
            for ((key, value) in data) {
                if (value == null || value is FieldValue) fields.remove(key) else fields[key] = value
            }
            documents[path] = fields
        }
        version.value = version.value + 1
    }

    companion object {
        private val instances = HashMap<String, FirebaseFirestore>()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = getInstance(FirebaseApp.getInstance())

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseFirestore = getInstance(app, "(default)")

        @JvmStatic
        @Synchronized
        fun getInstance(app: FirebaseApp, database: String): FirebaseFirestore =
            instances.getOrPut(app.name + "/" + database) { FirebaseFirestore(app, database) }
    }
}

/** A set of documents chosen by their path; a snapshot lists those that exist. */
open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    private val matches: (String) -> Boolean,
) {
    internal fun snapshot(): QuerySnapshot = QuerySnapshot(
        firestore.paths().filter(matches).map { DocumentReference(firestore, it).snapshot() },
    )
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, val path: String) :
    Query(firestore, { documentPath -> documentPath.substringBeforeLast('/') == path }) {
    val id: String get() = path.substringAfterLast('/')

    /** The document this collection sits under, or null for a top-level collection. */
    val parent: DocumentReference?
        get() = if ('/' in path) DocumentReference(firestore, path.substringBeforeLast('/')) else null

    fun document(documentPath: String): DocumentReference = DocumentReference(firestore, "$path/${documentPath.trim('/')}")
}

class DocumentReference internal constructor(val firestore: FirebaseFirestore, val path: String) {
    val id: String get() = path.substringAfterLast('/')

    val parent: CollectionReference get() = CollectionReference(firestore, path.substringBeforeLast('/'))

    fun collection(collectionPath: String): CollectionReference = CollectionReference(firestore, "$path/${collectionPath.trim('/')}")

    fun set(data: Any): Task<Void> = set(data, SetOptions.overwrite())

    fun set(data: Any, options: SetOptions): Task<Void> {
        @Suppress("UNCHECKED_CAST")
        val fields = data as? Map<String, Any?>
            ?: return Tasks.forException(IllegalArgumentException("Only maps can be stored here"))
        firestore.write(path, fields, options.merge)
        return Tasks.forResult(null)
    }

    internal fun snapshot(): DocumentSnapshot = DocumentSnapshot(this, firestore.read(path))

    override fun equals(other: Any?): Boolean = other is DocumentReference && other.firestore === firestore && other.path == path

    override fun hashCode(): Int = path.hashCode()
}

class DocumentSnapshot internal constructor(val reference: DocumentReference, val data: Map<String, Any>?) {
    val id: String get() = reference.id

    fun exists(): Boolean = data != null

    fun get(field: String): Any? = data?.get(field)
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) {
    fun isEmpty(): Boolean = documents.isEmpty()

    fun size(): Int = documents.size
}

class SetOptions private constructor(internal val merge: Boolean) {
    companion object {
        private val MERGE = SetOptions(true)
        private val OVERWRITE = SetOptions(false)

        @JvmStatic
        fun merge(): SetOptions = MERGE

        internal fun overwrite(): SetOptions = OVERWRITE
    }
}

/** Sentinel values for writes; delete() removes the field it is written to. */
abstract class FieldValue internal constructor() {
    private object Delete : FieldValue()

    companion object {
        @JvmStatic
        fun delete(): FieldValue = Delete
    }
}

fun DocumentReference.snapshots(): Flow<DocumentSnapshot> = firestore.listen { snapshot() }

fun Query.snapshots(): Flow<QuerySnapshot> = firestore.listen { snapshot() }

/**
 * As Firestore's snapshot listeners: each snapshot, the first one too, arrives later, posted to the main thread,
 * so collectors that start listening together all receive it.
 */
private fun <T> FirebaseFirestore.listen(read: () -> T): Flow<T> = callbackFlow {
    val main = Handler(Looper.getMainLooper())
    val changes = launch(Dispatchers.Unconfined) { version.collect { main.post { trySend(read()) } } }
    awaitClose { changes.cancel() }
}
