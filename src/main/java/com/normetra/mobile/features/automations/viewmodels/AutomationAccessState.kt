package com.normetra.mobile.features.automations.viewmodels

import com.normetra.contentful.ContentfulId

/**
 * Sealed so a when over the access state must cover all four cases; adding a case breaks every
 * exhaustive when until handled.
 */
sealed class AutomationAccessState {
    /** User has full automation access. */
    data object FullAccess : AutomationAccessState()

    /** User has no automation access. */
    data object NoAccess : AutomationAccessState()

    /**
     * User should see the automation upsell, optionally tied to a Contentful entry.
     */
    data class AutomationUpsell(val contentFulId: ContentfulId? = null) : AutomationAccessState()

    /**
     * The upsell is shown for display only.
     */
    data object AutomationUpsellDisplayOnly : AutomationAccessState()
}
