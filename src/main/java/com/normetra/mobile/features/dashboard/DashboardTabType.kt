/*
 * Maps each dashboard tab to a fixed index; byIndex throws NoSuchElementException outside 0–3.
 */
package com.normetra.mobile.features.dashboard

enum class DashboardTabType(val index: Int) {
    Overview(0), Cameras(1), Timeline(2), MySystem(3);

    companion object {
        fun byIndex(index: Int): DashboardTabType {
            return entries.first { it.index == index }
        }
    }
}
