/*
 * Loads a location's police and fire permit data and publishes it as one nullable state flow. A
 * fetch either calls only the permit-details endpoint or, when the new experience is enabled, also
 * fetches jurisdiction rules at the same time; either path replaces the whole state. Create,
 * update and delete first call the backend, then patch only the affected agency in the cached
 * state. Because the patching works from the cached state, these calls change nothing locally
 * until a fetch has filled it.
 */
package com.normetra.mobile.data.repositories.permitting

import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.models.extensions.isRegistered
import com.normetra.mobile.features.settings.location.permitting.PermitAgency
import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import com.normetra.mobile.network.apphubservice.requests.PermitPostBody
import com.normetra.mobile.network.apphubservice.responses.permitting.LocationPermitDetailsResponse
import com.normetra.mobile.network.apphubservice.responses.permitting.PermitModel
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.utils.feature_flags.DebugFlagUtils
import com.normetra.openapi.monitoring.api.V1Api
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class SelfPermittingRepositoryImpl(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val appHubRestService: SsAppHubRestService,
    private val monitoringApi: V1Api,
    private val locationId: String,
    private val externalScope: CoroutineScope
) : SelfPermittingRepository {

    /**
     * Stays null until the first successful fetch, and create, update and delete build on this
     * value.
     */
    private val _currentPermitDetails = MutableStateFlow<SelfPermittingState?>(null)
    override val currentPermitDetailsFlow = _currentPermitDetails.asStateFlow()

    override suspend fun getLocationPermittingInfo() {
        // A local debug flag or remote config selects the jurisdiction-aware path; the other path
        // always stores a null jurisdiction.
        if (DebugFlagUtils.isPermitsNewExperienceEnabled || remoteConfigRepository.isNewPermittingExperienceEnabled) {
            getLocationPermittingInfoV2()
        } else {
            val response = appHubRestService.getLocationPermitDetails(locationId = locationId)
            transformIntoSelfPermittingState(response)
        }
    }

    private suspend fun getLocationPermittingInfoV2() {
        // Both requests start in externalScope, so they run at the same time and belong to that
        // scope rather than to the calling coroutine.
        val jurisdictionPermitRulesDeferred = externalScope.async {
            monitoringApi.locationJurisdictionControllerGetLocationJurisdiction(locationId = locationId)
        }
        val locationPermitDetailsResponseDeferred = externalScope.async {
            appHubRestService.getLocationPermitDetails(locationId)
        }
        // The awaits come before the status check, so an exception from either request is thrown
        // here and the state is left unchanged.
        val jurisdictionPermitRulesResponse = jurisdictionPermitRulesDeferred.await()
        val locationPermitDetailsResponse = locationPermitDetailsResponseDeferred.await()
        // Only the jurisdiction call returns a wrapped response with a status; a failed status
        // throws IOException before anything is written.
        if (!jurisdictionPermitRulesResponse.isSuccessful) {
            throw IOException("Jurisdiction call unsuccessful: ${jurisdictionPermitRulesResponse.code()} ${jurisdictionPermitRulesResponse.message()}")
        }
        val jurisdictionPermitRules = jurisdictionPermitRulesResponse.body()
        // In this path the managed flag comes from the jurisdiction's registration rules, not from
        // the permit payload; a null body or any missing level gives null.
        val policePermitInfo = locationPermitDetailsResponse.police.transformPermitModels(isNormeTraManaged = jurisdictionPermitRules?.agencies?.police?.permittingRules?.registration?.isNormetraManaged)
        val firePermitInfo =
            locationPermitDetailsResponse.fire.transformPermitModels(isNormeTraManaged = jurisdictionPermitRules?.agencies?.fire?.permittingRules?.registration?.isNormetraManaged)
        _currentPermitDetails.update {
            SelfPermittingState(
                police = policePermitInfo,
                fire = firePermitInfo,
                jurisdiction = jurisdictionPermitRules
            )
        }
    }

    @Throws(IllegalStateException::class, BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    override suspend fun createLocationPermit(
        permitAgency: PermitAgency,
        permitPostBody: PermitPostBody
    ) {
        // The agency's titleLowerCase is passed as the agency type, and the returned permit
        // replaces that agency's cached entry.
        val response = appHubRestService.postLocationPermit(
            locationId = locationId,
            agencyType = permitAgency.titleLowerCase,
            body = permitPostBody
        )
        onPermitUpdated(response, permitAgency)
    }

    override suspend fun updateLocationPermit(
        permitAgency: PermitAgency,
        permitPostBody: PermitPostBody
    ) {
        val response = appHubRestService.updateLocationPermit(
            locationId = locationId,
            agencyType = permitAgency.titleLowerCase,
            body = permitPostBody
        )
        onPermitUpdated(response, permitAgency)
    }

    override suspend fun deleteLocationPermit(permitAgency: PermitAgency) {
        appHubRestService.deleteLocationPermit(
            locationId = locationId,
            agencyType = permitAgency.titleLowerCase
        )
        // The local entry is reset only after the backend call returns; if the call throws, the
        // cached permit is kept.
        clearLocalPermitData(permitAgency)
    }

    private fun clearLocalPermitData(agency: PermitAgency) {
        val currentState = _currentPermitDetails.value
        val updatedState = when (agency) {
            // The agency is reset to a default PermitInfo. When no state has been loaded,
            // updatedState is null and the flow stays null.
            PermitAgency.Police -> currentState?.copy(police = PermitInfo())
            PermitAgency.Fire -> currentState?.copy(fire = PermitInfo())
        }
        _currentPermitDetails.update { updatedState }
    }

    private fun transformIntoSelfPermittingState(response: LocationPermitDetailsResponse) {
        // In this path the managed flag is read from each permit model itself.
        val policePermitInfo = response.police.transformPermitModels(response.police.isNormeTraManaged)
        val firePermitInfo =
            response.fire.transformPermitModels(response.fire.isNormeTraManaged)
        _currentPermitDetails.update {
            SelfPermittingState(
                police = policePermitInfo,
                fire = firePermitInfo,
                jurisdiction = null
            )
        }
    }

    /**
     * Maps a backend permit to PermitInfo; the managed flag is supplied by the caller because each
     * path gets it from a different source.
     */
    private fun PermitModel.transformPermitModels(isNormeTraManaged: Boolean?): PermitInfo {
        return PermitInfo(
            isRegistered = isRegistered(),
            isNormeTraManaged = isNormeTraManaged,
            permitNumber = permitNumber,
            isNotNumbered = isNotNumbered,
            expirationDate = expirationDate,
            isEternal = isEternal,
            status = status
        )
    }

    private fun onPermitUpdated(permit: PermitModel, agency: PermitAgency) {
        // With apply on a null value the block is skipped, so a create or update made before any
        // fetch leaves the flow null.
        _currentPermitDetails.value?.apply {
            val agencyToUpdate: PermitInfo? = when (agency) {
                PermitAgency.Police -> police
                PermitAgency.Fire -> fire
            }
            // Keeps the previous managed flag. For example, if police was managed (true) before an
            // update, it stays true, because the post and put responses are not used for it.
            val updatedAgency = permit.transformPermitModels(agencyToUpdate?.isNormeTraManaged)
            val updatedState = when (agency) {
                PermitAgency.Police -> {
                    copy(
                        police = updatedAgency,
                        fire = fire
                    )
                }
                PermitAgency.Fire -> {
                    copy(
                        police = police,
                        fire = updatedAgency
                    )
                }
            }
            // The other agency's entry and the jurisdiction are carried over unchanged through
            // copy.
            _currentPermitDetails.update { updatedState }
        }
    }
}
