/*
 * Contract that returns an identifier string for the current device.
 */
package com.normetra.mobile.data.usecase

interface DeviceIdUseCase {
    operator fun invoke(): String
}
