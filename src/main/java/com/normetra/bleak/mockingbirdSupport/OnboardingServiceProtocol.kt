/*
 * Defines the common onboarding interface and picks an implementation by matching the peripheral's
 * discovered GATT services. createMockingbirdBleRepository registers every known onboarding
 * service UUID as a single collection of type FIRST. After connecting,
 * getOnboardingServiceProtocol waits for the discovered service list and walks the known services
 * in map order. It wraps the peripheral in the adapter of the first version that matches. Only the
 * V5 adapter receives the voltage-bypass flag and the connected scope.
 */
package com.normetra.bleak.mockingbirdSupport

import com.normetra.bleak.bleservice.mockingbird.Setup
import com.normetra.bleak.bleservice.mockingbird.WifiCredentials
import java.io.IOException
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.io.Sink
import android.content.Context
import com.juul.kable.DiscoveredService
import com.juul.kable.Peripheral
import com.normetra.bleak.bleservice.BleServiceInfo
import com.normetra.bleak.bleservice.ServiceCollection
import com.normetra.bleak.bleservice.ServiceCollectionType
import com.normetra.bleak.bleservice.mockingbird.v4.OnboardingServiceV4
import com.normetra.bleak.bleservice.mockingbird.v5.OnboardingServiceV5
import com.normetra.bleak.repository.BleRepository
import com.normetra.bleak.repository.BleRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import timber.log.Timber
import kotlin.uuid.ExperimentalUuidApi

interface OnboardingServiceProtocol {

  /**
   * Runs onboarding with the given Wi-Fi credentials and setup, and reports each step as an
   * OnboardingProgress value in the returned Flow.
   */
  @Throws(IOException::class)
  fun performOnboardingWithProgress(
    wifiCredentials: WifiCredentials,
    setup: Setup
  ): Flow<OnboardingProgress>

  /**
   * Writes device logs into sink and sends progress as Float values on progressChannel; callers
   * must be ready for NotImplementedError as well as state and I/O errors.
   */
  @Throws(NotImplementedError::class, IllegalStateException::class, IOException::class)
  suspend fun fetchLogs(
    sink: Sink,
    progressChannel: SendChannel<Float>
  )
}

// Known onboarding services, newest first; the first one the peripheral offers is used.
private val mockingbirdServiceInfos: Map<BleServiceInfo, (Peripheral, Boolean, CoroutineScope) -> OnboardingServiceProtocol> =
    mapOf(
        OnboardingServiceV5.info to { peripheral, isBleCameraVoltageErrorBypassEnabled, connectedScope ->
            OnboardingServiceV5Protocol(
                OnboardingServiceV5(
                    peripheral,
                    isBleCameraVoltageErrorBypassEnabled,
                    connectedScope
                )
            )
        },
        OnboardingServiceV4.info to { peripheral, _, _ ->
            OnboardingServiceV4Protocol(OnboardingServiceV4(peripheral))
        },
        com.normetra.bleak.bleservice.mockingbird.v3.OnboardingServiceV3.getInfo() to { peripheral, _, _ ->
            OnboardingServiceV3(
                com.normetra.bleak.bleservice.mockingbird.v3.OnboardingServiceV3(
                    peripheral
                )
            )
        },
        com.normetra.bleak.bleservice.mockingbird.v2.OnboardingServiceV2.info to { peripheral, _, _ ->
            OnboardingServiceV2(
                com.normetra.bleak.bleservice.mockingbird.v2.OnboardingServiceV2(
                    peripheral
                )
            )
        }
    )

/**
 * Takes its UUID list from mockingbirdServiceInfos, so adding a version to that map also adds it
 * to this repository's single FIRST-type collection.
 */
fun createMockingbirdBleRepository(context: Context): BleRepository {
    return BleRepositoryImpl(
        context,
        listOf(
            ServiceCollection(
                mockingbirdServiceInfos.map { it.key },
                ServiceCollectionType.FIRST
            )
        )
    )
}

/**
 * Needs a peripheral whose services flow will emit a non-null list, or this call suspends
 * indefinitely.
 */
@OptIn(ExperimentalUuidApi::class)
suspend fun getOnboardingServiceProtocol(
    peripheral: Peripheral,
    isBleCameraVoltageErrorBypassEnabled: Boolean,
    connectedScope: CoroutineScope
): OnboardingServiceProtocol {
    // Only the first non-null service list is used; a later rediscovery is not seen by this call.
    val services: List<DiscoveredService> = peripheral.services.filterNotNull().first()
    Timber.tag("bleak").d("DiscoveredServices:")
    services.forEach { service ->
        Timber.tag("bleak").d("Service: ${service.serviceUuid}")
    }
    // mapOf keeps insertion order, so V5 is tried before V4, V3 and V2; a peripheral that offers
    // both V5 and V4 gets the V5 adapter.
    mockingbirdServiceInfos.forEach { (info, provider) ->
        if (services.firstOrNull {
                it.serviceUuid == info.uuid
            } != null) {
            // This non-local return leaves the inline forEach at the first match, so later entries
            // are never checked.
            return provider.invoke(peripheral, isBleCameraVoltageErrorBypassEnabled, connectedScope)
        }
    }
    // Reached when none of the known service UUIDs is in the list, including when the list is
    // empty.
    throw IllegalStateException("Onboarding service not found")
}
