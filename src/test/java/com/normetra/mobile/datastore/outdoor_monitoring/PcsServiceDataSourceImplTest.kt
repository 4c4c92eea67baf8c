/*
 * Stores JSON for location ids 7 and 8 in one file, clears 7 by writing null, and checks that only
 * 7 reads back as null.
 */
package com.normetra.mobile.datastore.outdoor_monitoring

import androidx.datastore.dataStoreFile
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

/** PCS services stored per location id in one DataStore file (unencrypted here). */
@RunWith(RobolectricTestRunner::class)
class PcsServiceDataSourceImplTest {

    @Test
    fun aNullServiceClearsTheStoredOne() = runBlocking {
        val scope = CoroutineScope(Dispatchers.IO + Job())
        // The file is passed as a function, so the source decides when the file is resolved.
        val source = PcsServiceDataSourceImpl({ RuntimeEnvironment.getApplication().dataStoreFile("pcs.pb") }, scope)
        source.update(7, """{"features":{}}""")
        source.update(8, """{"features":{}}""")
        source.update(7, null)
        // Clearing id 7 does not touch id 8, whose JSON is returned unchanged.
        assertEquals(null, source.read(7).first())
        assertEquals("""{"features":{}}""", source.read(8).first())
        scope.coroutineContext.job.cancelAndJoin()
    }
}
