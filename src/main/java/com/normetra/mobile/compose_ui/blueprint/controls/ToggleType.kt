/*
 * Enumerates four toggle kinds a control can take, including Empty.
 */
package com.normetra.mobile.compose_ui.blueprint.controls

enum class ToggleType {
    OnOff,
    EnabledDisabled,
    OpenClosed,
    Empty,
}
