/*
 * Closed set of data-less singleton cases, used as the warning-body choice inside
 * EditAddressWarningData.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.address

sealed class EditAddressWarningBody {
    data object RuralRouteMessage : EditAddressWarningBody()
    data object UnrecognizedSecondaryMessage : EditAddressWarningBody()
    data object UniqueZipMessage : EditAddressWarningBody()

    data object ReviewCarefullyMessage : EditAddressWarningBody()
}
