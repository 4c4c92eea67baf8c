/*
 * Two screen modes with no data of their own.
 */
package com.normetra.mobile.features.dashboard

enum class ScreenConfiguration {
    NORMAL,
    INTERACTIVE_ALARM
}
