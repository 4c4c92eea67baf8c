/*
 * Supplies label and body text for each OTA state, plus the completion button text.
 */
package com.normetra.mobile.features.base_station_ota

import com.normetra.mobile.core.models.CharSequenceHolder

interface OTAInstallResources {

    fun getLabel(state: OTAState): CharSequenceHolder
    fun getBody(state: OTAState): CharSequenceHolder
    val completedButton: CharSequenceHolder
}
