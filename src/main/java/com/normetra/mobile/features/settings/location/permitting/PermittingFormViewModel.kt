/*
 * Backs a form for entering the permit number and expiry date of one agency at the current
 * location, then creates, updates or deletes that permit through the permitting repository. On
 * creation it loads the repository's cached permit details, fetching them first if none are
 * cached, and keeps collecting them into a single PermitFormUiState flow. User edits change that
 * same state through the setter methods. Saving validates a snapshot of the state, sends the
 * request and reports the outcome as one-shot events or an error dialog that the screen later
 * clears.
 */
package com.normetra.mobile.features.settings.location.permitting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.extensions.agencyRules
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.permitting.PermitInfo
import com.normetra.mobile.data.repositories.permitting.SelfPermittingRepository
import com.normetra.mobile.network.apphubservice.requests.PermitPostBody
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The agency is fixed per instance, so every read of the repository details and every save targets
 * only that agency's permit.
 */
class PermittingFormViewModel(
    private val permittingRepository: SelfPermittingRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val isNewPermitsExperienceEnabled: Boolean,
    private val agency: PermitAgency,
) : ViewModel() {

    /**
     * Single source of UI state; all methods change it through update so that each change is
     * applied atomically to the latest value.
     */
    private val _uiSelectedAgencyPermitInfo = MutableStateFlow(PermitFormUiState())
    val uiSelectedAgencyPermitInfoFlow: StateFlow<PermitFormUiState> = _uiSelectedAgencyPermitInfo.asStateFlow()

    init {

        // Sends the page-view event first, then loads data; a failed fetch only marks loadingError
        // and hides the loading dialog.
        viewModelScope.launch {

            analyticsRepository.send(AnalyticsEvent.PermitForm_Page_Viewed)

            // Cached details skip the network fetch, so reopening the form shows the last loaded
            // permit at once.
            val cachedPermitDetails = permittingRepository.currentPermitDetailsFlow.value

            if (cachedPermitDetails != null) {
                transformPermitDetailsFromRepo()
            } else {
                try {
                    // Fetches the details into the repository's flow; the collector started next
                    // reads them from there, not from a return value.
                    permittingRepository.getLocationPermittingInfo()
                    transformPermitDetailsFromRepo()
                } catch (e: CancellationException) {
                    // Rethrown so that clearing the ViewModel cancels the load instead of showing
                    // it as a loading error.
                    throw e
                } catch (e: Exception) {
                    _uiSelectedAgencyPermitInfo.update {
                        it.copy(loadingError = true, showLoadingDialog = false)
                    }
                }
            }
        }
    }

    /**
     * Starts a collector that lives as long as viewModelScope, so every later non-null emission
     * overwrites the form fields again, including values the user has typed; null emissions are
     * ignored.
     */
    private fun transformPermitDetailsFromRepo() {
        viewModelScope.launch {
            permittingRepository.currentPermitDetailsFlow.collect { response ->

                if (response != null) {

                    // Picks the one agency's PermitInfo from the combined response; the rest of
                    // the mapping never looks at the other agency.
                    val permitInfo = when (agency) {
                        PermitAgency.Police -> response.police
                        PermitAgency.Fire -> response.fire
                    }

                    _uiSelectedAgencyPermitInfo.update {
                        it.copy(
                            agency = agency,
                            permitOperationType = if (permitInfo.isRegistered)
                                PermitOperationType.UpdateExistingPermit else
                                PermitOperationType.CreateNewPermit,
                            isNormeTraManaged = permitInfo.isNormeTraManaged == true &&
                                if (isNewPermitsExperienceEnabled) {
                                    // With the flag on, the permit counts as managed only if the
                                    // jurisdiction's renewal is managed as well; a missing
                                    // jurisdiction or rule gives false. With the flag off the
                                    // permit flag alone decides.
                                    response.jurisdiction?.agencyRules(agency)?.renewal?.isNormetraManaged == true
                                } else {
                                    true
                                },
                            normeTraObtainsOnlyInitialPermit = if (isNewPermitsExperienceEnabled) {
                                // True only for a managed permit whose jurisdiction renewal is
                                // explicitly not managed: permit flag true and renewal false gives
                                // true, while renewal null gives false.
                                permitInfo.isNormeTraManaged == true && response.jurisdiction?.agencyRules(agency)?.renewal?.isNormetraManaged == false
                            } else {
                                null
                            },
                            bannerInfo = getBannerInfo(permitInfo),
                            isPermitInProgress = permitInfo.isNormeTraManaged == true && !permitInfo.isRegistered,
                            noPermitNeeded = false,
                            locationName = locationDetailsRepository.currentLocation?.location?.name,
                            permitNumberInfo = PermitNumberInfo(
                                isPermitNotNumbered = permitInfo.isNotNumbered,
                                permitNumber = permitInfo.permitNumber.orEmpty(),
                            ),
                            permitExpiryInfo = PermitExpiryInfo(
                                isPermitEternal = permitInfo.isEternal,
                                expirationDate = if (permitInfo.expirationDate.isNullOrEmpty()) "" else formatDate(permitInfo.expirationDate),
                                hasPermitExpired = isExpired(permitInfo.expirationDate),
                                permitExpiryInfoError = isExpired(permitInfo.expirationDate),
                                permitExpiryErrorText = if (isExpired(permitInfo.expirationDate)) {
                                    // Shown only when the parsed expiry date is before today; a
                                    // date equal to today is not expired.
                                    R.string.contentful_1DUXEG7Amnd6c52iHl6Pw8
                                } else {
                                    null
                                },
                            ),
                        )
                    }
                }
            }
        }
    }

    /**
     * With the flag on, any status change gives the single new-experience banner; otherwise
     * address change takes priority over subscription reactivation, and no status gives no banner.
     */
    private fun getBannerInfo(permitDetails: PermitInfo): BannerInformation? {
        return if (isNewPermitsExperienceEnabled) {
            if (permitDetails.status?.hasAnyChanges() == true) {
                BannerInformation.NewPermitsExperienceBanner
            } else {
                null
            }
        } else {
            when {
                permitDetails.status?.hasAddressChanged == true -> BannerInformation.AddressChanged
                permitDetails.status?.hasSubscriptionReactivated == true -> BannerInformation.SubscriptionReactivated
                else -> null
            }
        }
    }

    /**
     * Only changes the flag; save reads it only for an existing permit, where it switches the
     * request from update to delete.
     */
    fun setNoPermitNeeded(checked: Boolean) {
        _uiSelectedAgencyPermitInfo.update {
            it.copy(noPermitNeeded = checked)
        }
    }

    /**
     * Replaces the whole PermitNumberInfo, so any typed number and error state are dropped and the
     * other fields take the class defaults.
     */
    fun setPermitNotNumbered(checked: Boolean) {
        _uiSelectedAgencyPermitInfo.update {
            it.copy(
                permitNumberInfo = PermitNumberInfo(isPermitNotNumbered = checked)
            )
        }
    }

    /**
     * Empty input sets the error flag and the error helper text; any other input clears the error
     * and shows the normal helper text.
     */
    fun setPermitNumber(input: String) {
        _uiSelectedAgencyPermitInfo.update {
            it.copy(
                permitNumberInfo = PermitNumberInfo(
                    permitNumber = input,
                    permitNumberInfoError = input.isEmpty(),
                    permitHelperText = if (input.isEmpty()) {
                        R.string.contentful_607v48m9nwjEltAMtVXUfx
                    } else {
                        R.string.contentful_3cZgZDP4iLZfMzcJYh7Wg8
                    },
                ),
            )
        }
    }

    /**
     * Replaces the whole PermitExpiryInfo, so a chosen date and any expiry error are cleared when
     * this is toggled.
     */
    fun setNeverExpires(checked: Boolean) {
        _uiSelectedAgencyPermitInfo.update {
            it.copy(
                permitExpiryInfo = PermitExpiryInfo(
                    isPermitEternal = checked,
                ),
            )
        }
    }

    /**
     * Stores the date already formatted for display, the same format the repository dates are
     * converted to, and flags it expired if it is before today.
     */
    fun setExpiryDate(localDate: LocalDate) {
        val zoneId = ZoneId.systemDefault()
        // The round trip through the time zone gives back the same calendar date; only the pattern
        // formatting changes the value.
        val formattedDate = localDate.atStartOfDay(zoneId).toLocalDate().format(DateTimeFormatter.ofPattern("MM/dd/yyy"))

        _uiSelectedAgencyPermitInfo.update {
            it.copy(
                permitExpiryInfo = PermitExpiryInfo(
                    expirationDate = formattedDate,
                    hasPermitExpired = localDate.isBefore(LocalDate.now()),
                ),
            )
        }
    }

    fun eventHandled(event: PermitUIEvent) {
        _uiSelectedAgencyPermitInfo.update { uiState ->
            val nextList = uiState.events.filterNot { it == event }
            // filterNot removes every entry equal to the handled event, so duplicate events of the
            // same kind are all cleared at once.
            uiState.copy(events = nextList)
        }
    }

    /**
     * Save and retry differ only in the analytics event they send before the shared save path.
     */
    fun onSavePressed() {
        analyticsRepository.send(AnalyticsEvent.PermitForm_SavePermit_Tapped)
        save()
    }

    fun retry() {
        analyticsRepository.send(AnalyticsEvent.PermitForm_PTA_Retry_Tapped)
        save()
    }

    /**
     * Validates and sends the snapshot read here; edits made while a request runs do not affect
     * it.
     */
    private fun save() {
        // Read before the loading flag is set, so the snapshot has the values as they were when
        // save was triggered.
        val uiState = uiSelectedAgencyPermitInfoFlow.value

        // Show the saving state while the input is checked and sent.
        _uiSelectedAgencyPermitInfo.update {
            it.copy(showLoadingDialog = true)
        }

        // Valid when marked as not numbered or a number is present; a null PermitNumberInfo counts
        // as invalid.
        val isPermitNumberValid = uiState.permitNumberInfo?.let { permitNumberInfo ->
            permitNumberInfo.isPermitNotNumbered == true ||
                !permitNumberInfo.permitNumber.isNullOrEmpty()
        } ?: false

        // Valid when it never expires, or when a date is set and hasPermitExpired is exactly
        // false; a null expired flag fails the check.
        val isExpiryDateValid = uiState.permitExpiryInfo?.let { permitInputInfo ->
            permitInputInfo.isPermitEternal == true ||
                (
                    !permitInputInfo.expirationDate.isNullOrEmpty() &&
                        permitInputInfo.hasPermitExpired == false
                    )
        } ?: false

        // If the values are valid, perform the save API request.
        if (isPermitNumberValid && isExpiryDateValid) {
            viewModelScope.launch {
                savePermitDetails(uiState)

                // Runs after savePermitDetails returns on any path, so the loading dialog is
                // hidden after success, a handled error and an unhandled operation type alike.
                _uiSelectedAgencyPermitInfo.update {
                    it.copy(showLoadingDialog = false)
                }
            }
        } else {
            // Both fields are checked independently, so both can show errors from one tap.
            updateUIForInvalidInput(
                isPermitNumberValid = isPermitNumberValid,
                isPermitExpiryValid = isExpiryDateValid,
            )
        }
    }

    /**
     * Only hides the dialog; the form values kept by updateErrorState stay for a retry.
     */
    fun onErrorDismissed() {
        _uiSelectedAgencyPermitInfo.update {
            it.copy(showError = false)
        }
    }

    fun onErrorCancelled() {
        analyticsRepository.send(AnalyticsEvent.PermitForm_PTA_Cancel_Tapped)
        onErrorDismissed()
    }

    fun onBackPressed() {
        analyticsRepository.send(AnalyticsEvent.PermitForm_Back_Tapped)
    }

    fun onCancel() {
        analyticsRepository.send(AnalyticsEvent.PermitForm_Cancel_Tapped)
    }

    /**
     * Each failing field gets a fresh info object holding only the error flag and text, so its
     * previous value is cleared; the loading dialog is hidden in each branch.
     */
    private fun updateUIForInvalidInput(isPermitNumberValid: Boolean, isPermitExpiryValid: Boolean) {
        // Set the ui to the permit number input error state
        if (!isPermitNumberValid) {
            _uiSelectedAgencyPermitInfo.update {
                it.copy(
                    permitNumberInfo = PermitNumberInfo(
                        permitNumberInfoError = true,
                        permitHelperText = R.string.contentful_607v48m9nwjEltAMtVXUfx,
                    ),
                    showLoadingDialog = false,
                )
            }
        }

        // Set the ui to the permit expiry input error state
        if (!isPermitExpiryValid) {
            _uiSelectedAgencyPermitInfo.update {
                it.copy(
                    permitExpiryInfo = PermitExpiryInfo(
                        permitExpiryInfoError = true,
                        permitExpiryErrorText = R.string.contentful_ncTVlpaiRP7p3C8CrffoE,
                    ),
                    showLoadingDialog = false,
                )
            }
        }
    }

    /**
     * A missing number or date is sent as an empty string and a missing flag as false, so the
     * request body is always built from non-null values.
     */
    private suspend fun savePermitDetails(currentUiState: PermitFormUiState) {
        // Build the request body from the form values
        val permitRequestBody = PermitPostBody.transformToPermitRequestBody(
            permitNumber = currentUiState.permitNumberInfo?.permitNumber ?: "",
            permitIsNotNumbered = currentUiState.permitNumberInfo?.isPermitNotNumbered == true,
            permitExpiryDate = currentUiState.permitExpiryInfo?.expirationDate ?: "",
            permitDoesNotExpire = currentUiState.permitExpiryInfo?.isPermitEternal == true,
        )

        try {
            // A new permit is created; an existing one is deleted when no permit is needed and
            // otherwise updated with the same body.
            when (currentUiState.permitOperationType) {
                PermitOperationType.CreateNewPermit ->
                    permittingRepository.createLocationPermit(currentUiState.agency!!, permitRequestBody)

                PermitOperationType.UpdateExistingPermit -> {
                    if (currentUiState.noPermitNeeded)
                        permittingRepository.deleteLocationPermit(currentUiState.agency!!)
                    else
                        permittingRepository.updateLocationPermit(currentUiState.agency!!, permitRequestBody)
                }

                else -> {
                    // Any operation type other than the two handled ones is treated as a failure:
                    // the error dialog shows, the state is logged and nothing is sent.
                    updateErrorState(currentUiState)
                    crashlyticsRepository.log(IllegalStateException("Unhandled permitOperationType: {${currentUiState.permitOperationType}}"))
                    return
                }
            }

            // Reached only after the repository call returns without throwing; the screen reacts
            // to the event and then calls eventHandled.
            if (currentUiState.permitOperationType == PermitOperationType.CreateNewPermit) {
                _uiSelectedAgencyPermitInfo.update {
                    it.copy(events = it.events + PermitUIEvent.PermitAdded)
                }
            } else {
                _uiSelectedAgencyPermitInfo.update {
                    it.copy(events = it.events + PermitUIEvent.PermitUpdated)
                }
            }

            // The analytics event with its type label is sent only for a known agency; the same
            // event name is used for created and updated permits.
            val type = when (currentUiState.agency) {
                PermitAgency.Police -> "Police"
                PermitAgency.Fire -> "Fire"
                else -> null
            }
            type?.also {
                analyticsRepository.send(
                    AnalyticsEvent.Location_Settings_Permits_Added,
                    "type" to it,
                )
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancellation does not show the error dialog or get logged as a
            // failure.
            throw e
        } catch (e: Exception) {
            updateErrorState(currentUiState)
            crashlyticsRepository.log(e)
        }
    }

    /**
     * Restores the pre-save form values from the snapshot onto the latest state, so the user can
     * dismiss or retry without retyping.
     */
    private fun updateErrorState(prevUiState: PermitFormUiState) {
        analyticsRepository.send(AnalyticsEvent.PermitForm_PTA_Viewed)
        _uiSelectedAgencyPermitInfo.update {
            it.copy(
                agency = prevUiState.agency,
                permitOperationType = prevUiState.permitOperationType,
                isNormeTraManaged = prevUiState.isNormeTraManaged,
                bannerInfo = prevUiState.bannerInfo,
                noPermitNeeded = prevUiState.noPermitNeeded,
                locationName = locationDetailsRepository.currentLocation?.location?.name,
                permitNumberInfo = prevUiState.permitNumberInfo,
                permitExpiryInfo = prevUiState.permitExpiryInfo,
                showError = true,
                showLoadingDialog = false,
            )
        }
    }

    private fun formatDate(expirationDate: String): String {
        // Expects an ISO date-time string and keeps only its date; the time of day and any offset
        // are dropped.
        val date = LocalDate.parse(expirationDate, DateTimeFormatter.ISO_DATE_TIME)
        return date.format(DateTimeFormatter.ofPattern("MM/dd/yyy"))
    }

    private fun isExpired(expirationDate: String?): Boolean {
        // A missing or empty date is never treated as expired, so such a permit shows no expiry
        // error when loaded.
        return if (expirationDate.isNullOrEmpty()) {
            false
        } else {
            LocalDate.parse(expirationDate, DateTimeFormatter.ISO_DATE_TIME).isBefore(LocalDate.now())
        }
    }
}
