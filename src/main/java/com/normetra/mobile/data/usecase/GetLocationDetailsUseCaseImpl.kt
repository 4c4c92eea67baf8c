/*
 * Returns the cached current location details, or loads them when none are cached yet. If no sid
 * is stored, the first of the given user locations becomes the sid before the repository refresh,
 * and a refresh failure comes back as Result.failure.
 */
package com.normetra.mobile.data.usecase

import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.network.yodaservice.responses.LocationSummary
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.firstOrNull

internal class GetLocationDetailsUseCaseImpl(
    private val locationDetailsRepository: LocationDetailsRepository,
    private val sidRepository: SidRepository
) : GetLocationDetailsUseCase {

    override suspend fun invoke(userLocations: List<LocationSummary>): Result<LocationDetails?> {
        var currentLocation = locationDetailsRepository.currentLocationFlow.firstOrNull()

        if (currentLocation == null) {
            var sid = sidRepository.sidFlow.firstOrNull()
            // With no stored sid and an empty list, nothing is refreshed and the result is
            // success(null).
            if (sid == null && userLocations.isNotEmpty()) {
                sid = userLocations.first().locationId
                sidRepository.updateSid(sid)
            }

            if (sid != null) {
                return try {
                    locationDetailsRepository.refreshCurrentLocation()

                    // The refresh fills the repository, so the flow is read again to pick up the
                    // new value.
                    Result.success(locationDetailsRepository.currentLocationFlow.firstOrNull())
                } catch (exception: CancellationException) {
                    throw exception
                } catch (exception: Throwable) {
                    Result.failure(exception)
                }
            }
        }

        return Result.success(currentLocation)
    }
}
