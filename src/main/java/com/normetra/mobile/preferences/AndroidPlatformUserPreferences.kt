/*
 * Keeps per-user preference data in Firestore: the user document and its "locations" subcollection
 * are each watched through snapshot listeners. Each is held in an eagerly started StateFlow, so
 * getData returns the last cached map without waiting and returns an empty map before the first
 * snapshot arrives. setData merges a single key into the right document in a coroutine on the
 * shared scope and returns before the write finishes. Write failures are only logged, and
 * cancellation is rethrown. The current location comes from the given flow, and legacy keys are
 * looked up in LegacyPreferences for that location.
 */
package com.normetra.mobile.preferences

import android.util.Log
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.snapshots
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.asDeferred

internal class AndroidPlatformUserPreferences(
    private val firebaseFirestore: FirebaseFirestore,
    private val userId: String,
    currentLocationFlow: Flow<String?>,
    private val legacyPreferences: LegacyPreferences,
    private val coroutineScope: CoroutineScope
) : PlatformUserPreferences {

    /**
     * A flow that is already a StateFlow is used as it is; any other flow starts collecting at
     * once, and currentLocationId stays null until the flow's first emission.
     */
    private val location: StateFlow<String?> = if (currentLocationFlow is StateFlow<String?>) {
        currentLocationFlow
    } else {
        currentLocationFlow.stateIn(scope = coroutineScope, started = SharingStarted.Eagerly, initialValue = null)
    }

    val data = firebaseFirestore.collection("users").document(userId)
        .snapshots()
        .map { documentSnapshot ->
            if (documentSnapshot.exists()) {
                // Firestore returns non-null data for a snapshot whose exists() is true, so the
                // non-null assertion holds on this branch.
                documentSnapshot.data!!
            } else {
                emptyMap()
            }
        }
        .stateIn(coroutineScope, SharingStarted.Eagerly, emptyMap())

    /**
     * Maps each location document id to its fields, so one listener covers every location under
     * the user.
     */
    val locationData = firebaseFirestore.collection("users").document(userId).collection("locations")
        .snapshots()
        .map { locationsSnapshot ->
            locationsSnapshot.documents.associate { documentSnapshot ->
                val data = if (documentSnapshot.exists()) documentSnapshot.data!! else emptyMap()
                documentSnapshot.id to data
            }
        }
        .stateIn(coroutineScope, SharingStarted.Eagerly, emptyMap())

    /**
     * For example, getData(null) gives the user document's fields, while getData("x") gives an
     * empty map when no location document "x" has been seen yet.
     */
    override fun getData(locationId: String?): Map<String, Any> =
        if (locationId == null) data.value else locationData.value[locationId] ?: emptyMap()

    override fun setData(locationId: String?, key: String, value: Any?) {
        val documentReference = if (locationId == null) {
            firebaseFirestore.collection("users").document(userId)
        } else {
            firebaseFirestore.collection("users").document(userId).collection("locations").document(locationId)
        }
        // The caller gets no result, and getData may still show the old value until the listener
        // emits again.
        coroutineScope.launch {
            try {
                // A null value removes the field from the document
                documentReference.set(
                    mapOf(key to (value ?: FieldValue.delete())),
                    SetOptions.merge()
                ).asDeferred().await()
            } catch (th: Throwable) {
                // Rethrowing cancellation lets scope cancellation stop the coroutine instead of
                // being logged as a failure.
                if (th is CancellationException) throw th
                Log.d("UserPreferences", "Failed to update user preference", th)
            }
        }
    }

    override val currentLocationId: String? get() = location.value
    override fun getValueForLegacyKey(key: String): Any? = legacyPreferences.get(key, currentLocationId)
}
