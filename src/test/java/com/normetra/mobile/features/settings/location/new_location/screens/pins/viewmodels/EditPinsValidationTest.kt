package com.normetra.mobile.features.settings.location.new_location.screens.pins.viewmodels

import android.app.Application
import com.normetra.mobile.R
import com.normetra.mobile.data.models.local.enums.SsPinType
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.settings.location.new_location.screens.pins.repository.PinsRepository
import com.normetra.mobile.network.yodaservice.common.PinSettings
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Services that the path under test never calls: any call fails the test. */
private inline fun <reified T : Any> unused(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        throw UnsupportedOperationException(method.name)
    } as T

/**
 * A PIN of the location's PIN settings is four digits, not the forbidden 1234 and used by no other
 * PIN of the group (its own saved value aside); a value that breaks a rule is not taken into the edit.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditPinsValidationTest {

    private val group = PinSettings(
        PinSettings.MasterPin("5678"),
        PinSettings.DuressPin("9999"),
        listOf(PinSettings.CustomPin("Nanny", "4321")),
        null,
    )

    @Test
    fun pinMustBeFourDigitsAllowedAndUnique() {
        val viewModel = EditPinsViewModel(
            object : PinsRepository {
                override suspend fun getPinGroup(locationDetails: LocationDetails?, refresh: Boolean) = group
                override suspend fun save(locationDetails: LocationDetails?, pinSettings: PinSettings) = pinSettings
            },
            object : LocationDetailsRepository by unused() {
                override val currentLocationFlow = flowOf<LocationDetails?>(null)
            },
            unused(), unused(), unused(),
        )
        assertEquals(EditPinsPendingState.LOADED, viewModel.uiState.value.pendingState)

        assertEquals(R.string.invalid_pin_length, viewModel.validatePinValue("4321", "123"))
        assertEquals(R.string.invalid_pin, viewModel.validatePinValue("4321", "12a4"))
        assertEquals(R.string.forbidden_pin_1234, viewModel.validatePinValue("4321", "1234"))
        assertEquals(R.string.same_pin_text, viewModel.validatePinValue("4321", "5678"))
        assertNull(viewModel.validatePinValue("4321", "4321"))

        viewModel.editPin(SsPinType.CUSTOM_PIN, 0)
        viewModel.updatePinValue("9999")
        assertEquals("4321", viewModel.uiState.value.editPinData!!.value)
        viewModel.updatePinValue("2468")
        // typed back to the PIN's own saved value: no duplicate of another PIN
        viewModel.updatePinValue("4321")
        assertEquals("4321", viewModel.uiState.value.editPinData!!.value)
        viewModel.updatePinValue("2468")
        viewModel.editPinDone()
        assertEquals("2468", viewModel.uiState.value.pinGroup!!.customPins!!.single()!!.pin)
        assertEquals("5678", viewModel.uiState.value.pinGroup!!.master!!.pin)
    }
}
