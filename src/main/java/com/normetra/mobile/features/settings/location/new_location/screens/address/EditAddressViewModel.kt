/*
 * Drives the address edit screen: when uiState is first collected it loads the current location
 * into one EditAddressUiState flow, then validates the edited address and saves it. US addresses
 * go through the realtor candidate check when remote config enables it, and other requests go
 * through the plain validator; both can end in saveAddress, which stores the address and then
 * refreshes location data and geofences. Outcomes reach the screen as events appended to
 * uiState.uiEvents, where they stay until eventHandled removes them. A per-instance failure
 * counter lets the first realtor validation failure be shown to the user and makes the next
 * consecutive one save the input unvalidated.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.address

import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationAddress
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.repositories.ZipInfoRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.geofencing.GeofenceRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.location_settings.LocationSettingsRepository
import com.normetra.mobile.data.repositories.validation.address.AddressValidationRepository
import com.normetra.mobile.data.repositories.validation.address.RealtorAddressValidationCandidateAction
import com.normetra.mobile.data.repositories.validation.address.evaluateCandidates
import com.normetra.mobile.data.repositories.validation.address.toLocationAddress
import com.normetra.mobile.data.repositories.validation.address.toTimeZoneEnum
import com.normetra.mobile.data.repositories.validation.address.exceptions.AddressValidationException
import com.normetra.mobile.data.repositories.validation.address.exceptions.RealtorAddressValidationException
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.features.settings.location.new_location.screens.time_zone.TimeZoneEnum
import com.normetra.mobile.network.apphubservice.responses.realtor.RealtorIssueSeverity
import com.normetra.mobile.network.apphubservice.responses.realtor.RealtorIssueType
import com.normetra.mobile.network.yodaservice.enums.ResidenceType
import com.normetra.mobile.utils.RegionUtility
import com.normetra.mobile.utils.Vars
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Builds a LocationAddress with blank strings for missing text fields, US as the country and 0 as
 * the offset, while state stays null; called with no argument it yields an all-blank US address.
 */
internal fun constructAddress(locationDetails: LocationDetails? = null): LocationAddress {
    val address = locationDetails?.location?.address
    return LocationAddress(
        street1 = address?.street1.orEmpty(),
        street2 = address?.street2.orEmpty(),
        crossStreet = address?.crossStreet.orEmpty(),
        city = address?.city.orEmpty(),
        county = address?.county.orEmpty(),
        state = address?.state,
        zip = address?.zip.orEmpty(),
        country = address?.country ?: SsCountry.US,
        locationOffset = address?.locationOffset ?: 0
    )
}

