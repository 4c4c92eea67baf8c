package com.normetra.mobile.features.dashboard.cameras

import com.normetra.mobile.data.models.extensions.identifyingName
import com.normetra.mobile.network.data.PbSensorV3
import java.util.Comparator

/**
 * Orders sensors pending camera setup by their identifying name, ignoring case.
 */
class CamerasPendingSetupComparator : Comparator<PbSensorV3> {

    /**
     * Both names are uppercased before comparing, so "front door" and "Front Door" compare equal
     * and keep their relative order in a stable sort.
     */
    override fun compare(left: PbSensorV3, right: PbSensorV3) = compareValues(
        left.identifyingName().uppercase(),
        right.identifyingName().uppercase(),
    )
}
