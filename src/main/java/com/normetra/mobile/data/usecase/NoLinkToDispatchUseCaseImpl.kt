/*
 * Decides whether a location qualifies for no link to dispatch by running a chain of checks that
 * stops at the first one that fails. Cheap local checks on the monitoring subscription, the sunset
 * date from remote config and the base station serial come first. Then comes a repository call,
 * and last an asynchronous wifi check that is turned into a suspending call. Any failed check
 * yields false, and a repository error is logged and also counts as false.
 */
package com.normetra.mobile.data.usecase

import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.models.extensions.baseStationSerial
import com.normetra.mobile.data.network.manager.system_wifi_check.SystemWifiCheckManager
import com.normetra.mobile.data.repositories.Active2GRepository
import com.normetra.mobile.network.apphubservice.responses.SystemWifiCheckFailReason
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.time.Clock
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

internal class NoLinkToDispatchUseCaseImpl(
    private val active2gRepository: Active2GRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val systemWifiCheckManager: SystemWifiCheckManager,
    private val clock: Clock = Clock.System,
) : NoLinkToDispatchUseCase {

    override suspend fun invoke(locationDetails: LocationDetails): Boolean {
        // eligible for no link to dispatch if PMP, past 2G Sunset date, aux power backup 2G Sim AND is not connected to wifi
        val isPmp = locationDetails.location.subscriptionFeatures.isProfessionallyMonitored
        if (!isPmp) return false
        // Strictly later than the configured sunset instant, read from the injected clock rather
        // than system time directly.
        val isPastEolDate = clock.now() > remoteConfigRepository.epoch2gSunsetDate()
        val baseStationSerial = locationDetails.baseStationSerial()
        val countryCode =
            (locationDetails.location.address?.country ?: SsCountry.US) // default to US
        // A location with no base station serial can't be checked further, so it falls through to
        // false.
        if (isPastEolDate && baseStationSerial != null) {
            return if (hasActivationRestrictionFor2GModule(baseStationSerial, countryCode)) {
                isWifiDisconnected(baseStationSerial)
            } else {
                false
            }
        }
        return false
    }

    private suspend fun isWifiDisconnected(baseStationSerial: String): Boolean {

        // Bridges the listener callbacks into a suspend result: a connected system resumes with
        // false, and a failure for any reason resumes with true. If no callback arrives, the
        // caller stays suspended until cancelled.
        return suspendCancellableCoroutine { cont ->
            systemWifiCheckManager.checkSystemWifiBySerial(
                baseStationSerial,
                object : SystemWifiCheckManager.Listener {
                    override fun onSystemConnectedToWifi() {
                        cont.resume(false)
                    }

                    override fun onSystemFailedToConnect(reason: SystemWifiCheckFailReason) {
                        cont.resume(true)
                    }
                })

            // Cancelling the waiting caller also stops the check held by the manager.
            cont.invokeOnCancellation {
                Timber.d("Coroutine Cancelled, stopping WiFi Check")
                systemWifiCheckManager.stopCheck()
            }
        }
    }

    private suspend fun hasActivationRestrictionFor2GModule(
        serialNumber: String,
        countryCode: SsCountry,
    ) = try {
        active2gRepository.hasActivationRestrictionFor2GModule(serialNumber, countryCode)
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        Timber.e("Error checking getCanActivateSim: %s", exception.message)
        // Any other failure counts as no restriction, so invoke returns false without running the
        // wifi check.
        false
    }
}
