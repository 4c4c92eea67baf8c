package com.normetra.mobile.features.odm_overview

import com.normetra.contentful.ContentfulId

/**
 * Abstracted model of user flow for the ODM overview.
 *
 * [odmOverviewOwnerContentfulId] is the ID that identifies which "owner" flow
 * should be used. [odmOverviewNonOwnerContentfulId] is the ID that identifies which "non-owner"
 * flow should be used.
 */
data class OdmOverviewSource(
    val odmOverviewOwnerContentfulId: ContentfulId,
    val odmOverviewNonOwnerContentfulId: ContentfulId,
)
