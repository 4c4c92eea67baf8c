/*
 * Decodes and encodes two enums through kotlinx JSON to pin their integer forms. PcsStatus maps to
 * its own codes, including negative ones, and an undefined code decodes to Unknown.
 * PreactResidenceType travels as its position, and a number past the last entry decodes to
 * PLACEHOLDER.
 */
package com.normetra.mobile.core.serialization

import android.app.Application
import com.normetra.mobile.network.gatewayservice.responses.PreactResidenceType
import com.normetra.mobile.network.yodaservice.responses.PcsMetadata
import com.normetra.mobile.network.yodaservice.responses.PcsStatus
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The int codes that the monitoring status of a recorded event and a preactivation's residence type travel as. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EnumIntSerializerTest {

    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun pcsStatusTravelsAsItsOwnCode() {
        assertEquals(PcsStatus.Watch, json.decodeFromString<PcsMetadata>("""{"pcs_status":10}""").status)
        assertEquals(PcsStatus.Canceled, json.decodeFromString<PcsMetadata>("""{"pcs_status":-40}""").status)
        // Code 7 is not one of PcsStatus's codes; it decodes to Unknown instead of failing.
        assertEquals(PcsStatus.Unknown, json.decodeFromString<PcsMetadata>("""{"pcs_status":7}""").status)
        // Encoding yields the bare number 20, not a quoted name.
        assertEquals("20", json.encodeToString(PcsStatus.serializer(), PcsStatus.Verify))
    }

    @Test
    fun residenceTypeWithoutCodeTravelsAsItsPosition() {
        assertEquals("2", json.encodeToString(PreactResidenceType.serializer(), PreactResidenceType.HOUSE))
        assertEquals(PreactResidenceType.BUSINESS, json.decodeFromString(PreactResidenceType.serializer(), "3"))
        // A position with no matching entry falls back to PLACEHOLDER instead of throwing.
        assertEquals(PreactResidenceType.PLACEHOLDER, json.decodeFromString(PreactResidenceType.serializer(), "9"))
    }
}
