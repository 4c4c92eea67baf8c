/*
 * Closed set of recovery choices the connect flow can offer; each holds only its label text, so
 * callers tell them apart by subtype.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.connect

import com.normetra.mobile.core.models.StringResourceType

sealed interface ResolveAction {
    /**
     * Every subtype overrides this, so any action can be labelled without checking which kind it
     * is.
     */
    val actionText: StringResourceType

    data class Retry(override val actionText: StringResourceType) : ResolveAction
    data class Restart(override val actionText: StringResourceType) : ResolveAction
    data class Scan(override val actionText: StringResourceType) : ResolveAction
    data class EnterPassword(override val actionText: StringResourceType) : ResolveAction
    data class EnterNetwork(override val actionText: StringResourceType) : ResolveAction
    data class ContactSupport(override val actionText: StringResourceType) : ResolveAction
}
