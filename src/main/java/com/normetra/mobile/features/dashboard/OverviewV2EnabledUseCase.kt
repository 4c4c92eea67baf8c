/*
 * Callable like a function, returning whether overview V2 is enabled.
 */
package com.normetra.mobile.features.dashboard

interface OverviewV2EnabledUseCase {
    operator fun invoke(): Boolean
}
