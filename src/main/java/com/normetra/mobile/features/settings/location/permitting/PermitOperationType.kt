/*
 * Closed set of three singleton cases, so a when over it needs no else branch.
 */
package com.normetra.mobile.features.settings.location.permitting

sealed class PermitOperationType {
    object CreateNewPermit : PermitOperationType()
    object UpdateExistingPermit : PermitOperationType()
    object Loading : PermitOperationType()
}
