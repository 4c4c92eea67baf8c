/*
 * Sorts PbUnmetPerformanceModeCriteria entries by their number field, in ascending order.
 */
package com.normetra.mobile.features.dashboard.onboarding

import com.normetra.mobile.network.data.PbUnmetPerformanceModeCriteria
import kotlin.comparisons.compareValues

class CameraPerformanceAnalyticsComparator<T> : Comparator<PbUnmetPerformanceModeCriteria> {
    override fun compare(o1: PbUnmetPerformanceModeCriteria, o2: PbUnmetPerformanceModeCriteria): Int {
        // compareValues gives zero for equal numbers, so a stable sort keeps their input order.
        return compareValues(o1.number, o2.number)
    }
}
