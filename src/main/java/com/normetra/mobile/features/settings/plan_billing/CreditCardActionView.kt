package com.normetra.mobile.features.settings.plan_billing

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.FrameLayout
import com.normetra.mobile.features.webview.CookieType
import com.normetra.mobile.features.webview.WebViewUtils
import okhttp3.HttpUrl

/**
 * The web app's payment entry page, as the credit card add/edit screen shows it: the page at the
 * given URL is loaded once the token is refreshed and the given cookies are set, and the page
 * reports a stored payment method through [ActionInterface].
 */
class CreditCardActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    fun interface ActionInterface {
        fun onPaymentFinishAction(paymentId: String)
    }

    private val webView = WebView(context)
    private var actionInterface: ActionInterface? = null

    init {
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setActionInterface(actionInterface: ActionInterface) {
        this.actionInterface = actionInterface
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initializeWebView(url: HttpUrl, cookies: List<CookieType>) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // The page calls paymentMethodStorageSuccess on this name.
        webView.addJavascriptInterface(JavaScriptInterface(), WebViewUtils.NORMETRA_WEBAPP_EVENTS)

        val activity = context.findActivity()
        if (activity == null || cookies.isEmpty()) {
            webView.loadUrl(url.toString())
            return
        }
        WebViewUtils.refreshTokenAndPrepareCookies(
            { webView.post { webView.loadUrl(url.toString()) } },
            activity,
            *cookies.toTypedArray()
        )
    }

    private inner class JavaScriptInterface {
        // The web view calls this on a background thread; the listener runs on the UI thread.
        @JavascriptInterface
        fun paymentMethodStorageSuccess(paymentMethodId: String) {
            post { actionInterface?.onPaymentFinishAction(paymentMethodId) }
        }
    }

    private tailrec fun Context.findActivity(): Activity? = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }
}
