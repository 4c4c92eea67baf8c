/*
 * An Exception that carries only the message passed to it.
 */
package com.normetra.bleak.mockingbirdSupport

class OnboardingVoltageStatusNotFoundException(message: String) : Exception(message)
