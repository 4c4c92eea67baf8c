/*
 * Three serializable destinations of the opt-in flow, used as type-safe navigation routes;
 * implementing java.io.Serializable also lets them be put into a Bundle.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in

import kotlinx.serialization.Serializable

@Serializable
sealed class OdmonOptInContentfulRoute : java.io.Serializable {
    @Serializable
    object OdmonOptInAutoEnrollRoute : OdmonOptInContentfulRoute()

    @Serializable
    object OdmonOptInManualEnrollRoute : OdmonOptInContentfulRoute()

    @Serializable
    object OdmonAutoEnrollFailedRoute : OdmonOptInContentfulRoute()
}
