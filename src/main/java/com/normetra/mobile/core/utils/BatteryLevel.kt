/*
 * Sorts a battery percentage into levels and answers the low, critical and empty checks from that
 * level. Every check goes through from, so while charging the level is CHARGING and each check
 * returns false.
 */
package com.normetra.mobile.core.utils

/**
 * Use [isLowBattery] instead of directly testing these enum values
 * to ensure consistent low battery thresholds.
 */
enum class BatteryLevel {
    EMPTY,
    CRITICAL,
    TIER1,
    TIER2,
    TIER3,
    TIER4,
    TIER5,
    TIER6,
    TIER7,
    TIER8,
    TIER9,
    CHARGING;

    companion object {
        /**
         * Each level covers its range up to but not including the next bound: 15 maps to TIER1, 91
         * to 100 map to TIER9, and values below 0 or above 100 fall to EMPTY.
         */
        fun from(value: Int, isCharging: Boolean): BatteryLevel {
            if (isCharging) return CHARGING

            return when (value) {
                in 0 until 5 -> EMPTY
                in 5 until 11 -> CRITICAL
                in 11 until 21 -> TIER1
                in 21 until 31 -> TIER2
                in 31 until 41 -> TIER3
                in 41 until 51 -> TIER4
                in 51 until 61 -> TIER5
                in 61 until 71 -> TIER6
                in 71 until 81 -> TIER7
                in 81 until 91 -> TIER8
                in 91 until 101 -> TIER9
                else -> EMPTY
            }
        }

        fun isLowBattery(value: Int, isCharging: Boolean): Boolean {
            // Low covers 5 through 30 percent: 30 is TIER2 and counts, but 31 is TIER3 and does
            // not.
            val lowBatteryStates = listOf(CRITICAL, TIER1, TIER2)
            return lowBatteryStates.contains(from(value, isCharging))
        }

        fun isCriticalBattery(value: Int, isCharging: Boolean): Boolean {
            return from(value, isCharging) == CRITICAL
        }

        fun isEmpty(value: Int, isCharging: Boolean): Boolean {
            return from(value, isCharging) == EMPTY
        }
    }
}
