/*
 * Drives the PIN editing screen by loading a location's PIN settings, keeping a server copy and a
 * local-edits copy, and publishing a merged group plus one edit session through a single
 * StateFlow. Loading starts on construction, and refresh repeats it. An edit runs from editPin or
 * createNewCustomPin, through updatePinName and updatePinValue, to editPinDone or deletePin; each
 * finished edit writes into the local copy and recomputes isModified against the server copy. Save
 * sends the shown group, makes the server's reply the new baseline, and queues success or failure
 * events that the view removes through handleEvent. Failures go to crash logging, and custom PIN
 * save failures also send an analytics event.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.pins.viewmodels

import com.normetra.mobile.network.yodaservice.common.PinSettings
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.models.extensions.getMaxAllowedPins
import com.normetra.mobile.data.models.extensions.isSS3
import com.normetra.mobile.data.models.local.enums.InvalidPinError
import com.normetra.mobile.data.models.local.enums.SsPinType
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.settings.location.new_location.screens.pins.repository.PinsRepository
import com.normetra.mobile.network.common.exceptions.BackendErrorSS2Exception
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.exceptions.HttpResponseException
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * If this `PinSettings` already contains a matching PIN, returns `true`; `false` otherwise.
 *
 * @param pin the PIN value, not the description
 */
fun PinSettings.pinExists(pin: String): Boolean {
    // An empty value throws IllegalArgumentException; validatePinValue only reaches this call
    // after its length check, so it never passes an empty string.
    require(pin.isNotEmpty())

    if (master?.pin == pin) return true
    if (duress?.pin == pin) return true
    // A null custom PIN list gives a null result, and comparing null with true yields false.
    return customPins?.any { it?.pin == pin } == true
}

/**
 * Returns a new `PinSettings` combining this `PinSettings` with [other]. `null` entries in [other]
 * maintain their existing values in `this`.
 */
fun PinSettings.merge(other: PinSettings?): PinSettings =
    if (other == null) {
        // With no overrides, the same instance is returned, not a copy.
        this
    } else {
        // Arguments are positional, so this depends on the constructor order master, duress,
        // custom PINs, last updated. For example, if other has only master set, the result takes
        // other's master and keeps this group's duress, custom PINs and timestamp.
        PinSettings(
            other.master ?: this@merge.master,
            other.duress ?: this@merge.duress,
            other.customPins ?: this@merge.customPins,
            other.lastUpdated ?: this@merge.lastUpdated
        )
    }

/**
 * Models the PIN length in digits.
 */
private const val PIN_LENGTH = 9

/**
 * Models the max SS2 PIN name length in characters.
 */
private const val SS2_MAX_CUSTOM_PIN_NAME_LENGTH = 22

/**
 * Models the max SS3 PIN name length in characters.
 */
private const val SS3_MAX_CUSTOM_PIN_NAME_LENGTH = 16

/**
 * Only one edit session exists at a time, held in EditPinsUiState.editPinData; the group shown is
 * networkPinGroup merged with localChanges.
 */
