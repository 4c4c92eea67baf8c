/*
 * Screen state holding the navigation events that the view has not yet handled.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.view_model

data class OdmonAutoEnrollFailedUIState(
    val uiEvents: List<OdmonAutoEnrollFailedUIEvent> = emptyList(),
)
