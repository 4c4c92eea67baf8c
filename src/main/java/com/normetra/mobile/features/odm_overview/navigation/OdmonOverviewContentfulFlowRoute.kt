/*
 * Serializable route holding one nullable string id, so the flow can be opened with or without an
 * id.
 */
package com.normetra.mobile.features.odm_overview.navigation

import kotlinx.serialization.Serializable

@Serializable
data class OdmonOverviewContentfulFlowRoute(
    val id: String?,
)
