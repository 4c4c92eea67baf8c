/*
 * Represents the three states of preparing a card action: still loading, failed, or ready with a
 * URL and the cookies it needs.
 */
package com.normetra.mobile.features.settings.plan_billing

import com.normetra.mobile.features.webview.CookieType
import okhttp3.HttpUrl

sealed class CreditCardActionLoadingState {
    data object Loading : CreditCardActionLoadingState()
    data object LoadFailed : CreditCardActionLoadingState()
    data class Loaded(val url: HttpUrl, val cookies: List<CookieType>) : CreditCardActionLoadingState()
}
