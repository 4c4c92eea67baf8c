/*
 * Holds optional flags for changes that can affect a permit, and reports whether any flag is set.
 */
package com.normetra.mobile.network.apphubservice.responses.permitting

data class PermitStatus(
    val hasAddressChanged: Boolean? = null,
    val hasSubscriptionReactivated: Boolean? = null,
    val hasLocationTypeChanged: Boolean? = null,
    val hasJurisdictionChanged: Boolean? = null,
    val haveAgencyRulesChanged: Boolean? = null,
    val hasJurisdictionPolicyChanged: Boolean? = null,
    val hasLocationOwnershipChanged: Boolean? = null,
) {
    /**
     * Null and false both count as unchanged; for example, a status whose only true flag is
     * hasJurisdictionChanged returns true.
     */
    fun hasAnyChanges(): Boolean =
        hasAddressChanged == true
            || hasSubscriptionReactivated == true
            || hasLocationTypeChanged == true
            || hasJurisdictionChanged == true
            || haveAgencyRulesChanged == true
            || hasJurisdictionPolicyChanged == true
            || hasLocationOwnershipChanged == true
}
