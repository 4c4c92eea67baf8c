/*
 * Writes geofences for two users through one source, then cancels its scope. A second source
 * opened on the same files then reads back what was persisted. Writing an existing id replaces
 * that entry and keeps its place. remove deletes only the named geofence. A user whose only
 * geofence was removed reads back an empty list.
 */
package com.normetra.mobile.datastore.geofencing

import com.normetra.mobile.datastore.AndroidDataStoreFileProvider
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Geofences stored as PbGeofences in the per-user DataStore file, as DataStoreModule wires the source. */
@RunWith(RobolectricTestRunner::class)
class GeofenceDataSourceImplTest {

    private val files = AndroidDataStoreFileProvider(RuntimeEnvironment.getApplication(), "%s-geofences.pb")

    /**
     * The helper builds a geofence whose two booleans are always opposite, set by arrival. Passing
     * null for state checks that an absent field survives the protobuf round trip.
     */
    private fun geofence(id: String, state: String?, arrival: Boolean) = GeofenceData(
        id, LocationAddress("1 Main St", "", "Oak Ave", "Springfield", "Clark", state, "12345", SsCountry.GB, -300),
        51.5, -0.12, arrival, !arrival,
    )

    @Test
    fun geofencesWrittenAreReadBackFromTheFile() = runBlocking {
        val writeScope = CoroutineScope(Dispatchers.IO + Job())
        val writer = GeofenceDataSourceImpl(files, writeScope)
        writer.write("u1", geofence("home", "IL", arrival = true))
        writer.write("u1", geofence("cabin", null, arrival = true))
        writer.write("u1", geofence("home", "IL", arrival = false)) // replaces "home" in place
        writer.write("u2", geofence("office", "NY", arrival = true))
        writer.remove("u2", "office")
        // Cancelling and joining the writer's scope before the reader is built means no DataStore
        // from the writer is still active on files the reader opens.
        writeScope.coroutineContext.job.cancelAndJoin()

        // A new source (as after a restart) reads the stored protobuf back.
        val readScope = CoroutineScope(Dispatchers.IO + Job())
        val reader = GeofenceDataSourceImpl(files, readScope)
        // "home" still comes before "cabin" although it was written last, because the third write
        // replaced it in its original position.
        assertEquals(
            listOf(geofence("home", "IL", arrival = false), geofence("cabin", null, arrival = true)),
            reader.read("u1").first(),
        )
        // A user left with no geofences reads an empty list, not an error or a missing value.
        assertEquals(emptyList<GeofenceData>(), reader.read("u2").first())
        readScope.coroutineContext.job.cancelAndJoin()
    }
}
