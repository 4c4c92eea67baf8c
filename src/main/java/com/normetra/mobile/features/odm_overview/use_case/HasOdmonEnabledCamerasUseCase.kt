package com.normetra.mobile.features.odm_overview.use_case

/**
 * Checks whether at least one camera supports Outdoor Monitoring.
 */
interface HasOdmonEnabledCamerasUseCase {
    /**
     * Returns true when at least one camera supports outdoor monitoring, false otherwise or when
     * no camera list arrives.
     */
    suspend operator fun invoke(): Boolean
}
