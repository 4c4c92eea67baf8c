/*
 * Keeps a local store of authorization profiles for the current location in sync with a remote
 * authorization service, using the SID as the location id. Reads go through currentAuthorizations,
 * which follows sidFlow and streams the data source for whichever SID is current. refresh replaces
 * the cached list wholesale, choosing an owner or non-owner query from userIsLocationOwner.
 * grantAuthorization and revokeAuthorization call the service first and only then patch the cached
 * list by email and role. If the remote call throws, the cache is left unchanged.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.data.models.extensions.isOwnerOfLocation
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.datastore.LocationAuthorizationsDataSource
import com.normetra.mobile.datastore.StandardGranteeProfile
import com.normetra.mobile.features.media.video.webrtc.player.WebRtcSsOtel
import com.normetra.mobile.network.extensions.isTrue
import com.normetra.mobile.network.locationauthorization.LocationAuthorizationsService
import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole
import com.normetra.mobile.network.locationauthorization.requests.CreateGrantAuthorizationBody
import com.normetra.mobile.network.locationauthorization.requests.RevokeGrantAuthorizationBody
import com.normetra.mobile.network.locationauthorization.responses.GrantAuthorization
import com.normetra.mobile.network.locationauthorization.responses.GranteeAuthorization
import java.io.IOException
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withContext

class LocationAuthorizationsRepositoryImpl(
    private val sidRepository: SidRepository,
    val userAccountRepository: UserAccountRepository,
    private val restClient: LocationAuthorizationsService,
    val locationDetailsRepository: LocationDetailsRepository,
    private val dataSource: LocationAuthorizationsDataSource
) : LocationAuthorizationsRepository {

    /**
     * True only when both a user account and a current location are known and the user owns that
     * location; distinctUntilChanged drops repeated equal values.
     */
    private val userIsLocationOwner: Flow<Boolean> =
        combine(
            userAccountRepository.userAccountFlow,
            locationDetailsRepository.currentLocationFlow
        ) { user, location ->
            user != null && location != null && user.isOwnerOfLocation(location)
        }.distinctUntilChanged()

    override val currentAuthorizations: Flow<List<StandardGranteeProfile>> get() {
        // transformLatest cancels the previous data-source subscription whenever the SID changes,
        // so emissions always belong to the latest SID; a null SID yields a single empty list.
        return sidRepository.sidFlow.transformLatest { sid ->
            if (sid != null) {
                emitAll(dataSource.read(sid))
            } else {
                emitAll(flowOf(emptyList()))
            }
        }
    }

    @Throws(IOException::class)
    override suspend fun refresh() {
        // Only a confirmed owner takes the else branch; every other result, including no emission
        // from the combined flow, uses the grantee query.
        if (!userIsLocationOwner.firstOrNull().isTrue()) {
            // Non-owners fetch their own grants and keep only those for the current location
            val accessToken = withContext(Dispatchers.IO) { WebRtcSsOtel.getAccessTokenAttribute() }
            // Grantee results can span several locations, so only entries whose locationId equals
            // the current SID are kept before the cache is overwritten.
            val profiles = restClient.getGrantAuthorizationsByGrantee(accessToken)
                .grantAuthorizations
                .filter { it.locationId == locationId() }

            dataSource.replace(
                locationId(),
                createUserProfilesFromGranteeAuthorizations(userProfiles = profiles)
            )
        } else {
            // Owners fetch every grant for the location and map them with an empty grantorEmail.
            val profiles = restClient.getGrantAuthorizations(locationId()).grantAuthorizations
            dataSource.replace(
                locationId(),
                createUserProfilesFromGrantAuthorizations(grantAuthorizations = profiles)
            )
        }
    }

    @Throws(IOException::class)
    override suspend fun grantAuthorization(
        granteeName: String,
        granteeEmail: String,
        role: AuthorizationRole,
        expiry: Instant?,
        resend: Boolean
    ) {
        val locationId = locationId()
        val grantBody =
            CreateGrantAuthorizationBody(
                granteeName = granteeName,
                granteeEmail = granteeEmail,
                role = role,
                expiry = expiry
            )

        // The remote call comes before any cache change, so an IOException here leaves the stored
        // list as it was.
        val grantResponse = restClient.createGrantAuthorization(locationId, grantBody, resend)

        var currentUsers = currentAuthorizations.first()
        // Entries matching the response's email and role are dropped before the response is
        // appended. For example, with cached (a@x, VIEWER) and (a@x, ADMIN) and an ADMIN response
        // for a@x, the result is (a@x, VIEWER) plus the new ADMIN entry, so a resend replaces
        // rather than duplicates.
        currentUsers = currentUsers.filter {
            !(it.granteeEmail == grantResponse.granteeEmail && it.role == grantResponse.role)
        }
        val new = currentUsers + createUserProfilesFromGrantAuthorizations(grantResponse)
        // The list is stored under the location id from the response, not under the id the request
        // was sent for.
        dataSource.replace(grantResponse.locationId, new)
    }

    @Throws(IOException::class)
    override suspend fun revokeAuthorization(granteeEmail: String, role: AuthorizationRole) {
        val locationId = locationId()
        val revokeBody =
            RevokeGrantAuthorizationBody(
                granteeEmail = granteeEmail,
                role = role
            )
        restClient.revokeGrantAuthorization(locationId = locationId, body = revokeBody)

        // The local cleanup runs only after the server has accepted the revocation.
        if (isUserRevokingSelfAccess(granteeEmail)) {
            // cleanup location-related data from user
            sidRepository.updateSid(null)
            locationDetailsRepository.remove(locationId = locationId)
        }

        var currentUsers = currentAuthorizations.first()
        // Only the exact email and role pair is removed, so other roles held by the same grantee
        // stay cached.
        currentUsers = currentUsers.filter {
            !(it.granteeEmail == granteeEmail && it.role == role)
        }
        dataSource.replace(locationId, currentUsers)
    }

    /**
     * Throws IllegalStateException("No SID") when sidFlow emits null or completes without
     * emitting, so every public method except refresh's owner check needs a SID.
     */
    private suspend fun locationId() = sidRepository.sidFlow.firstOrNull()
        ?: error("No SID")

    private suspend fun isUserRevokingSelfAccess(granteeEmail: String): Boolean {
        val currentUserEmail = userAccountRepository.userAccountFlow.first()?.profile?.email
        // The comparison is exact and case-sensitive; a missing account or email gives false.
        return currentUserEmail.equals(granteeEmail, ignoreCase = false)
    }

    /**
     * Maps a single create response, leaving grantorEmail empty because GrantAuthorization
     * supplies none.
     */
    private fun createUserProfilesFromGrantAuthorizations(grantAuthorizations: GrantAuthorization) =
        StandardGranteeProfile(
            locationId = grantAuthorizations.locationId,
            granteeName = grantAuthorizations.granteeName,
            granteeEmail = grantAuthorizations.granteeEmail,
            grantorEmail = "",
            role = grantAuthorizations.role,
            status = grantAuthorizations.status
        )

    private fun createUserProfilesFromGrantAuthorizations(
        grantAuthorizations: List<GrantAuthorization>
    ) =
        grantAuthorizations.map {
            StandardGranteeProfile(
                locationId = it.locationId,
                granteeName = it.granteeName,
                granteeEmail = it.granteeEmail,
                grantorEmail = "",
                role = it.role,
                status = it.status
            )
        }

    private fun createUserProfilesFromGranteeAuthorizations(
        userProfiles: List<GranteeAuthorization>
    ): List<StandardGranteeProfile> =
        userProfiles.map {
            // Grantee-side records carry a grantor email but no grantee name, so granteeName is
            // left empty.
            StandardGranteeProfile(
                locationId = it.locationId,
                granteeName = "",
                granteeEmail = it.granteeEmail,
                grantorEmail = it.grantorEmail,
                role = it.role,
                status = it.status
            )
        }
}
