/*
 * Drives a screen that adds, edits or deletes one primary or secondary emergency contact of the
 * current location, chosen by isPrimary and contactIndex. The public uiState merges internal
 * state, a list of pending UI events and the current location, and rebuilds contactData from that
 * location on each pass. saveContact and deleteContact read the latest location, rewrite one slot
 * of the chosen contact list and send the whole list to the settings repository. They then append
 * success or failure events, which stay until the UI removes them through eventHandled.
 * refreshLocation reloads the location and can mark checklist items complete.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.emergency_contacts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.checklist.ChecklistRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.location_settings.LocationSettingsRepository
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.requests.ContactPair
import com.normetra.mobile.network.yodaservice.requests.toContactPairs
import com.normetra.mobile.network.yodaservice.responses.Contact
import com.normetra.mobile.network.yodaservice.responses.LocationContacts
import com.normetra.mobile.network.yodaservice.responses.LocationInfo
import com.normetra.mobile.network.yodaservice.responses.isEmpty
import com.normetra.mobile.preferences.model.OutdoorMonitoringChecklistItem
import com.normetra.mobile.preferences.model.ReadinessChecklistItem
import com.normetra.mobile.utils.RegionUtility
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

const val CONTACT_NAME_MAX_LENGTH = 32
/**
 * Expected digit counts for US and UK input; getPhoneNumberLength returns the same 10 and 11 as
 * literals.
 */
const val PHONE_INPUT_LENGTH_US = 10
const val PHONE_INPUT_LENGTH_UK = 11

/**
 * isPrimary picks which contact list every operation reads and writes; contactIndex is null when
 * adding, otherwise it is the slot being edited.
 */
