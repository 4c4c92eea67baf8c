/*
 * Builds the state of the location users screen by combining the signed-in account's email, the
 * current location's details and its authorization grants into one StateFlow. The first two
 * sources are mapped to just the fields this screen reads and de-duplicated, so unrelated changes
 * to the account or location do not emit again. Each grant becomes a row, and the signed-in user's
 * row and the owner's admin title are built from a string resource rather than a plain value.
 * refreshAuthorizationGrants only asks the repository to refresh, and the screen state comes only
 * from the collected flows.
 */
package com.normetra.mobile.features.settings.users

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.R
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.extensions.currentUserRole
import com.normetra.mobile.data.repositories.LocationAuthorizationsRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.datastore.StandardGranteeProfile
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.features.UserRole
import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole
import com.normetra.mobile.network.locationauthorization.common.AuthorizationStatus
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

class UsersViewModel(
    userAccountRepository: UserAccountRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val locationAuthorizationRepository: LocationAuthorizationsRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val appFeatures: AppFeatures
) : ViewModel() {

    /**
     * This is null when there is no account or profile, so every row title falls back to a plain
     * value and the owner title gets an empty email.
     */
    private val userEmailFlow = userAccountRepository.userAccountFlow
        .map { it?.profile?.email }
        .distinctUntilChanged()

    // Location name, maximum number of users and the current user's role
    private val locationDetailsFlow =
        locationDetailsRepository.currentLocationFlow
            .map {
                // The position in the Triple is what uiState reads through first, second and
                // third, so reordering it here also means changing those reads.
                Triple(
                    it?.location?.name,
                    it?.location?.subscriptionFeatures?.userManagementFeatures?.maxUsers,
                    it?.currentUserRole()
                )
            }
            .distinctUntilChanged()

    private val usersFlow = locationAuthorizationRepository.currentAuthorizations

    /**
     * UI state combined from the user's e-mail, the location details and the location's users.
     */
    val uiState: StateFlow<UsersUiState> = combine(
        userEmailFlow,
        locationDetailsFlow,
        usersFlow
    ) { email, locationDetails, details ->
        val locationName = locationDetails.first
        val userLimit = locationDetails.second
        val currentUserRole = locationDetails.third

        // A role that is null or any other value leaves all three flags false, which hides the
        // admin section.
        val isOwner = currentUserRole == UserRole.OWNER
        val isManager = currentUserRole == UserRole.MANAGER
        val isStaff = currentUserRole == UserRole.STAFF
        val isAdmin = isOwner || isManager

        // canAddGrants needs the limit to be strictly above the grant count: with maxUsers 5,
        // three grants allow adding and five do not. A null limit counts as 0, so adding is never
        // allowed. In showStaffUsersSection, && binds tighter than ||, so staff users always see
        // that section whatever the flags are.
        UsersUiState(
            locationName = locationName ?: "",
            canAddGrants = (userLimit ?: 0L) > details.size &&
                appFeatures.isFeatureAvailable(AppFeature.MANAGE_USERS),
            adminSectionTitle = getAdminSectionTitle(
                isOwner,
                email,
                details
            ),
            canAccessProfile = isAdmin || details.any { it.granteeEmail == email },
            showAdminUsersSection = isAdmin,
            showStaffUsersSection = remoteConfigRepository.isSmbLaunched &&
                appFeatures.isFeatureAvailable(AppFeature.INVITE_STAFF) || isStaff,
            showCustomUsersSection = details.any { it.role == AuthorizationRole.UNKNOWN },
            users = transformGranteeInformation(details, email)
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = UsersUiState()
    )

    /**
     * Refreshes the location authorizations.
     */
    fun refreshAuthorizationGrants() {
        // The refresh runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                locationAuthorizationRepository.refresh()
            } catch (cancellationException: CancellationException) {
                // Rethrow cancellations, so the parent coroutine can handle it correctly
                throw cancellationException
            } catch (exception: Exception) {
                // Other failures are only logged, and uiState keeps its last values.
                Timber.w(exception, "Could not refresh location authorizations")
            }
        }
    }

    private fun getAdminSectionTitle(
        isOwner: Boolean,
        adminEmail: String?,
        standardUsers: List<StandardGranteeProfile>
    ): CharSequenceHolder {
        // An owner sees their own email through the users_email resource, and everyone else sees
        // the grantor email taken from the grants.
        return when (isOwner) {
            true -> CharSequenceHolder.ParametrizedResource(
                R.string.users_email,
                adminEmail ?: ""
            )

            false -> CharSequenceHolder.Value(getAdminName(standardUsers))
        }
    }

    private fun transformGranteeInformation(
        standardUsers: List<StandardGranteeProfile>,
        adminEmail: String?
    ): List<StandardSectionUserProfile> = buildList {
        // Rows keep the order of the grants, and null fields become an empty email or the UNKNOWN
        // status or role.
        standardUsers.forEach {
            add(
                StandardSectionUserProfile(
                    granteeEmail = it.granteeEmail ?: "",
                    status = it.status ?: AuthorizationStatus.UNKNOWN,
                    title = getUserTitle(
                        it.granteeEmail ?: "",
                        adminEmail
                    ),
                    role = it.role ?: AuthorizationRole.UNKNOWN
                )
            )
        }
    }

    private fun getUserTitle(granteeEmail: String, adminEmail: String?): CharSequenceHolder {
        // The grantee email is never null at this point, so a null adminEmail never matches and
        // every row is a plain value.
        return if (adminEmail == granteeEmail) {
            CharSequenceHolder.ParametrizedResource(
                R.string.users_email,
                granteeEmail
            )
        } else {
            CharSequenceHolder.Value(granteeEmail)
        }
    }

    /**
     * Only the first grant's grantor is used, and an empty list or a null grantor gives an empty
     * string.
     */
    private fun getAdminName(standardUserList: List<StandardGranteeProfile>) =
        standardUserList.firstOrNull()?.grantorEmail ?: ""
}
