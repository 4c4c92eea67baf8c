/*
 * Closed set of actions an error-screen button can carry, each wrapping the text to show on that
 * button. The view model picks them when building the screen state and matches on them
 * exhaustively when logging analytics.
 */
package com.normetra.mobile.features.wifi_connect.error_screen

import com.normetra.mobile.core.models.StringResourceType

internal sealed interface ErrorActionType {

    val string: StringResourceType

    data class EditPassword(
        override val string: StringResourceType
    ) : ErrorActionType

    data class OnChangeNetwork(
        override val string: StringResourceType
    ) : ErrorActionType

    data class Retry(
        override val string: StringResourceType
    ) : ErrorActionType

    data class ContactSupport(
        override val string: StringResourceType
    ) : ErrorActionType

    data class Exit(
        override val string: StringResourceType
    ) : ErrorActionType
}
