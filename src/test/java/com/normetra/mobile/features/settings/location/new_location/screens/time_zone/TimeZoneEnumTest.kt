/*
 * Checks the mapping between a stored time zone index and TimeZoneEnum in both directions, and
 * that fromIndex and descriptionFromIndex give null rather than throwing for an index they do not
 * cover.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.time_zone

import com.normetra.mobile.features.settings.location.new_location.screens.time_zone.TimeZoneEnum.Companion.toIndex
import com.normetra.mobile.network.apphubservice.responses.realtor.RealtorTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The location's stored time zone index maps to a zone, and an index out of range to none. */
@RunWith(RobolectricTestRunner::class)
class TimeZoneEnumTest {

    @Test
    fun storedIndexMapsToItsZoneAndBack() {
        val zone = TimeZoneEnum.fromIndex(8)
        assertEquals(TimeZoneEnum.LONDON, zone)
        assertEquals("Europe/London", zone?.id)
        // toIndex, imported from the companion, must give back the same 8 that fromIndex took, so
        // a zone that is read and saved again keeps its stored value.
        assertEquals(8, TimeZoneEnum.LONDON.toIndex())
        assertEquals(RealtorTimeZone.London, TimeZoneEnum.LONDON.toRealtorTimeZone())
    }

    @Test
    fun indexOutOfRangeGivesNoZone() {
        assertNull(TimeZoneEnum.fromIndex(9))
        assertNull(TimeZoneEnum.descriptionFromIndex(-1))
    }
}
