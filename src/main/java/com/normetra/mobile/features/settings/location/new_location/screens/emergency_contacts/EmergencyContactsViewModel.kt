/*
 * Turns the repository's current location into screen state for the emergency contacts list. Each
 * emission of currentLocationFlow becomes Error if the location or its contacts are null.
 * Otherwise it becomes Loaded, with empty contacts dropped and phone numbers reformatted for the
 * location's country. The result is held as a StateFlow that starts as Loading.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.emergency_contacts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.Contact
import com.normetra.mobile.network.yodaservice.responses.isEmpty
import com.normetra.mobile.utils.RegionUtility
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Caps on the contacts shown. Once a filtered list reaches its cap, adding is turned off; for
 * example, 2 primary contacts makes canAddPrimaryContact false.
 */
internal const val MAX_PRIMARY_CONTACTS = 2
/**
 * With 4 secondary contacts, canAddSecondaryContact is still true; with 5 it is false.
 */
internal const val MAX_SECONDARY_CONTACTS = 5

class EmergencyContactsViewModel(
    locationDetailsRepository: LocationDetailsRepository
) : ViewModel() {
    /**
     * The upstream flow is collected only while something subscribes, and each new location is
     * mapped again. Subscribers see Loading until the first emission arrives.
     */
    val uiState =
        locationDetailsRepository.currentLocationFlow
            .map { locationDetails ->
                if (locationDetails == null) {
                    return@map EmergencyContactsUiState.Error
                }
                val contacts = locationDetails.location.contacts
                if (contacts == null) {
                    return@map EmergencyContactsUiState.Error
                }
                val locationName = locationDetails.location.name
                // If the address or its country is missing, phone numbers are formatted as US
                // numbers.
                val countryAbbreviation = locationDetails.location.address?.country ?: SsCountry.US
                val primaryContactList = formatContacts(contacts.primaryContacts, countryAbbreviation)
                val secondaryContactList = formatContacts(contacts.secondaryContacts, countryAbbreviation)

                return@map EmergencyContactsUiState.Loaded(
                    emergencyContactScreenData = EmergencyContactScreenData(
                        locationName = locationName,
                        primaryContacts = primaryContactList,
                        secondaryContacts = secondaryContactList,
                        canAddPrimaryContact = primaryContactList.size < MAX_PRIMARY_CONTACTS,
                        canAddSecondaryContact = secondaryContactList.size < MAX_SECONDARY_CONTACTS
                    )
                )
            }
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                EmergencyContactsUiState.Loading
            )

    /**
     * The add limits are counted after filtering, so contacts for which isEmpty() is true never
     * take up a slot. Each contact that stays is copied with only its phone replaced.
     */
    private fun formatContacts(contactList: List<Contact>, countryAbbreviation: SsCountry): List<Contact> {
        return contactList
            .filterNot { it.isEmpty() }
            .map { contact ->
                contact.copy(
                    phone = RegionUtility.getLocallyFormattedPhoneNumber(
                        contact.phone,
                        countryAbbreviation
                    )
                )
            }
    }
}
