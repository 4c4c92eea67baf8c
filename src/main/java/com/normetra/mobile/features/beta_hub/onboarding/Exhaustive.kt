package com.normetra.mobile.features.beta_hub.onboarding

/**
 * Makes a when statement an expression, so the compiler requires every case to be handled.
 */
internal val <T> T.exhaustive: T
    get() = this
