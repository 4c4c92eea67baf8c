/*
 * Carries a door lock's optional maximum custom PIN count, null by default.
 */
package com.normetra.mobile.network.yodaservice.responses

data class SSDoorlockFeatures(val maxCustomPins: Int? = null)
