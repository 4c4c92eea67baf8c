/*
 * Parses a minimal alarm summary with appHubGson and checks two mappings: the ISO-8601
 * createdTimestamp arrives as the Instant alarmTimestamp, and the JSON key
 * monitoringServiceProviderId lands in monitoringSpecialistProviderId, whose name differs from the
 * key.
 */
package com.normetra.mobile.network.apphubservice.responses.interactivealarm

import com.normetra.mobile.network.apphubservice.appHubGson
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.Instant

/** An alarm summary as the app's own AppHub Gson (appHubGson) reads it. */
class AlarmSummaryResponseTest {

    @Test
    fun summaryWithItsProviderIdIsRead() {
        val summary = appHubGson().fromJson(
            """{"id":"a1","locationId":"l1","createdTimestamp":"2024-05-06T07:08:09Z",
               "monitoringServiceProviderId":"provider-7"}""",
            AlarmSummaryResponse::class.java
        )
        assertEquals(Instant.parse("2024-05-06T07:08:09Z"), summary.alarmTimestamp)
        assertEquals("provider-7", summary.monitoringSpecialistProviderId)
    }
}
