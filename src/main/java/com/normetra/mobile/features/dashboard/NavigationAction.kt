/*
 * Three constants: tab click, swipe, or none.
 */
package com.normetra.mobile.features.dashboard

enum class NavigationAction {
    TAB_CLICK,
    SWIPE,
    NONE
}
