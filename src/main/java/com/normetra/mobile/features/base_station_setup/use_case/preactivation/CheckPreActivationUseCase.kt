/*
 * Suspending contract that returns the pre-activations for an optional base station serial.
 */
package com.normetra.mobile.features.base_station_setup.use_case.preactivation

import com.normetra.mobile.network.gatewayservice.responses.Preactivation

interface CheckPreActivationUseCase {
    suspend operator fun invoke(baseStationSerial: String?): List<Preactivation>
}
