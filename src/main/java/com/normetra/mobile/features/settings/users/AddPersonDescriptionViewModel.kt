/*
 * Builds the add-person description screen state from the current location and its authorizations.
 * The role and an optional next screen id come from the navigation arguments. Each emission picks
 * the content screen id and fills in the location name and owner email variables.
 */
package com.normetra.mobile.features.settings.users

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.normetra.mobile.data.models.extensions.isOwner
import com.normetra.mobile.data.repositories.LocationAuthorizationsRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.datastore.StandardGranteeProfile
import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole
import com.normetra.mobile.network.yodaservice.responses.UserAccount
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class AddPersonDescriptionViewModel(
    userAccountRepository: UserAccountRepository,
    locationDetailsRepository: LocationDetailsRepository,
    locationAuthorizationRepository: LocationAuthorizationsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    private val usersFlow = locationAuthorizationRepository.currentAuthorizations

    /**
     * Decoded once from the navigation arguments, so the role and next id stay fixed for this
     * ViewModel's life.
     */
    private val route = savedStateHandle.toRoute<AddPersonDescriptionNavigationRoute>()

    /**
     * A new state is emitted whenever either flow emits. The account is read inside the lambda, so
     * a change to it alone does not re-emit. Upstream collection stops when nothing collects, and
     * the first value collectors see is the default state.
     */
    val uiState: StateFlow<AddPersonDescriptionUiState> = locationDetailsRepository
        .currentLocationFlow
        .combine(usersFlow) { details, users ->
            val locationName = details?.location?.name ?: ""
            // With no location details yet, the user counts as not an owner and the location name
            // is empty.
            val isOwner = details?.isOwner() ?: false
            AddPersonDescriptionUiState(
                false,
                role = route.role,
                contentfulScreenId = getContentfulScreenId(
                    route.role,
                    route.nextContentfulId,
                ),
                contentfulInputVariables =
                    mapOf(
                        "locationName" to locationName,
                        "ownerEmail" to getOwnerEmail(
                            isOwner,
                            userAccountRepository.userAccount,
                            users,
                        ),
                    ),
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = AddPersonDescriptionUiState(),
        )

    /**
     * An owner gets their own account email. Anyone else gets the grantor email of the first
     * authorization, or an empty string if there is none.
     */
    private fun getOwnerEmail(
        isOwner: Boolean,
        userAccount: UserAccount?,
        users: List<StandardGranteeProfile>,
    ): String =
        if (isOwner) {
            userAccount?.profile?.email ?: ""
        } else {
            users.firstOrNull()?.grantorEmail ?: ""
        }

    private fun getContentfulScreenId(
        role: AuthorizationRole,
        nextContentfulId: String?,
    ): String? {
        // A passed next id always wins. Otherwise MANAGER and STAFF each map to a fixed id and
        // every other role gets null, so STAFF with no next id yields the STAFF id.
        if (nextContentfulId != null) {
            return nextContentfulId
        } else {
            return when (role) {
                AuthorizationRole.MANAGER -> "4RG0T63feYmG2bxmkbncrj"
                AuthorizationRole.STAFF -> "14M01CmrJVZfOwyy7o17dl"
                else -> null
            }
        }
    }
}
