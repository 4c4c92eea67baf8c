/*
 * Snapshot of pending UI events given to the screen, empty by default.
 */
package com.normetra.mobile.features.odm_overview.view_model

data class OdmonOverviewContentfulFlowUIState(
    val events: List<OdmonOverviewContentfulFlowUIEvent> = listOf()
)
