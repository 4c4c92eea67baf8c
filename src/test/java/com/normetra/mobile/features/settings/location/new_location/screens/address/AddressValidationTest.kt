/*
 * Checks address verification through EditAddressViewModel with a real
 * AddressValidationRepositoryImpl over a fake service. The fake answers with one JSON match
 * supplied by each case, and the other dependencies are throwing proxies except for a null
 * location and a remote config flag. verify keeps a collector on uiState, runs onVerifyAddress,
 * idles the main looper and returns the final state. The cases check the events and the suggested
 * address for a not-found address, a PO box and a corrected address. A separate test calls
 * verifyZipInput for GB postcodes directly.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.address

import android.app.Application
import android.os.Looper
import com.google.gson.Gson
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.validation.address.AddressValidationRepositoryImpl
import com.normetra.mobile.network.addressvalidationservice.AddressValidationRestService
import com.normetra.mobile.network.addressvalidationservice.requests.ValidatedAddressRequest
import com.normetra.mobile.network.addressvalidationservice.responses.UsMatchesValidatedAddressResponse
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationAddress
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Services that the path under test never calls: any call fails the test. */
private inline fun <reified T : Any> unused(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        throw UnsupportedOperationException(method.name)
    } as T

/**
 * Editing the location's address: the validation service's answer refuses an unknown address and a
 * PO box, and a normalised address is offered to the user before it is saved. A postcode is taken as it is typed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddressValidationTest {

    /**
     * A US address whose county is empty; the expected suggestion below keeps it empty.
     */
    private val entered = LocationAddress("1 Main Street", "", "", "Springfield", "", "MA", "01101", SsCountry.US, 0)

    /**
     * Each call builds a new view model, so no events carry over from an earlier case.
     */
    private fun verify(match: String): EditAddressUiState {
        val service = object : AddressValidationRestService by unused() {
            // Ignores the country and the request and answers with {"matches":[match]} parsed by
            // Gson.
            override suspend fun suspendValidateUsAddress(country: SsCountry, addressRequest: List<ValidatedAddressRequest>) =
                Gson().fromJson("""{"matches":[$match]}""", UsMatchesValidatedAddressResponse::class.java)
        }
        val viewModel = EditAddressViewModel(
            object : LocationDetailsRepository by unused() {
                // The location flow emits a single null.
                override val currentLocationFlow = flowOf<LocationDetails?>(null)
            },
            unused(), AddressValidationRepositoryImpl(service, unused()), unused(), unused(),
            object : RemoteConfigRepository by unused() {
                // The only remote-config member the fake answers; any other call throws.
                override fun useRealtorAddressValidation() = false
            },
            unused(), unused(),
        )
        // Keeps uiState subscribed while the verification runs, as a screen would; on the
        // Unconfined dispatcher, collection starts at once.
        val screen = CoroutineScope(Dispatchers.Unconfined).launch { viewModel.uiState.collect {} }
        viewModel.onVerifyAddress(EditAddressData(address = entered), useRealtor = false)
        // Runs work the view model posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        // Cancelled before the value is read, so nothing collects after the test.
        screen.cancel()
        return viewModel.uiState.value
    }

    @Test
    fun unknownAddressAndPoBoxAreRefusedAndACorrectionIsOffered() {
        // The match is both not found and a PO box; the test expects only the not-found event.
        val notFound = verify("""{"footnotes":["AddressNotFound"],"metadata":{"residencyType":"PostOfficeBox"}}""")
        assertEquals(listOf(EditAddressUiEvent.OnAddressValidationNotFoundFailure), notFound.uiEvents)
        // A refused address must not leave the screen saving.
        assertFalse(notFound.isSaving)

        // Found but a PO box: refused with the PO box event.
        val poBox = verify("""{"footnotes":["NoPlus4Assigned"],"metadata":{"residencyType":"PostOfficeBox"}}""")
        assertEquals(listOf(EditAddressUiEvent.OnAddressValidationPOBoxFailure), poBox.uiEvents)

        // The county in the metadata is not expected to reach the suggestion, which keeps the
        // entered empty county.
        val corrected = verify(
            """{"address":{"street":"1 MAIN ST","city":"SPRINGFIELD","state":"MA","zipcode":"01101-1234"},
               "metadata":{"county":"Hampden","residencyType":"Street"}}""",
        )
        assertEquals(listOf(EditAddressUiEvent.OnAddressValidationSuccess), corrected.uiEvents)
        // The correction is only offered, so no save has started.
        assertFalse(corrected.isSaving)
        // Street, city and the ZIP+4 come from the match; state, country and the other fields stay
        // as entered.
        assertEquals(
            entered.copy(street1 = "1 MAIN ST", city = "SPRINGFIELD", zip = "01101-1234"),
            corrected.editAddressData.suggestedAddress,
        )
    }

    @Test
    fun gbPostcodeIsTakenAsItIsTyped() {
        // All eight dependencies throw, so verifyZipInput must not touch any of them.
        val viewModel = EditAddressViewModel(unused(), unused(), unused(), unused(), unused(), unused(), unused(), unused())
        assertTrue(viewModel.verifyZipInput("S", SsCountry.GB))
        // Partial postcodes such as "S" and "SW1" are accepted while typing.
        assertTrue(viewModel.verifyZipInput("SW1", SsCountry.GB))
        // Two spaces in a row are refused.
        assertFalse(viewModel.verifyZipInput("S  1", SsCountry.GB))
    }
}
