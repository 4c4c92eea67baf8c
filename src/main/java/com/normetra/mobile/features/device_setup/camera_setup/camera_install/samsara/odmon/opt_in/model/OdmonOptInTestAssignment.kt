/*
 * Maps raw assignment strings to enum constants, and each constant keeps its wire string in value.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.model

/**
 * Possible test assignments
 */
enum class OdmonOptInTestAssignment(val value: String) {
    CONTROL("control"),
    TREATMENT_AUTO_ENROLL("treatment-auto-enroll"),
    TREATMENT_MANUAL_ENROLL("treatment-manual-enroll");

    companion object {
        /**
         * Matching is exact and case-sensitive, so null, unknown or differently cased input such
         * as "Control" falls back to CONTROL, and callers never get null.
         */
        fun fromString(value: String?): OdmonOptInTestAssignment {
            return when (value) {
                TREATMENT_AUTO_ENROLL.value -> TREATMENT_AUTO_ENROLL
                TREATMENT_MANUAL_ENROLL.value -> TREATMENT_MANUAL_ENROLL
                CONTROL.value -> CONTROL
                else -> CONTROL
            }
        }
    }
}
