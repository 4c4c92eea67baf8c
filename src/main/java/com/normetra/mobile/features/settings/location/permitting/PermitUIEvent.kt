/*
 * Two singleton events; as data objects, their toString prints the plain name.
 */
package com.normetra.mobile.features.settings.location.permitting

sealed interface PermitUIEvent {
    data object PermitAdded : PermitUIEvent
    data object PermitUpdated : PermitUIEvent
}
