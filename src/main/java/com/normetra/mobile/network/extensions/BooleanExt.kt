/*
 * Treats a null Boolean as neither true nor false.
 */
package com.normetra.mobile.network.extensions

fun Boolean?.isTrue(): Boolean {
    return this ?: false
}

fun Boolean?.isFalse(): Boolean {
    return this == false
}
