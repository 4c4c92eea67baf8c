/*
 * Names the three states a clip image in a list can take.
 */
package com.normetra.mobile.compose_ui.blueprint.lists.clip_image

enum class ClipImageState {
    Default,
    Destructive,
    Checked
}
