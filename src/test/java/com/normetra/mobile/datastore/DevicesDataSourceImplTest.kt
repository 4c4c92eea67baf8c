/*
 * Stores one camera for sid "42" with replaceCameras, adds a second with updateCamera, and reads
 * the devices flow's first value to check that both are kept, in that order.
 */
package com.normetra.mobile.datastore

import com.normetra.mobile.network.data.PbCamera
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

/** Devices stored as PbDevices in the per-sid DataStore file, as DataStoreModule wires the source. */
@RunWith(RobolectricTestRunner::class)
class DevicesDataSourceImplTest {

    /**
     * The file provider builds a per-sid file name from this pattern, so each sid's devices live
     * in their own file.
     */
    private val files = AndroidDataStoreFileProvider(RuntimeEnvironment.getApplication(), "%s-devices.pb")

    @Test
    fun updateCameraAddsACameraNotStoredYet() = runBlocking {
        // The source runs its work in a scope the test owns. Cancelling and joining that scope at
        // the end leaves no DataStore coroutine running after the test.
        val scope = CoroutineScope(Dispatchers.IO + Job())
        val source = DevicesDataSourceImpl(files, scope)
        val kitchen = PbCamera.newBuilder().setUuid("cam-1").build()
        val porch = PbCamera.newBuilder().setUuid("cam-2").build()
        source.replaceCameras("42", listOf(kitchen))
        source.updateCamera("42", porch) // as refreshCamera stores a camera added since the last full refresh
        // The camera added by updateCamera comes after the one already stored; it does not replace
        // it.
        assertEquals(listOf(kitchen, porch), source.devices("42").first().camerasList)
        scope.coroutineContext.job.cancelAndJoin()
    }
}
