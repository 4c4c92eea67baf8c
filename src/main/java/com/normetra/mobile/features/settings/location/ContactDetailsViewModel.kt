/*
 * Edits one primary or secondary contact of the subscription location, chosen by the saved-state
 * keys "isPrimary" and "index". On creation it reads subscription info once, copies the matching
 * stored list into a mutable working list, and publishes a ContactDetailsUiState built from the
 * selected entry. Each setter rewrites that entry and rebuilds the state, which is marked modified
 * whenever it differs from the stored contact. save and remove hand the whole working list to the
 * repository. Every public method reads the lateinit location or country or the loaded list, so it
 * must run only after loading has succeeded.
 */
package com.normetra.mobile.features.settings.location

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.network.yodaservice.common.SsContact
import com.normetra.mobile.network.yodaservice.common.SsLocation
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.utils.RegionUtility
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ContactDetailsViewModel(
    private val repo: SubscriptionLocationRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    private lateinit var country: SsCountry
    private lateinit var location: SsLocation
    private var removable = false
    /**
     * checkNotNull throws IllegalStateException at construction if the navigation argument is
     * absent.
     */
    private val isPrimary: Boolean = checkNotNull(savedStateHandle["isPrimary"])
    private val contactIndex: Int = checkNotNull(savedStateHandle["index"])
    /**
     * Edits land only in this working copy; the repository sees them only through save or remove.
     */
    private val contactList: MutableList<SsContact> = mutableListOf()
    private val _uiState = MutableStateFlow(ContactDetailsUiState(isLoading = true))
    val uiState: StateFlow<ContactDetailsUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // The state stays at isLoading = true until loadData returns or throws.
            _uiState.value = try {
                loadData()
            } catch (e: Exception) {
                // Every other field keeps its default, so the form shows empty and isLoading is
                // false.
                ContactDetailsUiState(loadError = e)
            }
        }
    }

    /**
     * An index beyond the loaded list throws IndexOutOfBoundsException.
     */
    private val contact: SsContact
        get() = contactList[contactIndex]

    /**
     * This is the stored list, which edits never touch, so it is the baseline for the modified
     * flag and the duplicate check.
     */
    private val originalContactList: List<SsContact>
        get() {
            val primaryContacts = if (isPrimary) {
                location.primaryContacts
            } else {
                location.secondaryContacts
            }
            return primaryContacts
        }

    private val originalContact: SsContact
        get() = originalContactList[contactIndex]

    private suspend fun loadData(): ContactDetailsUiState {
        val info = repo.subscriptionInfo.first()
        val subscription = info.subscription
        // A missing subscription or location fails the load, and init turns it into the error
        // state.
        location =
            subscription?.location ?: throw IllegalStateException("Location not available")
        country = info.country
        contactList.addAll(originalContactList)
        // For example, primary index 0 is never removable, while secondary index 0 is removable
        // when its stored contact has data.
        removable = !originalContact.isEmpty() && !(isPrimary && contactIndex == 0)
        return buildUiState(contact, country)
    }

    fun setFirstName(firstName: String) {
        val contact = contact
        // Joining with one space round-trips empty parts: an empty first name with "Lee" stores "
        // Lee", which splits back to ("", "Lee").
        val (_, lastName) = contact.splitName()
        contactList[contactIndex] = contact.copy(name = "$firstName $lastName")
        updateUiState()
    }

    fun setLastName(lastName: String) {
        val contact = contact
        val (firstName, _) = contact.splitName()
        contactList[contactIndex] = contact.copy(name = "$firstName $lastName")
        updateUiState()
    }

    fun setPhoneNumber(phoneNumber: String) {
        val contact = contact
        // Only digits are stored; buildUiState formats them for display by country.
        contactList[contactIndex] =
            contact.copy(phone = RegionUtility.formatDigitsOnly(phoneNumber))
        updateUiState()
    }

    fun isContactNumberValid(enteredPhoneNumber: String): Boolean {
        val unformattedPhoneNumber = RegionUtility.formatDigitsOnly(enteredPhoneNumber)
        return RegionUtility.isRegionSpecificPhoneNumberValid(unformattedPhoneNumber, country)
    }

    /**
     * Compares against the stored location lists, not unsaved edits, and ignores empty phone
     * slots; the contact's own saved number is not a duplicate.
     */
    fun isContactNumberDuplicate(enteredPhoneNumber: String): Boolean {
        val unformattedNumber = RegionUtility.formatDigitsOnly(enteredPhoneNumber)
        // The check compares digit-only forms, so "(555) 123" matches a stored "555123" and is not
        // a duplicate.
        if (unformattedNumber == originalContact.phone) {
            return false
        }
        val primaryContacts =
            location.primaryContacts.map { it.phone }.filter { it.isNotEmpty() }
        if (primaryContacts.contains(unformattedNumber)) {
            return true
        }
        val secondaryContacts =
            location.secondaryContacts.map { it.phone }.filter { it.isNotEmpty() }
        return secondaryContacts.contains(unformattedNumber)
    }

    fun save(): Boolean {
        val contact = contact
        // A failed check returns false without writing anything; secondary contacts also need both
        // name parts to be non-empty.
        if (contact.phone.isEmpty()) {
            return false
        }
        if (!isPrimary) {
            val (firstName, lastName) = contact.splitName()
            if (firstName.isEmpty() || lastName.isEmpty()) {
                return false
            }
        }
        if (isPrimary) {
            // The whole list is written, including entries that were not edited.
            repo.setPrimaryContacts(contactList)
        } else {
            repo.setSecondaryContacts(contactList)
        }
        return true
    }

    fun remove() {
        if (!removable) {
            // Callers should call this only when uiState.removable is true.
            throw IllegalStateException("Contact is not removable")
        }
        // The entry is blanked rather than deleted, so the other contacts keep their indices.
        contactList[contactIndex] = SsContact()
        if (isPrimary) {
            repo.setPrimaryContacts(contactList)
        } else {
            repo.setSecondaryContacts(contactList)
        }
    }

    private fun updateUiState() {
        val contact = contact
        _uiState.value = buildUiState(contact, country)
    }

    private fun buildUiState(
        contact: SsContact,
        country: SsCountry
    ): ContactDetailsUiState {
        val (firstName, lastName) = contact.splitName()
        val phoneNumber = RegionUtility.getLocallyFormattedPhoneNumber(contact.phone, country)
        // The disclaimer appears only for primary contacts in the US.
        val isDisclaimerVisible = isPrimary && country == SsCountry.US
        // Equality is structural, so typing the stored values back clears the modified flag.
        val modified = contact != originalContact
        return ContactDetailsUiState(
            isPrimary = isPrimary,
            firstName = firstName,
            lastName = lastName,
            phoneNumber = phoneNumber,
            removable = removable,
            isDisclaimerVisible = isDisclaimerVisible,
            modified = modified,
            country = country,
        )
    }
}
