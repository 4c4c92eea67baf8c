/*
 * Plain Exception subclass that carries only a message and no cause.
 */
package com.normetra.bleak.mockingbirdSupport

class OnboardingDeviceDataNotFoundException(message: String) : Exception(message)
