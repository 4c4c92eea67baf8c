package com.normetra.mobile.features.wifi_input

import com.normetra.mobile.features.wifi_input.password.WiFiPasswordInputAnalytics
import com.normetra.mobile.features.wifi_input.password.WiFiPasswordInputViewModel
import com.normetra.mobile.features.wifi_setup.bs_wifi_setup.BASE_STATION_PASSWORD_RANGE
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The base-station Wi-Fi password screen: only a password of 8 to 31 characters is taken and
 * handed on to the connect step; a shorter or longer one is refused and nothing is stored.
 */
@RunWith(RobolectricTestRunner::class)
class WiFiCredentialsValidationTest {

    @Test
    fun passwordOutsideTheBaseStationRangeIsRefusedAndOnlyAValidOneIsStored() {
        var submissions = 0
        val repository = WiFiInputRepository(name = "Home")
        val viewModel = WiFiPasswordInputViewModel(
            repository = repository,
            analytics = object : WiFiPasswordInputAnalytics {
                override fun onScreenViewed() = Unit
                override fun onPasswordSubmitted() { submissions++ }
            },
            label = null,
            range = BASE_STATION_PASSWORD_RANGE,
        )

        assertFalse(viewModel.submitPassword("1234567"))
        assertFalse(viewModel.submitPassword("x".repeat(32)))
        assertNull(repository.password)

        assertTrue(viewModel.submitPassword("12345678"))
        assertEquals("12345678", repository.password)
        assertEquals(3, submissions)
    }
}
