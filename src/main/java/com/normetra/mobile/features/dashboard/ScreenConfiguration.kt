package com.normetra.mobile.features.dashboard

private enum class ScreenConfiguration {
    NORMAL,
    INTERACTIVE_ALARM
}
