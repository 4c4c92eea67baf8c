/*
 * Feeds the collector the sensors variant when isSubscribed is true and the salutation variant
 * otherwise, without mapping either one to SystemStatusInfoUiState.
 */
package com.normetra.mobile.features.dashboard.overview.system_status

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

private suspend fun SystemStatusInfoViewModel.emitVariantFromSubscription(
    collector: FlowCollector<Any?>,
    isSubscribed: Boolean
) {
    collector.emitAll(
        if (isSubscribed) {
            sensorsVariant()
        } else {
            salutationVariant()
        }
    )
}
