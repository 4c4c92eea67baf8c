/*
 * Suspending contract that applies a door lock action to one lock by serial.
 */
package com.normetra.mobile.data.usecase

import com.normetra.mobile.network.yodaservice.enums.DoorLockAction

interface LockControlUseCase {
    suspend operator fun invoke(lockSerial: String, doorLockAction: DoorLockAction)
}
