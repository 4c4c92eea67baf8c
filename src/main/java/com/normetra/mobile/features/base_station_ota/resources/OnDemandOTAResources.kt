/*
 * Supplies the text for the on-demand firmware install screens by mapping each OTAState to a
 * string resource wrapped in CharSequenceHolder. The label is the same in every state, the body
 * follows progress, and the completed button has its own fixed text.
 */
package com.normetra.mobile.features.base_station_ota.resources

import com.normetra.mobile.R
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.base_station_ota.OTAInstallResources
import com.normetra.mobile.features.base_station_ota.OTAState
import com.normetra.mobile.features.base_station_ota.R as OtaR

class OnDemandOTAResources : OTAInstallResources {
    override fun getLabel(state: OTAState): CharSequenceHolder.Resource {
        return CharSequenceHolder.Resource(R.string.base_station_ota_label)
    }

    override fun getBody(state: OTAState): CharSequenceHolder {
        // Initializing and Installing share one progress body while Downloading uses another, and
        // Completed gets the on-demand completion text.
        return if (state == OTAState.Initializing) {
            CharSequenceHolder.Resource(OtaR.string.base_station_ota_fake_progress_body)
        } else if (state is OTAState.Downloading) {
            CharSequenceHolder.Resource(OtaR.string.base_station_ota_real_progress_body)
        } else if (state == OTAState.Installing) {
            CharSequenceHolder.Resource(OtaR.string.base_station_ota_fake_progress_body)
        } else if (state == OTAState.Completed) {
            CharSequenceHolder.Resource(OtaR.string.base_station_ondemand_ota_complete_body)
        } else if (state is OTAState.Failed) {
            throw IllegalArgumentException()
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    override val completedButton: CharSequenceHolder get() {
        return CharSequenceHolder.Resource(R.string.base_station_ota_finish_install)
    }
}
