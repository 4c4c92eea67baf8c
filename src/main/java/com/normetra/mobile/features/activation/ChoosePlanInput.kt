package com.normetra.mobile.features.activation

import kotlinx.serialization.Serializable

/**
 * Input for the choose-plan screen: the sid and serial.
 * [Serializable] so it can be carried in [ChoosePlanActivationRoute].
 */
@Serializable
data class ChoosePlanInput(val sid: String, val serial: String)