class EditAddressViewModel(
    private val locationDetailsRepository: LocationDetailsRepository,
    private val locationSettingsRepository: LocationSettingsRepository,
    private val addressValidationRepository: AddressValidationRepository,
    private val zipInfoRepository: ZipInfoRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val geofencingRepository: GeofenceRepository,
    private val appFeatures: AppFeatures
) : ViewModel() {
    /**
     * Counts realtor validation failures in a row: at 0 a failure is shown to the user and the
     * count becomes 1, and at 1 the next failure saves the input as entered. Every realtor outcome
     * except ShowFullForm resets it to 0, and saveAddress does not reset it.
     */
    private var consecutiveAddressValidationFailureCount: Int = 0

    private val _uiState = MutableStateFlow(EditAddressUiState())
    /**
     * onStart runs init each time collection starts, and WhileSubscribed with no timeout stops
     * upstream as soon as the last collector leaves, so a later collector reloads from the
     * repository and replaces editAddressData.
     */
    val uiState: StateFlow<EditAddressUiState> = _uiState
        .onStart { init() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), EditAddressUiState())

    private suspend fun init() {
        // Only the first emission is read; a null result leads to isErrorLoading instead of a
        // form.
        val locationDetails = locationDetailsRepository.currentLocationFlow.firstOrNull()

        var counties: List<String> = emptyList()
        // UK counties are fetched only for GB addresses; a null zone list counts as empty and
        // zones without a county name are dropped.
        if (locationDetails?.location?.address?.country == SsCountry.GB) {
            counties = locationDetailsRepository.getZones().orEmpty().mapNotNull { it.countyName }
        }

        // The time zone picker is offered up front only for US addresses when realtor validation
        // is off, because the realtor path takes the time zone from the accepted candidate.
        val isTimeZonePickerEnabled = !remoteConfigRepository.useRealtorAddressValidation() &&
                locationDetails?.location?.address?.country == SsCountry.US

        _uiState.update {
            if (locationDetails == null) {
                it.copy(isErrorLoading = true, isLoading = false)
            } else {
                // A missing address falls back to a blank US address and a missing residence type
                // to HOUSE.
                it.copy(
                    isLoading = false,
                    shouldShowTimeZoneField = isTimeZonePickerEnabled,
                    shouldShowPropertyTypeField = appFeatures.isFeatureAvailable(AppFeature.RESIDENCE_TYPE),
                    editAddressData = EditAddressData(
                        address = locationDetails.location.address ?: constructAddress(),
                        residenceType = locationDetails.location.dispatcherInfo?.residenceType ?: ResidenceType.HOUSE,
                        ukCounties = counties,
                        residenceTypes = RegionUtility.residenceTypeValues(locationDetails.location.address?.country).toList()
                    )
                )
            }
        }
    }

    /**
     * useRealtor is read from remote config on each call unless passed in; isSaving is set and any
     * critical error is cleared before the coroutine starts, so progress shows at once.
     */
    fun onVerifyAddress(updatedEditAddressData: EditAddressData, useRealtor: Boolean = remoteConfigRepository.useRealtorAddressValidation()) {
        _uiState.update { it.copy(isSaving = true, criticalErrorState = CriticalErrorState.NoErrors) }
        viewModelScope.launch {
            // Realtor validation applies only to US addresses, so GB addresses always use the
            // plain validator.
            if (updatedEditAddressData.address.country == SsCountry.US && useRealtor) {
                verifyAddressRealtor(updatedEditAddressData)
            } else {
                verifyAddress(updatedEditAddressData)
            }
        }
    }

    /**
     * Maps the realtor candidate evaluation to state: it saves an accepted candidate, shows
     * critical errors, warnings or suggestions, or falls back to the failure handling.
     */
    @VisibleForTesting
    internal suspend fun verifyAddressRealtor(updatedEditAddressData: EditAddressData) {
        try {
            val validateAddressList = addressValidationRepository.validateAddressRealtor(updatedEditAddressData.address)
            when (val returnAction = evaluateCandidates(validateAddressList)) {
                is RealtorAddressValidationCandidateAction.ShowFullForm -> {
                    // ShowFullForm leaves the counter untouched and is handled like a validation
                    // exception.
                    onRealtorValidationFailure(updatedEditAddressData = updatedEditAddressData)
                }

                is RealtorAddressValidationCandidateAction.AcceptCandidateAndContinue -> {
                    consecutiveAddressValidationFailureCount = 0
                    // The accepted candidate replaces the address and time zone, and the residence
                    // type and other fields keep the user's input.
                    val newAddressData = updatedEditAddressData.copy(
                        address = returnAction.candidate.toLocationAddress(),
                        timeZoneEnum = returnAction.candidate.timeZone.toTimeZoneEnum()
                    )
                    saveAddress(newAddressData)
                }

                is RealtorAddressValidationCandidateAction.ShowCriticalError -> {
                    consecutiveAddressValidationFailureCount = 0
                    _uiState.update {
                        // Only Critical issues count; for example, two Critical issues and one
                        // Warning give MultipleErrors, one Critical gives SingleError with its
                        // type, and none gives NoErrors while isSaving is still cleared.
                        val errors: List<RealtorIssueType> = returnAction.candidate.issues
                            .mapNotNull { issue ->
                                if (issue.severity != RealtorIssueSeverity.Critical) {
                                    return@mapNotNull null
                                }
                                issue.type
                            }
                        val nextState = when {
                            errors.size > 1 -> CriticalErrorState.MultipleErrors
                            errors.size == 1 -> CriticalErrorState.SingleError(errors[0])
                            else -> CriticalErrorState.NoErrors
                        }
                        it.copy(isSaving = false, criticalErrorState = nextState)
                    }
                }

                is RealtorAddressValidationCandidateAction.ShowWarning -> {
                    consecutiveAddressValidationFailureCount = 0
                    // The warning data carries the message choice plus the candidate's address and
                    // time zone, so the screen can offer the candidate for saving.
                    _uiState.update {
                        it.copy(
                            isSaving = false,
                            editAddressWarningData = EditAddressWarningData(
                                mapWarningActionCandidateToWarningString(returnAction),
                                returnAction.candidate.toLocationAddress(),
                                returnAction.candidate.timeZone.toTimeZoneEnum()
                            ),
                            uiEvents = it.uiEvents + EditAddressUiEvent.OnRealtorAddressValidationShowWarnings
                        )
                    }
                }

                is RealtorAddressValidationCandidateAction.ShowSuggestions -> {
                    consecutiveAddressValidationFailureCount = 0
                    _uiState.update {
                        // The first candidate is required and the second is optional, so one
                        // candidate fills suggestedAddressOne and leaves suggestedAddressTwo null.
                        val firstCandidateAction = returnAction.candidates.getOrNull(0)
                        val firstCandidate: LocationAddress? = firstCandidateAction?.toLocationAddress()
                        val secondCandidateAction: LocationAddress? = returnAction.candidates.getOrNull(1)?.toLocationAddress()

                        if (firstCandidate == null) {
                            // Throwing inside the update lambda leaves the state unchanged and
                            // propagates to the RealtorAddressValidationException catch below,
                            // which treats an empty list like any other realtor failure.
                            throw RealtorAddressValidationException.NoSuggestions("Got an empty suggestions list")
                        }

                        // The time zone comes from the first candidate even when a second one is
                        // offered.
                        val suggestionData = EditAddressSuggestionData(
                            inputtedAddress = updatedEditAddressData.address,
                            timeZoneEnum = firstCandidateAction?.timeZone.toTimeZoneEnum(),
                            suggestedAddressOne = firstCandidate,
                            suggestedAddressTwo = secondCandidateAction
                        )

                        it.copy(
                            isSaving = false,
                            editAddressSuggestionData = suggestionData,
                            uiEvents = it.uiEvents + EditAddressUiEvent.OnRealtorAddressValidationShowSuggestions
                        )
                    }
                }
            }
        } catch (_: RealtorAddressValidationException) {
            // Handled the same way as the ShowFullForm outcome.
            onRealtorValidationFailure(updatedEditAddressData = updatedEditAddressData)
        } catch (_: Exception) {
            // For any other failure, the first one opens the full form and bumps the counter, and
            // the next consecutive one saves the input without validation.
            if (consecutiveAddressValidationFailureCount == 0) {
                ++consecutiveAddressValidationFailureCount
                showFullForm()
            } else {
                saveAddress(updatedEditAddressData)
            }
        }
    }

    /**
     * Validates through the generic validator and either saves directly or offers the corrected
     * address back to the user.
     */
    @VisibleForTesting
    internal suspend fun verifyAddress(updatedEditAddressData: EditAddressData) {
        try {
            val validateAddressResponse =
                addressValidationRepository.validateAddress(updatedEditAddressData.address.country, updatedEditAddressData.address)

            // Validated street1, city, state and zip are laid over the input while street2,
            // county, country and offset are kept; a blank state becomes null, so an input with
            // null state can still compare equal.
            val address = updatedEditAddressData.address.copy(
                street1 = validateAddressResponse.street1,
                city = validateAddressResponse.city,
                state = validateAddressResponse.state.takeIf { !it.isNullOrEmpty() },
                zip = validateAddressResponse.zip
            )

            // suggestedAddress is stored before the comparison so the screen has it when
            // OnAddressValidationSuccess arrives.
            _uiState.update {
                it.copy(
                    editAddressData = updatedEditAddressData.copy(
                        suggestedAddress = address
                    )
                )
            }

            // Data class equality compares every field: if the validator changed nothing the input
            // is saved directly, and if it changed, for example, only the zip, the user is shown
            // the suggestion instead.
            if (updatedEditAddressData.address == address) {
                saveAddress(updatedEditAddressData)
            } else {
                _uiState.update {
                    it.copy(
                        isSaving = false,
                        uiEvents = it.uiEvents + EditAddressUiEvent.OnAddressValidationSuccess
                    )
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled coroutine is not reported as a save
            // failure by the generic catch below.
            throw e
        } catch (e: AddressValidationException) {
            // The when has no else branch, so AddressNotFound and POBox are the only cases of this
            // sealed exception type.
            val uiEvent = when (e) {
                is AddressValidationException.AddressNotFound -> EditAddressUiEvent.OnAddressValidationNotFoundFailure
                is AddressValidationException.POBox -> EditAddressUiEvent.OnAddressValidationPOBoxFailure
            }

            _uiState.update { it.copy(isSaving = false, uiEvents = it.uiEvents + uiEvent) }
        } catch (_: Exception) {
            // Like the other failure branches this clears isSaving.
            _uiState.update { it.copy(isSaving = false, uiEvents = it.uiEvents + EditAddressUiEvent.OnSaveFailed) }
        }
    }


    /**
     * Setting hasTimeZoneError when no time zone is chosen forces the user to pick one
     * before saving from the full form.
     */
    fun showFullForm() {
        // The time zone field is forced on for US addresses, and hasTimeZoneError is computed from
        // the data at this moment; shouldShowFullForm is never reset to false by this class.
        _uiState.update {
            it.copy(
                isSaving = false,
                shouldShowTimeZoneField = it.editAddressData.address.country == SsCountry.US,
                shouldShowFullForm = true,
                hasTimeZoneError = it.editAddressData.timeZoneEnum == null,
            )
        }
    }

    /**
     * Saves straight from the full form without validation, setting isSaving before launching so
     * progress shows at once.
     */
    fun onSaveAddress(updatedEditAddressData: EditAddressData) {
        _uiState.update {
            it.copy(isSaving = true)
        }
        viewModelScope.launch {
            saveAddress(updatedEditAddressData)
        }
    }

    /**
     * Sends the address, residence type and time zone index to the settings repository, and a null
     * time zone is sent as null. OnSaveSuccess is not emitted here but only after the follow-up
     * refresh succeeds.
     */
    private suspend fun saveAddress(updatedEditAddressData: EditAddressData) {
        runCatching {
            locationSettingsRepository.saveAddress(
                address = updatedEditAddressData.address,
                residenceType = updatedEditAddressData.residenceType,
                timeZone = updatedEditAddressData.timeZoneEnum?.let { with(TimeZoneEnum) { it.toIndex() } }
            )
        }.onSuccess {
            // On success the time zone field is hidden and the saved data becomes the form data
            // before the refresh starts.
            _uiState.update { currentState ->
                currentState.copy(
                    isSaving = false,
                    shouldShowTimeZoneField = false,
                    editAddressData = updatedEditAddressData
                )
            }

            refreshLocationDetailsData()
        }.onFailure { e ->
            if (e is CancellationException) throw e
            // Cancellation is rethrown above; any other failure clears isSaving, queues
            // OnSaveFailed and logs the error.
            _uiState.update { currentState ->
                currentState.copy(
                    isSaving = false,
                    uiEvents = currentState.uiEvents + EditAddressUiEvent.OnSaveFailed
                )
            }
            crashlyticsRepository.log(e)
        }
    }

    /**
     * On the first consecutive failure this only queues OnRealtorAddressValidationFailure and
     * leaves isSaving as it was; on the next one it saves the input as entered.
     */
    private suspend fun onRealtorValidationFailure(updatedEditAddressData: EditAddressData) {
        if (consecutiveAddressValidationFailureCount == 0) {
            _uiState.update {
                it.copy(
                    uiEvents = it.uiEvents + EditAddressUiEvent.OnRealtorAddressValidationFailure
                )
            }
            ++consecutiveAddressValidationFailureCount
        } else {
            saveAddress(updatedEditAddressData.copy())
        }
    }

    /**
     * Clears the flag that showFullForm sets when no time zone is chosen.
     */
    fun resolveTimeZoneError() {
        _uiState.update {
            it.copy(hasTimeZoneError = false)
        }
    }

    /*
      Looks up zip info for a five-digit US zip code and emits it for auto-fill.
    */
    fun getZipInfo(zipCode: String, country: SsCountry) {
        // Each qualifying call launches its own lookup, so several quick edits can finish in any
        // order and each one queues its own auto-fill event.
        if (zipCode.length == 5 && country == SsCountry.US) {
            viewModelScope.launch {
                try {
                    val zipInfo = zipInfoRepository.getZipInfo(zipCode)
                    _uiState.update {
                        it.copy(uiEvents = it.uiEvents + EditAddressUiEvent.OnAutoFillZipInfo(zipInfo))
                    }
                } catch (e: Exception) {
                    // Lookup failures are only logged and no event reaches the screen.
                    Timber.w(e, "Unable to get zipInfo")
                }
            }
        }
    }

    /*
      Returns true when the zip code length or format is invalid.
    */
    fun verifyZipError(zipCode: String, country: SsCountry): Boolean {
        // Length is checked first for both countries.
        if (zipCode.length !in (Vars.MIN_ZIP_CODE_LENGTH..Vars.MAX_ZIP_CODE_LENGTH)) return true

        return when (country) {
            // A US zip of in-range length passes here, because the digit-only rule is enforced by
            // verifyZipInput.
            SsCountry.US -> false
            // Once the length is in range, a GB value such as "AB12CD" reports an error and "AB1
            // 2CD" does not.
            SsCountry.GB -> !zipCode.contains(" ")
        }
    }

    /*
      Checks for inputting valid characters in zip code.
    */
    fun verifyZipInput(zipCode: String, country: SsCountry): Boolean {
        // Returns true when the typed text is acceptable, rejecting anything longer than the
        // maximum before checking characters.
        if (zipCode.length > Vars.MAX_ZIP_CODE_LENGTH) return false

        val allowedSpaces = 1

        return when (country) {
            SsCountry.US -> TextUtils.isDigitsOnly(zipCode)
            SsCountry.GB -> {
                // GB input may contain at most one whitespace character, so partial input such as
                // "SW1" without a space is accepted.
                zipCode.all { it.isLetterOrDigit() || it.isWhitespace() } && zipCode.count { it.isWhitespace() } <= allowedSpaces
            }
        }
    }

    /**
     * Runs in its own coroutine after a save, so saveAddress returns before the refresh completes,
     * and isRefreshing covers the gap.
     */
    private fun refreshLocationDetailsData() {
        _uiState.update { it.copy(isRefreshing = true) }
        viewModelScope.launch {
            runCatching {
                locationDetailsRepository.refreshCurrentLocation()
                // Geofence failures are swallowed inside reinitializeGeofences, so they never
                // block OnSaveSuccess.
                reinitializeGeofences()
            }.onSuccess {
                _uiState.update { currentState ->
                    currentState.copy(
                        isRefreshing = false,
                        uiEvents = currentState.uiEvents + EditAddressUiEvent.OnSaveSuccess
                    )
                }
            }.onFailure { e ->
                if (e is CancellationException) throw e
                // A refresh failure raises isErrorLoading and no OnSaveSuccess is queued, although
                // the address was already saved.
                _uiState.update { currentState ->
                    currentState.copy(isErrorLoading = true, isRefreshing = false)
                }
                crashlyticsRepository.log(e)
            }
        }
    }

    /**
     * Logs geofence reinitialization errors without failing the caller and rethrows only
     * cancellation.
     */
    private suspend fun reinitializeGeofences() {
        runCatching {
            geofencingRepository.reinitializeGeofences()
        }.onFailure { e ->
            if (e is CancellationException) throw e
            Timber.tag("GeofenceLog").e(e, "Unable to reinitialize geofences during address update")
        }
    }

    /**
     * Removes every queued event equal to the given one; data objects are equal to themselves and
     * OnAutoFillZipInfo compares by zipInfo, so duplicates are removed together.
     */
    fun eventHandled(event: EditAddressUiEvent) {
        _uiState.update {
            it.copy(uiEvents = it.uiEvents.filter { uiEvent -> uiEvent != event })
        }
    }

    /**
     * Counts issues of any severity: more than one gives the review-carefully message, exactly one
     * is mapped by its type, and an empty list gives a null type and so the review-carefully
     * message as well.
     */
    private fun mapWarningActionCandidateToWarningString(warning: RealtorAddressValidationCandidateAction.ShowWarning): EditAddressWarningBody {
        if (warning.candidate.issues.size > 1) {
            return EditAddressWarningBody.ReviewCarefullyMessage
        }
        val type = warning.candidate.issues.firstOrNull()?.type
        return when (type) {
            RealtorIssueType.UnrecognizedSecondaryAddress -> EditAddressWarningBody.UnrecognizedSecondaryMessage
            RealtorIssueType.UniqueZip -> EditAddressWarningBody.UniqueZipMessage
            RealtorIssueType.RuralRoute -> EditAddressWarningBody.RuralRouteMessage
            else -> EditAddressWarningBody.ReviewCarefullyMessage
        }
    }

    /**
     * Warning data otherwise stays in state until this is called.
     */
    fun clearWarningErrorState() {
        _uiState.update { it.copy(editAddressWarningData = null) }
    }

    /**
     * Suggestion data otherwise stays in state until this is called.
     */
    fun clearSuggestionState(){
        _uiState.update { it.copy(editAddressSuggestionData = null) }
    }
}
