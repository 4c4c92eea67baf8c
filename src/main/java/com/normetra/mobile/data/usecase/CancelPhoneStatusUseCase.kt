/*
 * Contract for computing the current cancel-phone status synchronously, with no arguments.
 */
package com.normetra.mobile.data.usecase

interface CancelPhoneStatusUseCase {
    operator fun invoke(): CancelPhoneStatus
}
