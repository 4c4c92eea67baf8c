/*
 * Drives the pins settings screen: it loads the PIN group for the current subscription from the
 * SS2 or SS3 endpoint, edits one PIN at a time and saves the result. Two groups are kept:
 * networkPinGroup, the copy last read or saved, and localChanges, the unsaved edits. The shown
 * pinGroup is set to their merge, and isModified compares that merge with the network copy. An
 * edit starts with editPin. updatePinName and updatePinValue change it only when the validators
 * accept the input. editPinDone or deletePin then writes it into localChanges and ends the edit.
 */
package com.normetra.mobile.features.settings.pins

import com.normetra.mobile.network.yodaservice.common.PinGroup
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.R
import com.normetra.mobile.data.models.local.enums.InvalidPinError
import com.normetra.mobile.data.models.local.enums.SsPinType
import com.normetra.mobile.data.models.local.enums.SsPinType.CUSTOM_PIN
import com.normetra.mobile.data.models.local.enums.SsPinType.DURESS_PIN
import com.normetra.mobile.data.models.local.enums.SsPinType.MASTER_PIN
import com.normetra.mobile.data.network.exception.HttpResponseException
import com.normetra.mobile.features.settings.location.SubscriptionInfo
import com.normetra.mobile.features.settings.location.SubscriptionLocationRepository
import com.normetra.mobile.features.settings.pins.PinsSettingsEvent.LoadFailure
import com.normetra.mobile.features.settings.pins.PinsSettingsEvent.SaveFailure
import com.normetra.mobile.features.settings.pins.PinsSettingsEvent.SaveSuccess
import com.normetra.mobile.features.settings.pins.PinsSettingsPendingState.IDLE
import com.normetra.mobile.features.settings.pins.PinsSettingsPendingState.LOADING
import com.normetra.mobile.features.settings.pins.PinsSettingsPendingState.REFRESHING
import com.normetra.mobile.features.settings.pins.PinsSettingsPendingState.SAVING
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import com.normetra.mobile.network.yodaservice.common.SS3PinSettings
import com.normetra.mobile.network.yodaservice.common.SS3SystemSettings
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.SS3SettingsResponse
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private const val PIN_LENGTH = 4
private const val SS3_MAX_CUSTOM_PIN_NAME_LENGTH = 16
private const val SS2_MAX_CUSTOM_PIN_NAME_LENGTH = 22

/**
 * Returns a new PinGroup, so onPinUpdated can set fields on the result without touching the group
 * it copied. Reads customPins indices 0 to 3, so customPins must hold at least four entries.
 */
private fun PinGroup.copy(): PinGroup =
    PinGroup(masterPin, customPins[0], customPins[1], customPins[2], customPins[3], duressPin, lastUpdated)

// Values present in [other] win; missing ones (a zero lastUpdated included) fall back to this
// group's values.
private infix fun PinGroup.merge(other: PinGroup?): PinGroup {
    if (other == null)
        return this
    // Example: this group has master "1111" and other has master null and custom slot 0 set to ""
    // to "". The result keeps master "1111" and empties slot 0, because an empty pair is non-null
    // and wins.
    return PinGroup(other.masterPin ?: this.masterPin, other.customPins[0] ?: customPins[0], other.customPins[1] ?: customPins[1], other.customPins[2]
        ?: customPins[2], other.customPins[3] ?: customPins[3], other.duressPin ?: this.duressPin, other.lastUpdated.takeIf { it != 0L } ?: lastUpdated)
}

/**
 * Compares pin against PIN values only, never custom names. An empty pin fails the require with
 * IllegalArgumentException.
 */
private infix fun PinGroup.pinExists(pin: String): Boolean {
    require(pin.isNotEmpty())
    return (masterPin == pin) || duressPin == pin || customPins.any { it?.second == pin }
}

