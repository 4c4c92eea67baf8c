package com.normetra.mobile.data.usecase.init_braze

import com.normetra.mobile.network.yodaservice.enums.SsCountry

/**
 * Returns without error when the remote flag is off or no key exists, so callers cannot tell
 * whether Braze was configured.
 */
interface InitBrazeUseCase {
    /**
     * Attempts to initialize braze.
     * Only proceed with initialization if braze flag is enabled in remote config,
     * and if we can get the braze key for this user/country combination.
     */
    suspend operator fun invoke(userId: String, email: String, country: SsCountry)
}
