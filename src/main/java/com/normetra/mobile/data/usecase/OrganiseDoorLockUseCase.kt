/*
 * Contract that reorders a list of door locks, given an optional favorite lock serial.
 */
package com.normetra.mobile.data.usecase

import com.normetra.mobile.network.yodaservice.responses.SsDoorLockResponse

interface OrganiseDoorLockUseCase {

    operator fun invoke(
        lockList: List<SsDoorLockResponse>,
        favoriteLockSerial: String?
    ): List<SsDoorLockResponse>
}
