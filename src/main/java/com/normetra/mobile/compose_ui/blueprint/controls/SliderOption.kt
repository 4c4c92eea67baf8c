/*
 * Four ordered slider levels, each mapped to its drawable volume icon.
 */
package com.normetra.mobile.compose_ui.blueprint.controls

import com.normetra.mobile.compose_ui.R

enum class SliderOption {
    OFF, LOW, MEDIUM, HIGH;

    /**
     * The exhaustive when covers every constant.
     */
    val volumeIcon: Int
        get() = when (this) {
            OFF -> R.drawable.ic_volume_off
            LOW -> R.drawable.ic_volume_low
            MEDIUM -> R.drawable.ic_volume_medium
            HIGH -> R.drawable.ic_volume_high
        }
}
