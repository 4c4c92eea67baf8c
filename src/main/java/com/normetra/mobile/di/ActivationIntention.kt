package com.normetra.mobile.di

/**
 * Intention of the ActivationModule.
 */
sealed class ActivationIntention() {

    /**
     * Intention for starting a new subscription.
     */
    data object NewSubscription : ActivationIntention()

    /**
     * Intention for upgrading an existing subscription.
     * An optional contentfulId targets a specific plan.
     */
    data class UpgradeSubscription(
        val contentfulId: String? = null,
    ) : ActivationIntention()
}
