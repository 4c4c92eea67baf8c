/*
 * Maps motion-sensitivity ids 1 and 2 to pet and standard modes, and turns each mode into the
 * on/off value analytics records for pet mode.
 */
package com.normetra.mobile.data.models.local.enums

enum class MotionSensitivity(val id: Int) {
    PET_MODE(1),
    STANDARD_MODE(2);

    companion object {
        @JvmStatic
        fun getMotionSensitivity(id: Int): MotionSensitivity? {
            MotionSensitivity.values().forEach {
                if (it.id == id) {
                    return it
                }
            }
            // Any id other than 1 or 2 yields null.
            return null
        }
    }

    fun toPetModeAnalyticsValue(): String {
        return when (this) {
            PET_MODE -> "on"
            STANDARD_MODE -> "off"
        }
    }
}
