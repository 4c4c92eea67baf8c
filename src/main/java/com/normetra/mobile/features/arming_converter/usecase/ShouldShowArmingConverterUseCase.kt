/*
 * Decides whether a reminder's arming converter prompt appears, and records that it was shown.
 */
package com.normetra.mobile.features.arming_converter.usecase

interface ShouldShowArmingConverterUseCase {
    fun shouldShowArmingConverter(reminderId: String): Boolean
    fun armingConverterShown(reminderId: String)
}
