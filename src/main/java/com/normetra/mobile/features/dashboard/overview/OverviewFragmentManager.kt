package com.normetra.mobile.features.dashboard.overview

/**
 * Tags used to find these fragments again through the fragment manager.
 */
private const val TAG_WAITING_FOR_ACTIVATION = "tag_waiting_for_activation"
private const val TAG_PIN_UNLOCK = "tag_pin_unlock"
