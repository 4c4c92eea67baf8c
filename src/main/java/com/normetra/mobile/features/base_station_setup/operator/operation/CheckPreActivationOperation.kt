/*
 * Checks for pre-activations of the selected serial on the injected scope, stores whether any
 * exist, then signals the listener.
 */
package com.normetra.mobile.features.base_station_setup.operator.operation

import com.normetra.mobile.features.base_station_setup.operator.SystemSetupProperties
import com.normetra.mobile.features.base_station_setup.use_case.preactivation.CheckPreActivationUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CheckPreActivationOperation(
    private val useCase: CheckPreActivationUseCase,
    private val externalScope: CoroutineScope
) : Operation {
    /**
     * Returns before the check finishes, so callers must wait for onOperationCompleted.
     */
    override fun execute(systemSetupProperties: SystemSetupProperties, listener: Operation.Listener) {
        externalScope.launch {
            val preActivations = useCase(systemSetupProperties.selectedSerial)
            // An empty result stores false, clearing any earlier true.
            systemSetupProperties.setHasPendingPreactivation(preActivations.isNotEmpty())
            listener.onOperationCompleted()
        }
    }
}
