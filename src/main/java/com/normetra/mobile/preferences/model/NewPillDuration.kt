/*
 * Enumerates four duration choices a NewFeaturePill can carry; no lengths are attached here.
 */
package com.normetra.mobile.preferences.model

enum class NewPillDuration {
    DAYS_7,
    DAYS_14,
    DAYS_30,
    UNTIL_ACKNOWLEDGED
}
