/*
 * Checks ValidationUtils' password, base-station serial and master-PIN rules, plus RegionUtility
 * and TimeUtility formatting, by feeding fixed inputs and asserting the returned values.
 * Robolectric with a plain Application supplies the resources that the formatting test reads.
 */
package com.normetra.mobile.utils

import android.app.Application
import android.text.SpannableStringBuilder
import com.normetra.mobile.data.models.local.enums.SerialVersion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.GregorianCalendar
import java.util.Locale

/** The form rules that account creation, base station discovery and the master PIN rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ValidationUtilsTest {

    @Test
    fun passwordNeedsEveryRule() {
        // This is the passing case; each input below changes it in one way (length, letter case or
        // a space), so a failing assertion points at that one rule.
        assertTrue(ValidationUtils.validatePassword("Secret123"))
        assertFalse(ValidationUtils.validatePassword("Sec12")) // too short
        assertFalse(ValidationUtils.validatePassword("secret123")) // no upper case
        assertFalse(ValidationUtils.validatePassword("Secret 123")) // a space
    }

    @Test
    fun baseStationSerialGivesItsVersion() {
        // The two serial shapes map to different versions: eight letters and digits give SS3, a
        // lowercase e and four digits give SS2, and a hyphen makes the serial INVALID.
        assertEquals(SerialVersion.SS3, ValidationUtils.validateBaseStationSerial("AB12CD34"))
        assertEquals(SerialVersion.SS2, ValidationUtils.validateBaseStationSerial("e1234"))
        assertEquals(SerialVersion.INVALID, ValidationUtils.validateBaseStationSerial("AB-12"))
        // The QR variant gets a whole setup URL whose serial parameter is the SS3 serial above,
        // and must still answer SS3.
        assertEquals(SerialVersion.SS3, ValidationUtils.validateBaseStationSerialQRScan("https://setup.example/bs?serial=AB12CD34"))
    }

    @Test
    fun masterPinMustMatchItsConfirmation() {
        assertTrue(ValidationUtils.isValidAndMatchingMasterPin("1234", "1234"))
        assertFalse(ValidationUtils.isValidAndMatchingMasterPin("1234", "4321"))
        // Both entries agree here, but a letter in the PIN still fails it, so matching alone is
        // not enough.
        assertFalse(ValidationUtils.isValidAndMatchingMasterPin("12a4", "12a4"))
    }

    // Celsius label shows the converted value, a shortened US number keeps one hyphen, 1:00 is a day after 23:00
    @Test
    fun regionAndDayFormatting() {
        val res = RuntimeEnvironment.getApplication().resources
        // (50 - 32) × 5 / 9 = 10 exactly, so the label carries a whole number; the format string
        // comes from the resources fetched above.
        assertEquals("Celsius value: 10", RegionUtility.getTemperatureString(50, Locale.UK, res))
        val phone = SpannableStringBuilder("123")
        // The builder is edited in place, so the result is read back from phone itself.
        RegionUtility.formatPhoneNumberLiveUS(phone, 6)
        assertEquals("123-", phone.toString())
        // GregorianCalendar months count from 0, so both dates fall in January; they are only two
        // hours apart, yet the answer is 1 because the two times fall on different calendar days.
        assertEquals(1, TimeUtility.getNumberOfDaysInPast(GregorianCalendar(2024, 0, 2, 1, 0).time, GregorianCalendar(2024, 0, 1, 23, 0).time))
    }
}