class PinsSettingsViewModel(
    private val restClient: NormeTraRestService,
    private val repository: SubscriptionLocationRepository,
) : ViewModel() {

    /**
     * Written only through update, so collectors always receive a whole snapshot.
     */
    private val _uiState = MutableStateFlow(PinsSettingsUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Non-null while one PIN is being edited. editPin refuses to start a second edit, and
     * editPinDone or deletePin set it back to null.
     */
    private val _editPinData = MutableStateFlow<EditPinData?>(null)
    val editPinData = _editPinData.asStateFlow()

    /**
     * Null until the first load succeeds. While it is null, onPinUpdated publishes a null
     * pinGroup.
     */
    private var networkPinGroup: PinGroup? = null
    /**
     * Edits the user has made but not saved, kept apart from the server copy so that they survive
     * a reload: each load or refresh merges them onto the fresh network group. They are cleared
     * after a successful save.
     */
    private var localChanges = PinGroup(null, null, null, null, null, null, 0L)

    /**
     * Loading starts as soon as the view model exists, with refresh false.
     */
    init { viewModelScope.launch { pinGroupFromNetwork(refresh = false) } }

    /**
     * Runs the same load as init, with pendingState REFRESHING and refresh true passed on to the
     * server calls.
     */
    fun refresh() { viewModelScope.launch { pinGroupFromNetwork(refresh = true) } }

    /**
     * Removes every queued event equal to the handled one. Events compare by value, so SaveSuccess
     * or failures carrying the same throwable are all dropped.
     */
    fun handleEvent(event: PinsSettingsEvent) =
        _uiState.update { data -> data.copy(events = data.events.filter { e -> e != event }) }

    /**
     * Does nothing until the system type and the group are known, or when the subscription has no
     * sid. It saves the merged group shown on screen, not just localChanges.
     */
    fun save() {
        val data = _uiState.value
        val editing = data.isBaseStationSS3 ?: return
        val group = data.pinGroup ?: return
        viewModelScope.launch {
            // Takes only the first emitted subscription info, so save waits for one value and does
            // not keep collecting.
            val sid = repository.subscriptionInfo
                .first().subscription?.sid
                ?: return@launch
            save(editing, sid, group)
        }
    }

    /**
     * For CUSTOM_PIN, index must be given and be below 4; other types ignore it. Throws
     * IllegalStateException if an edit is already open or no group has loaded.
     */
    fun editPin(pinType: SsPinType, index: Int?) {
        if (pinType == CUSTOM_PIN) {
            require(index != null) { "Custom PIN index not provided" }
            require(index < 4) { "Invalid custom PIN index" }
        }
        if (_editPinData.value != null) error("PIN edit already in progress")
        val data = _uiState.value
        val group = data.pinGroup ?: error("PIN group not loaded")
        // Custom PIN names are limited to 16 characters on SS3 (or unknown systems) and 22 on SS2
        val maxNameLength = if (_uiState.value.isBaseStationSS3 != false) 16 else 22
        val pinData = when (pinType) {
            // Master and duress PINs start with an empty name and a length limit of 0; only custom
            // slots pass true and maxNameLength. The master PIN can never be removed.
            MASTER_PIN -> EditPinData(pinType, index, "", group.masterPin.orEmpty(), R.string.master_pin_instructions, false, 0, canRemove = false, isChanged = false)
            // The duress PIN is removable only when it has a value. duressPinDescription is set in
            // the same update as the loaded group, and the !! throws if it is still null.
            DURESS_PIN -> EditPinData(pinType, index, "", group.duressPin.orEmpty(), data.duressPinDescription!!, false, 0, canRemove = !group.duressPin.isNullOrEmpty(), isChanged = false)
            // Example: slot 2 holding "Kids" to "4321" opens with both values and canRemove true.
            // An empty or null slot opens with empty text and cannot be removed.
            CUSTOM_PIN -> { val pair = group.customPins[index!!]; val n = pair?.first.orEmpty(); val p = pair?.second.orEmpty(); EditPinData(pinType, index, n, p, R.string.custom_pin_instructions, true, maxNameLength, canRemove = p.isNotEmpty(), isChanged = false) }
        }
        _editPinData.value = pinData
    }

    /**
     * Returns an error string resource or null. A null system type counts as SS3. Names of 0 to 16
     * printable ASCII characters pass on SS3 and 0 to 22 on SS2, so a 17-character name fails on
     * SS3 but passes on SS2, and an empty name passes on both.
     */
    @StringRes fun validatePinName(name: String): Int? {
        val pattern = when (_uiState.value.isBaseStationSS3 ?: true) {
            true -> "^[\\x20-\\x7E]{0,16}$" // SS3
            false -> "^[\\x20-\\x7E]{0,22}$" // SS2
        }
        return if (!name.matches(Regex(pattern))) R.string.invalid_name else null
    }

    fun updatePinName(name: String) {
        // Throws if no edit is open or this PIN's name may not be changed. An invalid name is
        // dropped without an error.
        val pinData = _editPinData.value ?: error("PIN edit NOT in progress")
        check(pinData.canChangeName) { "Name change not allowed" }
        if (validatePinName(name) == null)
            _editPinData.value = pinData.copy(name = name, isChanged = pinData.name != name)
    }

    /**
     * Checks run in order and the first failure wins: length 4, digits only, not on the forbidden
     * list, then unique in the group. For example, "12a4" passes the length check and returns
     * invalid_pin.
     */
    @StringRes fun validatePinValue(oldPin: String, newPin: String): Int? {
        if (newPin.length != 4) return R.string.invalid_pin_length
        if (!newPin.matches(Regex("^\\d{4}\$"))) return R.string.invalid_pin
        if (InvalidPinError.FORBIDDEN_PINS.contains(newPin)) return R.string.forbidden_pin_1234
        // The PIN's own current value is allowed, so re-entering an unchanged PIN does not fail
        // the uniqueness check. For example, with old "5678" and new "5678" the result is valid.
        // The value the edited PIN had when its edit began is also allowed.
        val editing = _editPinData.value
        val group = _uiState.value.pinGroup
        val original = when (editing?.type) {
            MASTER_PIN -> group?.masterPin
            DURESS_PIN -> group?.duressPin
            CUSTOM_PIN -> editing?.index?.let { group?.customPins?.getOrNull(it)?.second }
            null -> null
        }
        // Example: the master is "1111" and custom slot 0, being edited, holds "2222". Entering
        // "1111" differs from both old and original, and pinExists finds the master, so the result
        // is pin_must_be_unique. newPin has four digits by this point, so the require in pinExists
        // holds.
        return if (oldPin != newPin && newPin != original && group?.pinExists(newPin) == true) R.string.pin_must_be_unique else null
    }

    fun updatePinValue(value: String) {
        val pinData = _editPinData.value ?: error("PIN edit NOT in progress")
        // A valid value always marks the edit as changed, even when it equals the old value. An
        // invalid value is dropped without an error.
        if (validatePinValue(pinData.value, value) == null)
            _editPinData.value = pinData.copy(value = value, isChanged = true)
    }

    /**
     * Throws when no edit is open or the PIN may not be removed. Removal records empty strings,
     * which are non-null, so merge keeps them over the network value and the slot shows as empty.
     */
    fun deletePin() {
        val pin = _editPinData.value ?: error("PIN edit NOT in progress")
        if (pin.canRemove) {
            onPinUpdated(pin.type, pin.index, "", "")
            _editPinData.value = null
        } else error("Can not remove PIN")
    }

    /**
     * Does nothing when no edit is open. onPinUpdated ignores the name for the master and duress
     * PINs.
     */
    fun editPinDone() {
        val pin = _editPinData.value ?: return
        onPinUpdated(pin.type, pin.index, pin.name, pin.value)
        _editPinData.value = null
    }

    private fun onPinUpdated(pinType: SsPinType, index: Int?, name: String, value: String) {
        // Sets only this PIN's field on a copy and reassigns it, so earlier unsaved edits to other
        // PINs remain. A custom index outside 0 to 3 changes nothing.
        localChanges = localChanges.copy().let { group: PinGroup ->
            when (pinType) {
                MASTER_PIN -> group.apply { masterPin = value }
                DURESS_PIN -> group.apply { duressPin = value }
                CUSTOM_PIN -> group.apply {
                    when (index) {
                        0 -> customPin1 = name to value
                        1 -> customPin2 = name to value
                        2 -> customPin3 = name to value
                        3 -> customPin4 = name to value
                    }
                }
            }
        }
        // If nothing has loaded yet, network is null, so pinGroup becomes null and isModified
        // false.
        _uiState.update { data ->
            val network = networkPinGroup
            val group = network?.merge(localChanges)
            data.copy(isModified = group != network, pinGroup = group)
        }
    }

    /**
     * Sets pendingState first so the screen can show progress, then reads one subscription info
     * value. The address and system type change only when a location is present; the pins load
     * either way. Any failure, such as no active subscription or an HTTP error, queues a
     * LoadFailure, returns pendingState to IDLE and keeps the previous group.
     */
    private suspend fun pinGroupFromNetwork(refresh: Boolean) {
        _uiState.update { it.copy(pendingState = if (refresh) REFRESHING else LOADING) }
        try {
            repository.subscriptionInfo.first().also { info ->
                info.subscription?.location?.also { loc ->
                    _uiState.update {
                        it.copy(
                            address1 = loc.locationNameOrStreet1,
                            address2 = loc.blankOrStreet2,
                            isBaseStationSS3 = loc.system.isSS3(),
                        )
                    }
                }
                val pins = info.pinGroupFromNetwork(refresh)
                networkPinGroup = pins
                val merged = pins.merge(localChanges)
                // GB gets its own duress instructions; every other country gets the US text.
                _uiState.update {
                    it.copy(
                        pendingState = IDLE,
                        isModified = merged != pins,
                        pinGroup = merged,
                        duressPinDescription = if (info.country == SsCountry.GB) R.string.duress_pin_instructions_gb else R.string.duress_pin_instructions_us,
                    )
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation, for example when viewModelScope is cleared, ends the
            // coroutine instead of being reported as a LoadFailure. On the JVM this is the class
            // kotlinx.coroutines uses for cancellation.
            throw e
        } catch (e: Exception) {
            _uiState.update {
                it.copy(
                    pendingState = IDLE,
                    events = it.events + LoadFailure(e)
                )
            }
        }
    }

    /**
     * Throws IllegalStateException when there is no subscription or it is not active. isSS3 on the
     * location's system picks the SS3 settings endpoint; otherwise the SS2 pins endpoint is used.
     */
    private suspend fun SubscriptionInfo.pinGroupFromNetwork(refresh: Boolean): PinGroup {
        val sub = subscription
        if (sub == null || !sub.isActive())
            error("No (active) subscription found")
        if (sub.location.system.isSS3()) {
            return loadSs3Pins(sub.sid, refresh)
        }
        return loadSs2Pins(sub.sid, refresh)
    }

    /**
     * Uses the endpoint matching the system type read at load time. On failure, localChanges and
     * the shown group stay as they were, so the same edits can be saved again.
     */
    private suspend fun save(editingSs3: Boolean, sid: String, pinGroup: PinGroup) {
        _uiState.update { it.copy(pendingState = SAVING) }
        try {
            val updatedGroup: PinGroup = if (editingSs3) {
                saveSs3Pins(sid, pinGroup)
            } else {
                saveSs2Pins(sid, pinGroup)
            }
            networkPinGroup = updatedGroup
            // Clearing the local edits makes the merge equal the server's group, which is why
            // isModified is set to false.
            localChanges = PinGroup(null, null, null, null, null, null, 0L)
            _uiState.update {
                it.copy(
                    pendingState = IDLE,
                    isModified = false,
                    pinGroup = updatedGroup,
                    events = it.events + SaveSuccess,
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            _uiState.update {
                it.copy(
                    pendingState = IDLE,
                    events = it.events + SaveFailure(e),
                )
            }
        }
    }

    private suspend fun loadSs2Pins(sid: String, refresh: Boolean): PinGroup {
        // Passes the inverse of refresh as the second argument. A successful response without a
        // body also ends in HttpResponseException, with the error body text or an empty string.
        val response = restClient.getPinsState(sid, !refresh)
        val pins = response.body()
        if (response.isSuccessful && pins != null) return pins
        throw HttpResponseException(response.code(), response.message(), response.errorBody()?.string() ?: "")
    }

    /**
     * Bridges Retrofit's callback to a suspend function: either onResponse or onFailure resumes
     * the coroutine once, with the converted group or the exception. Only the pins section is
     * requested, and it is converted to the SS2 PinGroup form.
     */
    private suspend fun loadSs3Pins(sid: String, refresh: Boolean): PinGroup = suspendCoroutine { cont ->
        restClient.getSS3Settings(sid, "pins", refresh).enqueue(object : Callback<SS3SettingsResponse> {
            override fun onResponse(call: Call<SS3SettingsResponse>, response: Response<SS3SettingsResponse>) {
                val settings = response.body()
                if (response.isSuccessful && settings != null) {
                    val pinGroup = settings.settings.pins.toSS2PinGroup()
                    // Replace null values for empty PINs with empty strings
                    pinGroup.customPins.forEachIndexed { i, pair ->
                        if (pair?.first == null && pair?.second == null) {
                            when(i) {
                                0 -> pinGroup.customPin1 = "" to ""
                                1 -> pinGroup.customPin2 = "" to ""
                                2 -> pinGroup.customPin3 = "" to ""
                                3 -> pinGroup.customPin4 = "" to ""
                            }
                        }
                    }
                    // lastUpdated comes from the response envelope, not from the converted pins.
                    pinGroup.lastUpdated = settings.lastUpdated
                    cont.resume(pinGroup)
                } else {
                    cont.resumeWithException(
                        HttpResponseException(
                            response.code(),
                            response.message(),
                            response.errorBody()?.string() ?: ""
                        )
                    )
                }
            }

            override fun onFailure(call: Call<SS3SettingsResponse>, t: Throwable) = cont.resumeWithException(t)
        })
    }

    /**
     * The response body is not read: on success the group that was sent is returned, so its
     * lastUpdated is unchanged.
     */
    private suspend fun saveSs2Pins(sid: String, pinGroup: PinGroup): PinGroup {
        val response = restClient.postPinsState(sid, pinGroup)
        if (response.isSuccessful) return pinGroup
        throw HttpResponseException(response.code(), response.message(), response.errorBody()?.string() ?: "")
    }

    private suspend fun saveSs3Pins(sid: String, pinGroup: PinGroup): PinGroup = suspendCoroutine { cont ->
        val ss3SystemSettings = SS3SystemSettings(pinGroup.toPinSettings(), null, null)
        restClient.postSS3Settings(sid, "pins", ss3SystemSettings)
            .enqueue(object : Callback<SS3SettingsResponse> {
                override fun onResponse(call: Call<SS3SettingsResponse>, response: Response<SS3SettingsResponse>) {
                    val settings = response.body()
                    if (response.isSuccessful && settings != null) {
                        // Returns the server's group with the response's lastUpdated instead of
                        // the group that was sent.
                        val pinGroup = settings.settings.pins.toSS2PinGroup()
                        pinGroup.lastUpdated = settings.lastUpdated
                        cont.resume(pinGroup)
                    } else {
                        cont.resumeWithException(
                            HttpResponseException(
                                response.code(),
                                response.message(),
                                response.errorBody()?.string() ?: ""
                            )
                        )
                    }
                }

                override fun onFailure(call: Call<SS3SettingsResponse>, t: Throwable) {
                    cont.resumeWithException(t)
                }
            })
    }
}
