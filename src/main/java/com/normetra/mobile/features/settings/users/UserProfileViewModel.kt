/*
 * Backs a screen that shows one grantee's authorization for the current location and lets the user
 * remove it, cancel it or resend an invite. The navigation route supplies the grantee email and
 * role. Repository flows supply the location name, whether the viewer owns the location and the
 * matching authorization. These are merged with a local MutableStateFlow, which holds the
 * confirmation-dialog flag and queued events, to form uiState. Each action updates the local state
 * or calls the repository, then appends a result event that the UI must clear through
 * eventHandled.
 */
package com.normetra.mobile.features.settings.users

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.normetra.mobile.R
import com.normetra.mobile.analytics.MultiUserAnalytics
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.extensions.isOwnerOfLocation
import com.normetra.mobile.data.repositories.LocationAuthorizationsRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.datastore.StandardGranteeProfile
import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole
import com.normetra.mobile.network.locationauthorization.common.AuthorizationStatus
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class UserProfileViewModel(
    savedStateHandle: SavedStateHandle,
    locationDetailsRepository: LocationDetailsRepository,
    userAccountRepository: UserAccountRepository,
    private val locationAuthorizationsRepository: LocationAuthorizationsRepository,
    private val analytics: MultiUserAnalytics
) : ViewModel() {

    /**
     * Only showConfirmationDialog and events here matter, because uiState overwrites every other
     * field with derived values on each emission.
     */
    private val localState: MutableStateFlow<UserProfileUiState> =
        MutableStateFlow(UserProfileUiState())

    /**
     * The route is decoded from navigation arguments. granteeEmail selects the profile, while role
     * is used only in the InviteResent event.
     */
    private val route = savedStateHandle.toRoute<UserProfileNavigationRoute>()
    private val granteeEmail = route.granteeEmail
    private val role = route.role

    /**
     * A missing location or location details gives a null name. distinctUntilChanged stops
     * re-emitting when only other location fields change.
     */
    private val locationNameFlow = locationDetailsRepository.currentLocationFlow.map {
        it?.location?.name
    }
        .distinctUntilChanged()

    /**
     * This is false when either the account or the location is null, and otherwise the result of
     * isOwnerOfLocation.
     */
    private val userIsLocationOwner =
        userAccountRepository.userAccountFlow.combine(
            locationDetailsRepository.currentLocationFlow
        ) { userAccount, locationDetails ->
            userAccount?.let { userAcc ->
                locationDetails?.let { locDetails ->
                    userAcc.isOwnerOfLocation(locDetails)
                }
            } ?: false
        }
            .distinctUntilChanged()

    // Profile of the grantee shown on this screen, or null if it is no longer authorized
    private val userProfileFlow =
        locationAuthorizationsRepository.currentAuthorizations.map {
            // The match is by exact email, and the first match wins. It yields null once the
            // grantee is no longer in the list, which blanks the name and email and sets role and
            // status to UNKNOWN.
            it.firstOrNull { profile ->
                profile.granteeEmail == granteeEmail
            }
        }

    /**
     * combine emits only after all four flows have emitted, so until then, or before anything
     * collects, value is the empty default state. isUserDeletingThemselves is true whenever the
     * viewer is not the owner, including when the account or location is unknown.
     */
    val uiState: StateFlow<UserProfileUiState> =
        combine(
            locationNameFlow,
            localState,
            userIsLocationOwner,
            userProfileFlow
        )
        { locationName, local, isOwner, userProfile ->
            local.copy(
                locationName = locationName.orEmpty(),
                userProfileName = userProfile?.granteeName.orEmpty(),
                userProfileEmail = userProfile?.granteeEmail.orEmpty(),
                userProfileRole = userProfile?.role ?: AuthorizationRole.UNKNOWN,
                userProfileStatus = userProfile?.status ?: AuthorizationStatus.UNKNOWN,
                deleteProfileBottomSheetTitle = getDeleteProfileTitle(userProfile?.status, isOwner),
                isUserDeletingThemselves = !isOwner
            )
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            UserProfileUiState()
        )

    /**
     * This closes the dialog without revoking anything.
     */
    fun confirmationDismissed() {
        analytics.sendUsersUserHalfPageButtonClicked(type = "Nevermind")
        localState.update { uiState ->
            uiState.copy(
                showConfirmationDialog = false
            )
        }
    }

    /**
     * Every queued event equal to the handled one is dropped.
     */
    fun eventHandled(event: UserProfileUiEvent) =
        localState.update { uiState ->
            uiState.copy(
                events = uiState.events
                    .filter { it != event }
            )
        }

    /**
     * The flag is set in a launched coroutine, so the dialog opens after this call returns. The
     * half-page viewed event is sent together with that update.
     */
    fun onRemove() {
        analytics.sendUsersUserProfileScreenButtonClicked(type = "Remove")
        viewModelScope.launch {
            localState.update { uiState ->
                uiState.copy(
                    showConfirmationDialog = true
                ).also {
                    analytics.sendUsersUserHalfPageViewed()
                }
            }
        }
    }

    /**
     * The dialog is closed before the revoke request starts, whether or not the request succeeds.
     */
    fun removeUser() {
        analytics.sendUsersUserHalfPageButtonClicked(type = "Remove")
        localState.update { uiState ->
            uiState.copy(
                showConfirmationDialog = false
            )
        }

        viewModelScope.launch {
            try {
                // The name, location and status are captured before revoking, because a successful
                // revoke can remove the profile and blank these uiState fields.
                val userName = uiState.value.userProfileName
                val locationName = uiState.value.locationName
                val invite = uiState.value.userProfileStatus
                // The role comes from the loaded profile, not from the route.
                locationAuthorizationsRepository.revokeAuthorization(
                    granteeEmail,
                    uiState.value.userProfileRole
                )
                analytics.sendUsersUserRemoved()
                localState.update { uiState ->
                    uiState.copy(
                        events = uiState.events
                            .plus(
                                UserProfileUiEvent.UserRemoved(
                                    userToRemove = userName,
                                    location = locationName,
                                    status = invite
                                )
                            )
                    )
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that clearing viewModelScope does not turn into a
                // UserRemoveError event.
                if (e is CancellationException) {
                    throw e
                }
                localState.update { uiState ->
                    uiState.copy(
                        events = uiState.events
                            .plus(
                                UserProfileUiEvent.UserRemoveError(e)
                            )
                    )
                }
            }
        }
    }

    fun addUser() {
        viewModelScope.launch {
            try {
                // The values come from the current uiState, so they are empty or UNKNOWN if the
                // profile has not been emitted yet.
                locationAuthorizationsRepository.grantAuthorization(
                    granteeName = uiState.value.userProfileName,
                    granteeEmail = uiState.value.userProfileEmail,
                    role = uiState.value.userProfileRole,
                    resend = true
                )
                // The name is read again from uiState after the request returns, and the role
                // comes from the route rather than from the profile.
                localState.update { uiState ->
                    uiState.copy(
                        events = uiState.events
                            .plus(
                                UserProfileUiEvent.InviteResent(
                                    name = this@UserProfileViewModel.uiState.value.userProfileName,
                                    role = role
                                )
                            )
                    )
                }
            } catch (e: Exception) {
                // As in removeUser, cancellation propagates instead of producing a
                // ResendInviteError.
                if (e is CancellationException) {
                    throw e
                }
                localState.update { uiState ->
                    uiState.copy(
                        events = uiState.events
                            .plus(
                                UserProfileUiEvent.ResendInviteError(e)
                            )
                    )
                }
            }
        }
    }

    /**
     * An owner viewing a PENDING grantee gets the cancel-invite title, with the status passed as
     * its argument. An owner viewing any other or null status gets the generic confirm title. A
     * non-owner always gets the secondary-user title, whatever the status.
     */
    private fun getDeleteProfileTitle(
        userStatus: AuthorizationStatus?,
        isLocationOwner: Boolean
    ): CharSequenceHolder {
        return if (isLocationOwner) {
            if (userStatus == AuthorizationStatus.PENDING) {
                CharSequenceHolder.ParametrizedResource(
                    R.string.user_profile_cancel_invite_confirm_title,
                    userStatus
                )
            } else {
                CharSequenceHolder.Resource(R.string.user_profile_confirm_title)
            }
        } else {
            CharSequenceHolder.Resource(R.string.secondary_user_confirm_delete_title)
        }
    }
}
