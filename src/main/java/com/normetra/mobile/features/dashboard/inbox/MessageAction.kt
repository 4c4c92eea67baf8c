/*
 * Models the actions a message can offer as variants of one interface: each carries its label text
 * and a dismiss flag, and all but Close add a target, either a help sheet, an HttpUrl or an
 * Android Uri.
 */
package com.normetra.mobile.features.dashboard.inbox

import android.net.Uri
import com.normetra.mobile.contentful.model.ContentfulHelpSheet
import okhttp3.HttpUrl

interface MessageAction {
    val text: String
    /**
     * Declared on the interface, so callers can read the label and dismiss flag without knowing
     * the concrete variant.
     */
    val shouldDismiss: Boolean

    data class OpenBottomPanel(
        override val text: String,
        override val shouldDismiss: Boolean,
        val panel: ContentfulHelpSheet
    ): MessageAction

    data class OpenWebView(
        override val text: String,
        override val shouldDismiss: Boolean,
        val url: HttpUrl
    ): MessageAction

    data class OpenBrowser(
        override val text: String,
        override val shouldDismiss: Boolean,
        val url: HttpUrl
    ): MessageAction

    data class TriggerApi(
        override val text: String,
        override val shouldDismiss: Boolean,
        val url: HttpUrl
    ): MessageAction

    data class OpenDeepLink(
        override val text: String,
        override val shouldDismiss: Boolean,
        val uri: Uri
    ): MessageAction

    data class Close(
        override val text: String,
        override val shouldDismiss: Boolean
    ): MessageAction

}