class ContactViewModel (
    private val locationDetailsRepository: LocationDetailsRepository,
    private val locationSettingsRepository: LocationSettingsRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val onboardingChecklistRepository: ChecklistRepository<ReadinessChecklistItem>,
    private val outdoorMonitoringChecklistRepository: ChecklistRepository<OutdoorMonitoringChecklistItem>,
    private val isPrimary: Boolean,
    private val contactIndex: Int?,
) : ViewModel() {

    /**
     * Pending one-shot events; they stay in this list until eventHandled removes them, and uiState
     * copies them into its event field.
     */
    private val events = MutableStateFlow(emptyList<ContactUiEvent>())
    private val _uiState = MutableStateFlow(ContactUiState())

    /**
     * Recomputes whenever internal state, events or a non-null location emit; null locations are
     * dropped, so the initial loading state remains until a location arrives. Sharing stops when
     * no collector is subscribed.
     */
    val uiState: StateFlow<ContactUiState> = combine(
        _uiState,
        events,
        locationDetailsRepository.currentLocationFlow.filterNotNull()
    ) { state, events, locationDetail ->
        loadContact(locationDetail.location)
        state.copy(
            event = events,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = ContactUiState()
    )


    private fun loadContact(location: LocationInfo) {
        // A location without contacts throws IllegalArgumentException here, and it propagates out
        // of the combine block.
        val locationContacts = requireNotNull(location.contacts) { "location.contacts can't be null" }
        // A missing address or country falls back to US, which also selects the 10-digit length.
        val country = location.address?.country ?: SsCountry.US
        val phoneNumberLength = getPhoneNumberLength(country)

        // A null contactIndex means adding a new contact; any other value edits that slot.
        if (contactIndex == null) createNewContact(isPrimary, locationContacts, country, phoneNumberLength)
        else editExistingContact(isPrimary, contactIndex, locationContacts, country, phoneNumberLength)
    }


    private fun createNewContact(isPrimary: Boolean, locationContacts: LocationContacts, country: SsCountry, phoneNumberLength: Int) {
        // Primary additions always target slot 1. Secondary ones take the count of non-empty
        // slots, e.g. two filled secondary contacts give index 2.
        val contactIndex = if (isPrimary) 1 else locationContacts.secondaryContacts.count { !it.isEmpty() }

        _uiState.update {
            it.copy(
                contactData = ContactData(
                    contactIndex = contactIndex,
                    country = country,
                    phoneNumberLength = phoneNumberLength,
                ),
                isLoading = false
            )
        }
    }

    private fun editExistingContact(
        isPrimary: Boolean,
        contactIndex: Int,
        locationContacts: LocationContacts,
        country: SsCountry,
        phoneNumberLength: Int
    ) {
        // getOrNull leaves all fields null for an out-of-range index, yet the screen still enters
        // edit mode.
        val contact = if (isPrimary) locationContacts.primaryContacts.getOrNull(contactIndex)
        else locationContacts.secondaryContacts.getOrNull(contactIndex)

        _uiState.update {
            it.copy(
                contactData = ContactData(
                    contactIndex = contactIndex,
                    firstName = contact?.firstName,
                    lastName = contact?.lastName,
                    phoneNumber = contact?.phone,
                    isRemovable = isRemovable(isPrimary, locationContacts),
                    country = country,
                    phoneNumberLength = phoneNumberLength
                ),
                editMode = true,
                isLoading = false
            )
        }
    }

    fun saveContact(contactData: ContactData) {
        // Validation runs before any work; an invalid number only raises isInvalidPhoneNumber, and
        // validatePhoneNumber is what lowers it again.
        val isPhoneNumberValid = isPhoneNumberValid(contactData.phoneNumber, contactData.country)

        if (!isPhoneNumberValid) {
            _uiState.update { it.copy(isInvalidPhoneNumber = true) }
            return
        }
        _uiState.update { it.copy(isSaving = true) }

        viewModelScope.launch {
            // A null location or missing contacts in the first flow value ends in OnSaveFailed
            // with isSaving cleared.
            val locationContacts = locationDetailsRepository.currentLocationFlow.firstOrNull()?.location?.contacts
            val contact = createContactObject(contactData)

            // createContactObject returns null when any name or phone field is empty, which is
            // handled as a failed save.
            if (locationContacts == null || contact == null) {
                events.update { it + ContactUiEvent.OnSaveFailed }
                _uiState.update { it.copy(isSaving = false) }
                return@launch
            }

            try {
                // An index past the list size makes the list assignment throw, and the generic
                // catch turns that into OnSaveFailed.
                val updatedContacts =
                    modifyLocationContacts(locationContacts, contactData.contactIndex, contact)

                locationSettingsRepository.saveContact(isPrimary, updatedContacts)
                // editMode is read at success time, selecting Updated for edits and Added for new
                // contacts.
                sendContactAnalyticsEvent(_uiState.value.editMode, if (isPrimary) "Primary" else "Secondary")
                events.update { it + ContactUiEvent.OnSaveSuccess }
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Exception) {
                crashlyticsRepository.log(ex)
                events.update { it + ContactUiEvent.OnSaveFailed }
            } finally {
                // isSaving is cleared on every exit from the try, including cancellation.
                _uiState.update { it.copy(isSaving = false) }
            }
        }
    }

    private fun sendContactAnalyticsEvent(editMode: Boolean, contactType: String) {

        val event = when (editMode) {

            true -> AnalyticsEvent.Location_Settings_Contacts_Updated
            false -> AnalyticsEvent.Location_Settings_Contacts_Added
        }

        analyticsRepository.send(event, "type" to contactType)
    }


    private fun createContactObject(contactData: ContactData): Contact? {
        val firstName = contactData.firstName
        val lastName = contactData.lastName
        val phoneNumber = contactData.phoneNumber


        if (firstName.isNullOrEmpty() || lastName.isNullOrEmpty() || phoneNumber.isNullOrEmpty())
            return null

        // The name joins both parts with one space, e.g. Ann and Lee give Ann Lee; the phone is
        // stored after RegionUtility.formatDigitsOnly.
        return Contact(
            name = contactData.firstName + " " + contactData.lastName,
            firstName = firstName,
            lastName = lastName,
            phone = RegionUtility.formatDigitsOnly(contactData.phoneNumber)
        )
    }

    fun deleteContact(contactData: ContactData) {
        // isDeleting is set before the coroutine starts and cleared after either success or
        // failure.
        _uiState.update { it.copy(isDeleting = true) }

        viewModelScope.launch {
            val locationContacts = locationDetailsRepository.currentLocationFlow.firstOrNull()?.location?.contacts
            val contactType = if (isPrimary) "Primary" else "Secondary"

            if (locationContacts == null) {
                events.update { it + ContactUiEvent.OnDeleteFailed }
            } else {
                try {
                    val updatedContacts =
                        modifyLocationContacts(locationContacts, contactData.contactIndex)

                    // The whole updated list for the chosen group is saved, not only the removed
                    // slot.
                    locationSettingsRepository.saveContact(isPrimary, updatedContacts)
                    analyticsRepository.send(AnalyticsEvent.Location_Settings_Contacts_Deleted, "type" to contactType)
                    events.update { it + ContactUiEvent.OnDeleteSuccess }
                } catch (e: CancellationException) {
                    throw e
                } catch (ex: Exception) {
                    crashlyticsRepository.log(ex)
                    events.update { it + ContactUiEvent.OnDeleteFailed }
                }
            }
            _uiState.update {
                it.copy(
                    isDeleting = false
                )
            }
        }
    }

    fun refreshLocation() {
        viewModelScope.launch {
            _uiState.update { it.copy(isRefreshing = true) }

            try {
                locationDetailsRepository.refreshCurrentLocation()
                val locationContacts = locationDetailsRepository.currentLocationFlow.firstOrNull()?.location?.contacts
                // Only non-empty primary slots count. Two or more, e.g. two filled primary
                // contacts, mark the add-two-primary item complete in both the readiness and
                // outdoor monitoring checklists.
                val activePrimaryContacts = locationContacts?.primaryContacts?.filterNot { it.isEmpty() }
                val addTwoPrimaryContactItemReadinessChecklist = ReadinessChecklistItem.ADD_TWO_PRIMARY_CONTACT
                val addTwoPrimaryContactItemOutdoorMonitoringChecklist = OutdoorMonitoringChecklistItem.ADD_TWO_PRIMARY_CONTACT
                if (activePrimaryContacts != null && activePrimaryContacts.count() > 1) {
                    onboardingChecklistRepository.markComplete(addTwoPrimaryContactItemReadinessChecklist)
                    outdoorMonitoringChecklistRepository.markComplete(addTwoPrimaryContactItemOutdoorMonitoringChecklist)
                }


                // OnDataRefreshed is added only when the refresh succeeds. A failure sets isError
                // instead.
                events.update { it + ContactUiEvent.OnDataRefreshed }
            } catch (e: CancellationException) {
                throw e
            } catch (ex: Exception) {
                crashlyticsRepository.log(ex)
                // A failed refresh sets isError and adds no event.
                _uiState.update { it.copy(isError = true) }
            } finally {
                _uiState.update {
                    it.copy(
                        isRefreshing = false
                    )
                }
            }
        }
    }

    fun eventHandled(event: ContactUiEvent) {
        // Removes every entry equal to the handled event, so duplicates such as two OnSaveFailed
        // are cleared together.
        events.value = events.value.filter { it != event }
    }

    private fun isRemovable(isPrimary: Boolean, contacts: LocationContacts): Boolean {
        // A primary contact is removable only when every primary slot is non-empty; secondary
        // contacts are always removable.
        return if (isPrimary) {
            contacts.primaryContacts.all { !it.isEmpty() }
        } else true
    }


    fun isDuplicatePhoneNumber(phoneNumber: String): Boolean {
        // Reads the repository's current value directly and returns false when no contacts are
        // loaded.
        val locationContacts =
            locationDetailsRepository.currentLocation?.location?.contacts ?: return false
        val formattedPhoneNumber = RegionUtility.formatDigitsOnly(phoneNumber)
        // Compares only against the other group, so a primary number is checked against secondary
        // contacts and vice versa; both sides pass through formatDigitsOnly before comparison.
        val contactsList = if (isPrimary) locationContacts.secondaryContacts else locationContacts.primaryContacts
        val activeContacts = contactsList.filterNot { it.isEmpty() }
        return activeContacts.any { RegionUtility.formatDigitsOnly(it.phone) == formattedPhoneNumber }
    }

    private fun modifyLocationContacts(
        locationContacts: LocationContacts,
        contactIndex: Int,
        newContact: Contact? = null,
    ): List<ContactPair> {

        // Picks the list that matches isPrimary; a mutable copy of it is edited, and the result is
        // converted with toContactPairs.
        val safeContacts = if (isPrimary) {
            locationContacts.primaryContacts
        } else {
            locationContacts.secondaryContacts
        }

        val mutableContactsList = safeContacts.toMutableList()

        // Without a new contact the slot at contactIndex is cleared instead of replaced
        if (newContact != null)
            mutableContactsList[contactIndex] = newContact
        else
            mutableContactsList[contactIndex].delete()


        return mutableContactsList.toContactPairs()
    }

    fun canSaveContact (updatedContact: ContactData): Boolean {
        // Saving needs all three fields filled, a number not already used in the other group, and
        // a difference from the loaded contact.
        val isFormFilled = !updatedContact.firstName.isNullOrEmpty() && !updatedContact.lastName.isNullOrEmpty() && !updatedContact.phoneNumber.isNullOrEmpty()
        val isDuplicate = updatedContact.phoneNumber?.let { isDuplicatePhoneNumber(it) } ?: false
        val hasChanged = hasContactChanged(updatedContact)
        return isFormFilled && !isDuplicate && hasChanged
    }

    fun hasContactChanged(updatedContact: ContactData?): Boolean {
        if (updatedContact == null) return false
        // Compares against contactData as last loaded from the location; a null argument counts as
        // unchanged.
        return updatedContact != uiState.value.contactData
    }

    private fun isPhoneNumberValid(phoneNumberValue: String?, contactCountry: SsCountry): Boolean {
        // Null or empty input fails before the region check; otherwise the formatted digits are
        // checked for the given country.
        return !phoneNumberValue.isNullOrEmpty() && RegionUtility.isRegionSpecificPhoneNumberValid(RegionUtility.formatDigitsOnly(phoneNumberValue), contactCountry)
    }

    fun validatePhoneNumber(phoneNumberValue: String, contactCountry: SsCountry) {
        // Only clears the flag; an invalid number leaves it unchanged, because only saveContact
        // sets it.
        if (isPhoneNumberValid(phoneNumberValue, contactCountry)) {
            _uiState.update { it.copy(isInvalidPhoneNumber = false) }
        }
    }

    private fun getPhoneNumberLength(country: SsCountry): Int {
        // US gets 10 and every other country gets 11.
        return if (country == SsCountry.US) 10 else 11
    }


}
