/*
 * Orders cameras by the rank that their uuid has in the supplied map.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.network.data.PbCamera

class SortCamerasComparator(private val orderMap: Map<String, Int>) : Comparator<PbCamera> {
    override fun compare(o1: PbCamera, o2: PbCamera): Int {
        // Cameras missing from the order map sort last
        val index1 = orderMap[o1.uuid] ?: Int.MAX_VALUE
        val index2 = orderMap[o2.uuid] ?: Int.MAX_VALUE
        // For example, ranks 2 and 5 give a negative result. Two unmapped cameras both get
        // MAX_VALUE and compare as equal.
        return compareValues(index1, index2)
    }
}
