/*
 * Shows toasts from any Context; the resource-id overloads resolve the string and hand it to the
 * text versions.
 */
package com.normetra.mobile.core.extensions

import android.content.Context
import android.widget.Toast
import com.normetra.mobile.core.common.R

fun Context.shortToast(msg: CharSequence) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

fun Context.longToast(msg: CharSequence) {
    Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
}


fun Context.longToast(resId: Int) {
    longToast(getString(resId))
}

fun Context.shortToast(resId: Int) {
    shortToast(getString(resId))
}


/**
 * Shows two separate short toasts, one per message string, rather than one combined text.
 */
fun Context.showErrorToasts() {
    shortToast(getString(R.string.network_request_error_message_1))
    shortToast(getString(R.string.network_request_error_message_2))
}
