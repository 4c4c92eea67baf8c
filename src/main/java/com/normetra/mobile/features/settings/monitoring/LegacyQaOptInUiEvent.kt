/*
 * Lists the one-shot outcomes the legacy opt-in screen reacts to.
 */
package com.normetra.mobile.features.settings.monitoring

enum class LegacyQaOptInUiEvent {
    EnableSettings,
    DisableSettings,
    Failure,
}
