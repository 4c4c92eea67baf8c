/*
 * Declares a suspending PIN unlock call that takes nullable identifiers and returns the unlock
 * response.
 */
package com.normetra.mobile.data.repositories.pin_unlock_overview

import com.normetra.mobile.network.yodaservice.responses.PINUnlockResponse

interface PinUnlockRepository {
    suspend fun attemptPinUnlock(sid: String?, masterPin: String?, extSerial: String?): PINUnlockResponse
}
