/*
 * One-shot events the overview screen consumes; the only one is the no-cameras dialog.
 */
package com.normetra.mobile.features.odm_overview.view_model

sealed class OdmonOverviewContentfulFlowUIEvent {
    data object ShowNoOdmonEnabledCamerasDialog : OdmonOverviewContentfulFlowUIEvent()
}
