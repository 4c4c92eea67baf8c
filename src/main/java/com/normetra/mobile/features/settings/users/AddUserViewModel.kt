/*
 * Drives a form for inviting a user to the current location under the role carried in the
 * navigation route. The text fields and the disclosure flag are Compose state, while `localState`
 * holds field errors, pending one-shot events and a submission gate. `uiState` merges these with
 * the location name. `validate` closes the gate, checks the input (partly through repository
 * lookups), then grants the authorization and appends an event. The UI must pass each consumed
 * event to `eventHandled`, or it stays in the list.
 */
package com.normetra.mobile.features.settings.users

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.normetra.mobile.R
import com.normetra.mobile.analytics.MultiUserAnalytics
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.repositories.LocationAuthorizationsRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole
import com.normetra.mobile.utils.ValidationUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AddUserViewModel(
    locationDetailsRepository: LocationDetailsRepository,
    userAccountRepository: UserAccountRepository,
    locationAuthorizationsRepository: LocationAuthorizationsRepository,
    private val analytics: MultiUserAnalytics,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val userAccountRepository = userAccountRepository
    private val locationAuthorizationsRepository = locationAuthorizationsRepository
    /**
     * The route's role picks the toolbar title and is the role passed to `grantAuthorization`.
     */
    private val route: AddUserNavigationRoute = savedStateHandle.toRoute()

    var name by mutableStateOf("")
        private set

    var email by mutableStateOf("")
        private set

    var emailConfirm by mutableStateOf("")
        private set

    private var isDisclosureAccepted by mutableStateOf(false)

    /**
     * Here `isButtonEnabled` is only a submission gate, which `uiState` ANDs with field
     * completeness. It starts true, so before any submit the button depends only on the fields.
     */
    private val localState: MutableStateFlow<AddUserUiState> =
        MutableStateFlow(AddUserUiState(isButtonEnabled = true))

    /**
     * Re-evaluated whenever any of the four Compose state values read inside changes, and emits
     * only when the resulting boolean differs.
     */
    private val buttonEnabledFlow = snapshotFlow {
        name.isNotEmpty() && email.isNotEmpty() && emailConfirm.isNotEmpty() && isDisclosureAccepted
    }

    /**
     * A location update that keeps the same name does not re-emit.
     */
    private val locationNameFlow: Flow<String?> = locationDetailsRepository.currentLocationFlow
        .map { it?.location?.name }
        .distinctUntilChanged()

    /**
     * `combine` emits only after all three sources have emitted once, so subscribers see the
     * default `AddUserUiState()` until then. For example, with the gate open and all fields filled
     * but the disclosure not accepted, `isButtonEnabled` comes out false.
     */
    val uiState: StateFlow<AddUserUiState> = combine(
        locationNameFlow, localState, buttonEnabledFlow,
    ) {
            locationName, state, buttonEnabled ->
        state.copy(
            locationName = locationName.orEmpty(),
            isButtonEnabled = state.isButtonEnabled && buttonEnabled,
            toolbarTitle = getToolbarTitle(route.role)
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = AddUserUiState()
    )

    /**
     * Any role other than MANAGER or STAFF falls to the last resource.
     */
    private fun getToolbarTitle(role: AuthorizationRole): CharSequenceHolder = when (role) {
        AuthorizationRole.MANAGER -> CharSequenceHolder.Resource(R.string.contentful_Pj2LJjVzIvdqVbmKsMiHV)
        AuthorizationRole.STAFF -> CharSequenceHolder.Resource(R.string.contentful_7IHYN2TAOTJKqEZEMWDVl5)
        else -> CharSequenceHolder.Resource(R.string.contentful_1nO5aMuZiDps9SjdZPjh1J)
    }

    fun updateName(input: String) {
        name = input
        // Editing a field clears only that field's error; the others remain until the next
        // `validate`.
        localState.update { it.copy(nameError = null) }
    }

    fun updateEmail(input: String) {
        email = input
        localState.update { it.copy(emailError = null) }
    }

    fun updateEmailConfirmation(input: String) {
        emailConfirm = input
        localState.update { it.copy(emailConfirmError = null) }
    }

    fun updateIsDisclosureAccepted(isAccepted: Boolean) {
        isDisclosureAccepted = isAccepted

        // The flag is kept in two places: the snapshot state drives enablement, and the
        // `localState` copy reaches the UI.
        localState.update { it.copy(isDisclosureAccepted = isAccepted) }
    }

    fun eventHandled(event: AddUserUiEvent) {
        // Every event equal to the handled one is removed, not just the first.
        localState.update { state -> state.copy(events = state.events.filterNot { it == event }) }
    }

    fun validate() {
        analytics.sendUsersAddInfoScreenButtonClicked("Send Invitation")
        // Closing the gate before launching blocks a second submit while the coroutine runs. It
        // reopens on validation or grant failure and stays closed after success.
        localState.update { it.copy(isButtonEnabled = false) }

        viewModelScope.launch {
            val errorState = validateInput()

            if (errorState != null) {
                localState.update {
                    it.copy(
                        isButtonEnabled = true,
                        nameError = errorState.nameError,
                        emailError = errorState.emailError,
                        emailConfirmError = errorState.emailConfirmError
                    )
                }
                return@launch
            }

            try {
                locationAuthorizationsRepository.grantAuthorization(name, email, route.role)
                localState.update {
                    it.copy(events = it.events + AddUserUiEvent.UserAdded(name, route.role))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                localState.update {
                    it.copy(
                        isButtonEnabled = true,
                        events = it.events + AddUserUiEvent.UserAddError(e)
                    )
                }
            }
        }
    }

    /**
     * Returns a state holding only the three error resources, or null when every check passes. In
     * the email `when`, a false `validateEmail` skips both repository lookups.
     */
    private suspend fun validateInput(): AddUserUiState? {
        val nameError = when {
            name.isBlank() -> R.string.add_user_error_blank_name
            nameExceedsCharacterLimit(name) -> R.string.add_user_error_name_exceeds_character_limit
            else -> null
        }

        val emailError = when {
            !ValidationUtils.validateEmail(email) -> R.string.add_user_error_invalid_email
            emailAlreadyAdded(email) -> R.string.add_user_error_email_used
            isEmailFromOwnAccount(email) -> R.string.add_user_error_email_from_own_account
            else -> null
        }

        val emailConfirmError = if (email.lowercase() != emailConfirm.lowercase()) {
            R.string.add_user_error_email_mismatch
        } else {
            null
        }

        return if (nameError != null || emailError != null || emailConfirmError != null) {
            AddUserUiState(
                nameError = nameError,
                emailError = emailError,
                emailConfirmError = emailConfirmError
            )
        } else {
            null
        }
    }

    // Any failure while looking up the current authorizations counts as "not added".
    private suspend fun emailAlreadyAdded(email: String): Boolean =
        try {
            // `first()` reads one snapshot of the authorizations and stops collecting. Matching
            // ignores case, and a null `granteeEmail` never matches.
            locationAuthorizationsRepository.currentAuthorizations.first()
                .any { it.granteeEmail?.lowercase() == email.lowercase() }
        } catch (e: Exception) {
            false
        }

    /**
     * Length counts UTF-16 code units: 50 passes, 51 fails.
     */
    private fun nameExceedsCharacterLimit(name: String): Boolean =
        name.length > 50

    // Any failure while loading the user's own account counts as "not own email".
    private suspend fun isEmailFromOwnAccount(email: String): Boolean =
        try {
            val userAccount = userAccountRepository.userAccountFlow.first()
            // Without a loaded account there is no own email to compare against.
            if (userAccount != null) {
                email.lowercase() == userAccount.profile.email.lowercase()
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
}
