/*
 * Results returned by resolveOdmStatusChipState for the status chip.
 */
package com.normetra.mobile.features.arming_animation.viewmodel

enum class OdmStatusChipResolvedState {
    NeedsAttention,
    On,
    Off,
}
