/*
 * Drives an address editing screen by combining subscription info, payment addresses, zones and
 * the user's pending edits into one stream, and each emission rebuilds EditAddressUiState. The
 * edit methods only change the localChanges flow, which re-runs the combine, so the shown address,
 * its errors and isModified follow the latest edits laid over the subscription's saved location.
 * onZipCodeUpdated fills a blank city, state or county from a ZIP lookup, and save hands the
 * current address to the repository only when no errors are reported.
 */
package com.normetra.mobile.features.settings.location

import com.normetra.mobile.network.yodaservice.common.SsLocation
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.network.yodaservice.common.PaymentAddress
import com.normetra.mobile.network.yodaservice.common.Zone
import com.normetra.mobile.network.yodaservice.enums.ResidenceType
import com.normetra.mobile.utils.RegionUtility
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Copies the seven address fields one to one, so the result can serve as the baseline that edits
 * are compared against.
 */
private fun SsLocation.toAddressInfo(): AddressInfo =
    AddressInfo(
        street1 = street1,
        street2 = street2,
        city = city,
        county = county,
        state = state,
        zip = zip,
        residenceType = residenceType
    )

class EditAddressViewModel(
    private val repo: SubscriptionLocationRepository
) : ViewModel() {
    // Starts in the loading state, which the first combined emission clears.
    private val _uiState: MutableStateFlow<EditAddressUiState> = MutableStateFlow(EditAddressUiState(isLoading = true))
    val uiState: StateFlow<EditAddressUiState> = _uiState.asStateFlow()
    
    // Holds only the user's edits, not the saved address; every edit method writes here and
    // nowhere else.
    private val localChanges: MutableStateFlow<AddressInfo> = MutableStateFlow(AddressInfo())

    init {
        viewModelScope.launch {
            // combine waits for all four flows to emit once, and because the address and zone
            // flows emit a single list and complete, their last values are reused while
            // subscription info and edits keep emitting.
            combine(
                repo.subscriptionInfo,
                addressesFlow(),
                zonesFlow(),
                localChanges
            ) { info, addresses, zones, localInfo ->
                Data(info.country, info.subscription, addresses, zones, localInfo)
            }.collect { data ->
                _uiState.update { uiState ->
                    val postalCodeInfo = uiState.postalCodeInfo?.copy(
                        hint = RegionUtility.getRegionSpecificPostalCodeText(data.country),
                        maxLength = RegionUtility.getRegionSpecificPostalCodeLength(data.country),
                        hasAlphaNumericValues = RegionUtility.hasAlphanumericZipCodes(data.country),
                        supportsZipInfo = RegionUtility.isSupportedByZipInfoEndpoint(data.country),
                    ) ?: PostalCodeInfo(
                        RegionUtility.getRegionSpecificPostalCodeText(data.country),
                        RegionUtility.getRegionSpecificPostalCodeLength(data.country),
                        RegionUtility.hasAlphanumericZipCodes(data.country),
                        RegionUtility.isSupportedByZipInfoEndpoint(data.country),
                    )
                    
                    // Null when there is no subscription or it has no location.
                    val originalAddress = data.subscription?.location?.toAddressInfo()
                    val address = originalAddress?.merge(data.localChanges) ?: data.localChanges
                    // With no saved location originalAddress is null, so this is true even before
                    // any edit.
                    val hasLocalChanges = address != originalAddress
                    // Errors are recomputed on every emission, so save reads errors that match the
                    // address it sends.
                    val addressErrors = address.errors(data.country)
                    uiState.copy(
                        isLoading = false,
                        isModified = hasLocalChanges,
                        country = data.country,
                        address = address,
                        addressErrors = addressErrors,
                        addresses = data.addresses,
                        zones = data.zones,
                        residenceTypes = RegionUtility.residenceTypeValues(data.country).asList(),
                        allowStateSelection = RegionUtility.zoneIsState(data.country),
                        postalCodeInfo = postalCodeInfo,
                    )
                }
            }
        }
    }

    // Replaces every address field at once: null parts become empty strings, county is cleared and
    // the residence type is reset to PLACEHOLDER.
    fun onAddressSelected(address: PaymentAddress) {
        localChanges.update {
            it.copy(
                street1 = address.streetAddress1.orEmpty(),
                street2 = address.streetAddress2.orEmpty(),
                city = address.city.orEmpty(),
                county = "",
                state = address.state.orEmpty(),
                zip = address.postalCode.orEmpty(),
                residenceType = ResidenceType.PLACEHOLDER
            )
        }
    }

    // Each single-field setter triggers a full rebuild of the UI state through the combine above.
    fun onStreet1Changed(street1: String) {
        localChanges.update { it.copy(street1 = street1) }
    }

    fun onStreet2Changed(street2: String) {
        localChanges.update { it.copy(street2 = street2) }
    }

    fun onCityChanged(city: String) {
        localChanges.update { it.copy(city = city) }
    }

    fun onCountyChanged(county: String) {
        localChanges.update { it.copy(county = county) }
    }

    fun onStateChanged(state: String) {
        localChanges.update { it.copy(state = state) }
    }

    fun onResidenceTypeChanged(residenceType: ResidenceType) {
        localChanges.update { it.copy(residenceType = residenceType) }
    }

    fun onZipCodeChanged(zipCode: String) {
        localChanges.update { it.copy(zip = zipCode) }
    }

    // Looks up the ZIP code to fill in a missing city, state or county.
    fun onZipCodeUpdated() {
        val uiState = _uiState.value
        val address = uiState.address
        val postalCodeInfo = uiState.postalCodeInfo
        // The != true check also returns when postalCodeInfo is still null.
        if (postalCodeInfo?.supportsZipInfo != true) return
        // Only a five-character ZIP is looked up; for example "1234", "12345-6789" or a null zip
        // returns here.
        if (address.zip?.length != 5) return
        // Returns when all three fields are filled, so a lookup runs if any one of them is blank.
        if (!address.city.isNullOrBlank() && !address.state.isNullOrBlank() && !address.county.isNullOrBlank()) return

        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            try {
                val zipCodeInfo = repo.getZipCodeInfo(address.zip)
                // Only blank fields take the lookup result; the others keep the values read before
                // the request started.
                localChanges.update {
                    it.copy(
                        city = if (address.city.isNullOrBlank()) zipCodeInfo.city else address.city,
                        county = if (address.county.isNullOrBlank()) zipCodeInfo.county else address.county,
                        state = if (address.state.isNullOrBlank()) zipCodeInfo.state else address.state,
                    )
                }
                // The combine collector also clears isLoading, but a StateFlow does not re-emit an
                // equal value, so this covers a lookup that changes nothing.
                _uiState.update { it.copy(isLoading = false) }
            } catch (e: CancellationException) {
                // Rethrown so cancelling viewModelScope stops the coroutine instead of being
                // logged as a failed lookup.
                throw e
            } catch (e: Exception) {
                Timber.w(e, "Could not load ZIP code info")
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    // Returns false without calling the repository when errors remain; true only means setAddress
    // was called without throwing.
    fun save(): Boolean {
        val uiState = _uiState.value
        if (!uiState.addressErrors.isEmpty()) return false
        
        val address = uiState.address
        // Null fields are sent as empty strings and a missing residence type defaults to HOUSE.
        repo.setAddress(
            address.street1.orEmpty(),
            address.street2.orEmpty(),
            address.city.orEmpty(),
            address.county.orEmpty(),
            address.state.orEmpty(),
            address.zip.orEmpty(),
            address.residenceType ?: ResidenceType.HOUSE
        )
        return true
    }

    // On failure an empty list is emitted so combine can still produce state; an exception here
    // would end the whole collection and leave the screen loading.
    private fun addressesFlow(): Flow<List<PaymentAddress>> = flow {
        try {
            emit(repo.getAddresses())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e, "Could not load payment addresses")
            emit(emptyList())
        }
    }

    // Same fallback as addressesFlow: zones degrade to an empty list rather than stopping the
    // combined stream.
    private fun zonesFlow(): Flow<List<Zone>> = flow {
        try {
            emit(repo.getZones())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e, "Could not load zones")
            emit(emptyList())
        }
    }
}
