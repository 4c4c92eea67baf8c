package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in

import kotlinx.serialization.Serializable

/**
 * Nav graph for the ODMON opt-in flow.
 * */
@Serializable
data object OdmonOptInNavGraph
