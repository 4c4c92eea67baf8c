/*
 * Emits lists of door locks that need an update, with switches to force every lock to update or to
 * skip non-critical updates.
 */
package com.normetra.mobile.data.usecase

import com.normetra.mobile.network.yodaservice.responses.SsDoorLockResponse
import kotlinx.coroutines.flow.Flow

interface GetLocksRequiringUpdateUseCase {

    suspend operator fun invoke(
        forceAllLocksToUpdate: Boolean = false,
        ignoreNonCriticalUpdates: Boolean = false
    ): Flow<List<SsDoorLockResponse>>
}
