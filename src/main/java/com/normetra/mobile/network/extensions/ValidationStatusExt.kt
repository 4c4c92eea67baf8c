/*
 * A status is valid only when present, complete and verified.
 */
package com.normetra.mobile.network.extensions

import com.normetra.mobile.network.gatewayservice.responses.ValidationStatus

fun ValidationStatus?.isValid(): Boolean {
    return if (this == null) false else complete && verified
}
