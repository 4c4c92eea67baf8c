/*
 * Names the two platforms, Android and iOS, that preference code distinguishes.
 */
package com.normetra.mobile.preferences

enum class Platform {
    ANDROID,
    IOS,
}
