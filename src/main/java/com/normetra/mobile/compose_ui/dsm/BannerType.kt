/*
 * Names the visual styles a banner can take, one constant per style.
 */
package com.normetra.mobile.compose_ui.dsm

enum class BannerType {
    Info,
    InfoContrast,
    Alert,
    Warning,
}
