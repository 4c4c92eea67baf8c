/*
 * Contract for a suspending lookup of one lock's data by serial, returning null when it is absent.
 */
package com.normetra.mobile.data.usecase

import com.normetra.mobile.network.yodaservice.responses.SsDoorLockResponse

interface FetchLatestLockDataUseCase {
    suspend operator fun invoke(lockSerial: String): SsDoorLockResponse?
}
