/*
 * Contract that emits, as a flow, successive lists of cameras with wiring states.
 */
package com.normetra.mobile.data.usecase

import kotlinx.coroutines.flow.Flow

interface OdmonEnabledCameraListUseCase {
    operator fun invoke(): Flow<List<OdmonEnabledCamera>>
}
