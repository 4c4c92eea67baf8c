/*
 * Serializable singleton object with no properties, so it carries no state and encodes with no
 * fields.
 */
package com.normetra.mobile.features.odm_overview.navigation

import kotlinx.serialization.Serializable

@Serializable
object OdmonOverviewContentfulFlowNavGraph
