/*
 * Shows EditAddressScreen in a host activity with a fixed loaded state and no-op callbacks. The
 * only exception is onBackPressed, which stores the data it is given in the companion. The test
 * recreates the activity and presses back. It expects the stored data to equal the loaded data, so
 * recreation must not mark the address as changed.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.address

import android.app.Application
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.settings.location.new_location.screens.time_zone.TimeZoneEnum
import com.normetra.mobile.network.yodaservice.enums.ResidenceType
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationAddress
import com.normetra.mobile.settle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An address left unedited is still unedited after the screen is recreated, so leaving asks nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditAddressScreenTest {
    class Host : ComponentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContent {
                SsTheme {
                    // Every callback is positional except onBackPressed; the two-argument
                    // validators answer false and true.
                    EditAddressScreen(loaded, {}, {}, {}, onBackPressed = { left = it }, {}, false, {}, {}, { _, _ -> },
                        { _, _ -> false }, { _, _ -> true }, {}, {}, {}, { _, _ -> })
                }
            }
        }

        companion object {
            /**
             * In the companion so both the first and the recreated activity show the same state
             * object.
             */
            val loaded = EditAddressUiState(isLoading = false, editAddressData = EditAddressData(
                LocationAddress("1 Main St", "", "", "Springfield", "Hampden", "MA", "01101", SsCountry.US, 0),
                TimeZoneEnum.NEW_YORK, residenceTypes = listOf(ResidenceType.APARTMENT, ResidenceType.HOUSE)))
            /**
             * Static, so it outlives the recreated activity and the test can read it; nothing
             * resets it between tests.
             */
            var left: EditAddressData? = null
        }
    }

    @Test
    fun anUneditedAddressStaysUneditedAfterRecreation() {
        val screen = Robolectric.buildActivity(Host::class.java).setup()
        // Lets the first composition finish before recreation.
        settle(screen.get().window.decorView)
        // Destroys the activity and builds a new instance, restoring saved state into the screen.
        screen.recreate()
        settle(screen.get().window.decorView)
        // Goes through the dispatcher, where the screen's back handler calls onBackPressed with
        // its current data.
        screen.get().onBackPressedDispatcher.onBackPressed()
        // Equal to the loaded data means recreation left the address unedited.
        assertEquals(Host.loaded.editAddressData, Host.left)
    }
}
