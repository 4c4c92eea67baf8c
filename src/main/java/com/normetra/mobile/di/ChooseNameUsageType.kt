package com.normetra.mobile.di

/**
 * Sealed type used by choose device name feature
 */
sealed class ChooseNameUsageType {

    /**
     * Data class, so two instances with the same type string compare equal and share a hash code.
     */
    data class CameraBleOnboarding(
        val type: String,
    ) : ChooseNameUsageType()

}