class EditPinsViewModel(
    private val pinsRepository: PinsRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val remoteConfigRepository: RemoteConfigRepository
) : ViewModel() {
    /**
     * This is the last group the server returned, from a load or a save, and it is the baseline
     * that isModified compares against.
     */
    private var networkPinGroup: PinSettings? = null
    /**
     * This collects finished edits and is reset to the server group after every successful load or
     * save, so any unsaved edits are lost then.
     */
    private var localChanges: PinSettings? = null
    /**
     * Both counts are used only as analytics parameters in logSetPinError, and they stay null
     * until a load gets past fetching the group.
     */
    private var validCustomPins: Int? = null
    private var maxCustomPins: Int? = null

    /**
     * The state starts with no group, so editPin fails its checkNotNull until the first load
     * succeeds.
     */
    private val _uiState = MutableStateFlow(EditPinsUiState())
    val uiState = _uiState.asStateFlow()

    init {
        // A first load reports LOADING, while refresh reports REFRESHING so the screen can keep
        // showing the current values.
        viewModelScope.launch { pinGroupFromNetwork(false) }
    }

    fun refresh() {
        viewModelScope.launch { pinGroupFromNetwork(true) }
    }

    fun handleEvent(event: EditPinsEvent) {
        // Every queued event equal to the handled one is removed. Because DeleteSuccess and
        // SaveSuccess are singletons, consuming one of them also clears any duplicates.
        _uiState.update { state ->
            val events = state.events.filter { it != event }
            state.copy(events = events)
        }
    }

    /**
     * Does nothing if no group is loaded yet. The group is read now, before the coroutine starts,
     * so later edits are not part of this save.
     */
    fun save(
        isDeleteAction: Boolean = false,
        pinType: SsPinType
    ) {
        (_uiState.value.pinGroup ?: return).let { pinGroup ->
            viewModelScope.launch {
                // If the location flow's first value is null, the save is dropped without any
                // pending state change or event.
                val locationDetails = locationDetailsRepository.currentLocationFlow.first() ?: return@launch
                save(
                    locationDetails,
                    pinGroup,
                    isDeleteAction,
                    pinType
                )
            }
        }
    }

    /**
     * Maps the PIN type and delete flag to one analytics event. A master PIN always reports a
     * change, whatever the flag, and this runs only after a successful save.
     */
    private fun handlePinAnalytics(pinType: SsPinType, isDeleteAction: Boolean) {
        when (pinType) {
            SsPinType.MASTER_PIN -> AnalyticsEvent.Location_Settings_Master_Pin_Changed
            SsPinType.DURESS_PIN -> if (isDeleteAction) {
                AnalyticsEvent.Location_Settings_Duress_Pin_Removed
            } else {
                AnalyticsEvent.Location_Settings_Duress_Pin_Updated
            }

            SsPinType.CUSTOM_PIN -> if (isDeleteAction) {
                AnalyticsEvent.Location_Settings_Custom_Pin_Deleted
            } else {
                AnalyticsEvent.Location_Settings_Custom_Pin_Updated
            }
        }.also {
            analyticsRepository.send(it)
        }
    }

    /**
     * A custom PIN needs an index below 9. An edit session must not already be open, and the group
     * must be loaded; each violation throws.
     */
    fun editPin(pinType: SsPinType, index: Int?) {
        if (pinType == SsPinType.CUSTOM_PIN) {
            requireNotNull(index) { "Custom PIN index not provided" }
            require(index < 9) { "Invalid custom PIN index" }
        }
        check(_uiState.value.editPinData == null) { "PIN edit already in progress" }
        val state = _uiState.value
        val pinGroup = checkNotNull(state.pinGroup) { "PIN group not loaded" }
        // Limit is 16 unless the base station is known not to be SS3
        val maxPinLength =
            if (state.isBaseStationSS3 != false) 16 else 22

        _uiState.update {
            val editPinData = when (pinType) {
                SsPinType.MASTER_PIN -> {
                    val name = ""
                    // The master PIN has no name and can never be removed, so canRemove is always
                    // false.
                    val value = pinGroup.master?.pin.orEmpty()
                    EditPinData(
                        type = pinType,
                        index = index,
                        name = name,
                        value = value,
                        description = R.string.contentful_5vX2L76HaNt2VlxyZx9uum,
                        canChangeName = false,
                        maxNameLength = 0,
                        canRemove = false,
                        isChanged = false
                    )
                }

                SsPinType.DURESS_PIN -> {
                    val name = ""
                    // The description comes from duressPinDescription, which is set only by a
                    // successful load, so the !! throws before then. The PIN is removable only
                    // when a value exists.
                    val value = pinGroup.duress?.pin.orEmpty()
                    EditPinData(
                        type = pinType,
                        index = index,
                        name = name,
                        value = value,
                        description = state.duressPinDescription!!,
                        canChangeName = false,
                        maxNameLength = 0,
                        canRemove = pinGroup.duress?.pin.orEmpty().isNotEmpty(),
                        isChanged = false
                    )
                }

                SsPinType.CUSTOM_PIN -> {
                    // A null custom PIN list yields an empty name and value. An index past the end
                    // of a non-null list throws from get.
                    val customPin = pinGroup.customPins?.get(index!!)
                    val name = customPin?.name.orEmpty()
                    val value = customPin?.pin.orEmpty()
                    EditPinData(
                        type = pinType,
                        index = index,
                        name = name,
                        value = value,
                        description = R.string.contentful_45lFU6tKfRuWomiKmrE3z0,
                        canChangeName = true,
                        maxNameLength = maxPinLength,
                        canRemove = customPin?.pin.orEmpty().isNotEmpty(),
                        isChanged = false
                    )
                }
            }
            // Every session opens with isChanged false, and only updatePinName or updatePinValue
            // sets it.
            it.copy(editPinData = editPinData)
        }
    }

    /**
     * The null index makes onPinUpdated append a new entry instead of changing an existing one.
     */
    fun createNewCustomPin() = startNewPin(SsPinType.CUSTOM_PIN, null)

    /**
     * Unlike editPin, this does not check for an open session or a loaded group, so it replaces
     * any session in progress. The name limit is fixed at 16, whatever the base station type.
     */
    private fun startNewPin(pinType: SsPinType, index: Int?) {
        _uiState.update {
            it.copy(
                editPinData = EditPinData(
                    type = pinType,
                    index = index,
                    name = "",
                    value = "",
                    description = R.string.contentful_45lFU6tKfRuWomiKmrE3z0,
                    canChangeName = true,
                    maxNameLength = 16,
                    maxValueLength = 9,
                    canRemove = false,
                    isChanged = false
                )
            )
        }
    }

    /**
     * Returns an error string resource, or null when the name is valid.
     */
    fun validatePinName(name: String): Int? {
        // An unknown base station gets the stricter SS3 limit. For example, a 17-character name is
        // rejected then but accepted on a known SS2. An empty name always passes.
        val isSS3 = _uiState.value.isBaseStationSS3 ?: true
        // Printable ASCII only; up to 16 characters on SS3, 22 otherwise
        val regex =
            if (isSS3) {
                Regex("^[\\x20-\\x7E]{0,16}$")
            } else {
                Regex("^[\\x20-\\x7E]{0,22}$")
            }
        return if (!regex.matches(name)) {
            R.string.invalid_name
        } else {
            null
        }
    }

    /**
     * The name is not validated here. isChanged is sticky: typing the original name back after a
     * change leaves it true.
     */
    fun updatePinName(name: String) {
        val editPinData = checkNotNull(_uiState.value.editPinData) { "PIN edit NOT in progress" }
        check(editPinData.canChangeName) { "Name change not allowed" }
        _uiState.update {
            // isChanged is set to true only when the name really differs from the one in this
            // edit session.
            val isNameChanged = editPinData.name != name
            it.copy(
                editPinData = editPinData.copy(name = name, isChanged = editPinData.isChanged || isNameChanged)
            )
        }
    }

    /**
     * Checks run in order, and the first failure decides the result. For example, "123" gives
     * invalid_pin_length, while "12a4" passes the length check and gives invalid_pin.
     */
    fun validatePinValue(oldPin: String, newPin: String): Int? {
        val status = when {
            newPin.length != 4 -> R.string.invalid_pin_length
            !Regex("^\\d{4}$").matches(newPin) -> R.string.invalid_pin
            InvalidPinError.FORBIDDEN_PINS.contains(newPin) -> R.string.forbidden_pin_1234
            // The duplicate check is skipped when the value equals the old one, so keeping a PIN
            // unchanged does not flag it against itself. It is also skipped when no group is
            // loaded.
            oldPin != newPin && _uiState.value.pinGroup?.pinExists(newPin) == true -> R.string.same_pin_text
            else -> null
        }
        return status
    }

    /**
     * Reads from the shown merged group, so it reflects earlier local edits, not only the server
     * values. A new custom PIN has a null index and so gets an empty original, which means any
     * existing PIN matches as a duplicate.
     */
    private fun originalPinValue(editPinData: EditPinData): String {
        val pinGroup = _uiState.value.pinGroup
        return when (editPinData.type) {
            SsPinType.MASTER_PIN -> pinGroup?.master?.pin
            SsPinType.DURESS_PIN -> pinGroup?.duress?.pin
            SsPinType.CUSTOM_PIN -> editPinData.index?.let { pinGroup?.customPins?.getOrNull(it)?.pin }
        }.orEmpty()
    }

    fun updatePinValue(value: String) {
        val editPinData = checkNotNull(_uiState.value.editPinData) { "PIN edit NOT in progress" }
        // Invalid values are dropped silently, keeping the previous value. For example, typing
        // "12" changes nothing, while a valid "5678" is stored. Any valid value sets isChanged,
        // even if it is the same as before.
        if (validatePinValue(originalPinValue(editPinData), value) == null) {
            _uiState.update {
                it.copy(editPinData = editPinData.copy(value = value, isChanged = true))
            }
        }
    }

    fun deletePin() {
        val editPinData = checkNotNull(_uiState.value.editPinData) { "PIN edit NOT in progress" }
        // Only sessions for existing PINs have canRemove set, so a null-index append never starts
        // here.
        check(editPinData.canRemove) { "Cannot remove PIN" }

        val updatedName = ""
        val updatedPin = ""
        // The PIN is blanked locally; nothing reaches the server until save is called with
        // isDeleteAction true.
        onPinUpdated(editPinData.type, editPinData.index, updatedName, updatedPin)

        _uiState.update {
            it.copy(editPinData = null)
        }
    }

    fun editPinDone() {
        // Does nothing without an open session. It commits the name and value whether or not
        // isChanged is set, and without validating the name.
        _uiState.value.editPinData?.let { editPinData ->
            onPinUpdated(editPinData.type, editPinData.index, editPinData.name, editPinData.value)
            _uiState.update {
                it.copy(editPinData = null)
            }
        }
    }

    private fun onPinUpdated(
        pinType: SsPinType,
        pinIndex: Int?,
        pinName: String,
        pinValue: String
    ) {
        // If localChanges is still null, updatedGroup is null, every write below is skipped and
        // nothing changes.
        val updatedGroup = localChanges?.copy()
        when (pinType) {
            SsPinType.MASTER_PIN -> updatedGroup?.master?.pin = pinValue
            SsPinType.DURESS_PIN -> updatedGroup?.duress?.pin = pinValue
            SsPinType.CUSTOM_PIN -> {
                if (pinIndex == null) {
                    // Appends a new custom PIN with a null third field. A null custom PIN list
                    // stays null, so nothing is added.
                    updatedGroup?.customPins =
                        updatedGroup?.customPins?.plus(PinSettings.CustomPin(pinName, pinValue, null))
                } else {
                    // An index outside the list is ignored through getOrNull.
                    updatedGroup?.customPins?.getOrNull(pinIndex)?.name = pinName
                    updatedGroup?.customPins?.getOrNull(pinIndex)?.pin = pinValue
                }
            }
        }
        localChanges = updatedGroup
        _uiState.update {
            // Merging keeps server fields wherever the local copy has nulls, and isModified is
            // true whenever the merged group does not equal the server copy.
            val mergedPinGroup = networkPinGroup?.merge(updatedGroup)
            val hasChanges = mergedPinGroup != networkPinGroup
            it.copy(pinGroup = mergedPinGroup, isModified = hasChanges)
        }
    }

    private suspend fun pinGroupFromNetwork(isRefresh: Boolean) {
        // The pending state is set before any suspension, so the UI reflects the load at once.
        val pendingState = if (isRefresh) EditPinsPendingState.REFRESHING else EditPinsPendingState.LOADING
        _uiState.update { it.copy(pendingState = pendingState) }

        try {
            // A missing location does not stop the load; getPinGroup still receives null.
            val locationDetails = locationDetailsRepository.currentLocationFlow.firstOrNull()
            // The SS3 flag is updated only when a location exists, so otherwise it keeps its
            // earlier value.
            locationDetails?.let { _ ->
                _uiState.update { it.copy(isBaseStationSS3 = locationDetails.isSS3()) }
            }
            val pinGroupFromNetwork = pinsRepository.getPinGroup(locationDetails, isRefresh)
            // Both copies point to the fetched group, discarding any unsaved local edits.
            networkPinGroup = pinGroupFromNetwork
            localChanges = pinGroupFromNetwork

            // Only entries with a non-empty PIN count, and a null list leaves the count null.
            validCustomPins = pinGroupFromNetwork.customPins?.count { it?.pin.orEmpty().isNotEmpty() }
            maxCustomPins = locationDetails?.let {
                // With no location, the maximum falls back to 4.
                it.getMaxAllowedPins(isSmbLaunched = remoteConfigRepository.isSmbLaunched, defaultMaxCustomPins = 4)
            } ?: 4

            _uiState.update {
                // localChanges was just set to this same group, so the merge takes every field
                // from the fetched values.
                val hasChanges = (pinGroupFromNetwork.merge(localChanges) != pinGroupFromNetwork)
                it.copy(
                    pendingState = EditPinsPendingState.LOADED,
                    pinGroup = pinGroupFromNetwork.merge(localChanges),
                    isModified = hasChanges,
                    duressPinDescription = when (locationDetails?.location?.address?.country) {
                        SsCountry.GB -> R.string.contentful_5oEomn17SErhE2WntZT1fP
                        else -> R.string.contentful_5zU7dWS5LF3rP2j8BClMc3
                    }
                )
            }
        } catch (e: CancellationException) {
            // Cancellation, for example when viewModelScope is cleared, is rethrown so it is not
            // shown as a load failure.
            throw e
        } catch (e: Exception) {
            // The previously shown group is not cleared, and the view receives a LoadFailure to
            // handle.
            _uiState.update {
                it.copy(
                    pendingState = EditPinsPendingState.IDLE,
                    events = it.events + EditPinsEvent.LoadFailure(e)
                )
            }
            crashlyticsRepository.log(e)
        }
    }

    private suspend fun save(
        locationDetails: LocationDetails,
        pinGroup: PinSettings,
        isDeleteAction: Boolean,
        pinType: SsPinType
    ) {
        // The server's reply replaces the shown group and clears hasChanges. localChanges is
        // reset to the reply.
        _uiState.update { it.copy(pendingState = EditPinsPendingState.SAVING) }
        // The returned group becomes the new baseline for both copies, so later edits compare
        // against what the server accepted.
        try {
            pinsRepository.save(locationDetails, pinGroup).also { pinGroupFromNetwork ->
                networkPinGroup = pinGroupFromNetwork
                localChanges = pinGroupFromNetwork
                _uiState.update {
                    it.copy(
                        pendingState = EditPinsPendingState.LOADED,
                        pinGroup = pinGroupFromNetwork,
                        isModified = false,
                        events = it.events +
                                if (isDeleteAction) EditPinsEvent.DeleteSuccess else EditPinsEvent.SaveSuccess
                    )
                }
            }
            // Analytics are sent only after the state has moved to LOADED with a success event.
            handlePinAnalytics(pinType, isDeleteAction)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // On failure, localChanges and the shown group stay as they were, so the edits remain
            // for another attempt.
            crashlyticsRepository.log(e)
            _uiState.update {
                it.copy(
                    pendingState = EditPinsPendingState.IDLE,
                    events = it.events + EditPinsEvent.SaveFailure(e)
                )
            }
            logSavePinFailureIfNeeded(pinType, isDeleteAction, e)
        }
    }

    /**
     * Only custom PIN failures of the three listed exception types produce an analytics event; any
     * other failure is only logged for crashes.
     */
    private fun logSavePinFailureIfNeeded(pinType: SsPinType, isDeleteAction: Boolean, e: Exception) {
        if (pinType == SsPinType.CUSTOM_PIN) {
            val action = if (isDeleteAction) "delete" else "update"
            when (e) {
                is BackendErrorSS3Exception -> logSetPinError(e.error.message, e.error.code, action)
                is BackendErrorSS2Exception -> logSetPinError(e.error.message, e.error.code.toString(), action)
                is HttpResponseException -> logSetPinError(e.message.orEmpty(), e.statusCode.toString(), action)
            }
        }
    }

    /**
     * The counts come from the last load that got past fetching the group, and they may be null if
     * none did.
     */
    private fun logSetPinError(reason: String, statusCode: String, action: String) {
        analyticsRepository.send(
            AnalyticsEvent.Set_PIN_Error,
            "Reason" to reason,
            "status_code" to statusCode,
            "customPINs" to validCustomPins,
            "customPINsAllowed" to maxCustomPins,
            "action" to action
        )
    }
}
