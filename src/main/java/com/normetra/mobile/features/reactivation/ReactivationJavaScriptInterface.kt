/*
 * Lets page JavaScript call exitFlow, which ignores its string and runs onFinish.
 */
package com.normetra.mobile.features.reactivation

import android.webkit.JavascriptInterface

internal class ReactivationJavaScriptInterface(private val onFinish: () -> Unit) {

    @JavascriptInterface
    fun exitFlow(unused: String) {
        onFinish()
    }
}
