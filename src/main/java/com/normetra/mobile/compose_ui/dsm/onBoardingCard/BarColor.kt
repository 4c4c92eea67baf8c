/*
 * Maps each onboarding card bar style to a color resource id; NONE uses the platform's transparent
 * color.
 */
package com.normetra.mobile.compose_ui.dsm.onBoardingCard

import com.normetra.mobile.compose_ui.R

enum class BarColor(val barColor: Int) {
    RED(R.color.borderError),
    YELLOW(R.color.borderWarning),
    BLUE(R.color.borderFocus),
    DARK_GRAY(R.color.borderHigh),
    NONE(android.R.color.transparent)
}
