/*
 * Suspending check of whether an entry point qualifies for click-to-cancel.
 */
package com.normetra.mobile.features.click_to_cancel

import com.normetra.mobile.config.model.ManageSubscriptionEntryPoint

interface ClickToCancelEligibilityUseCase {
    suspend operator fun invoke(entry: ManageSubscriptionEntryPoint): Boolean
}
