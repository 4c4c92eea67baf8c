/*
 * Fallback link host: opening a URL, opening a help sheet and output clicks do nothing beyond
 * logging a warning that no link host was provided.
 */
package com.normetra.mobile.contentful.ui

import android.net.Uri

import com.normetra.mobile.contentful.model.ContentfulHelpSheet

import timber.log.Timber

internal class DefaultLinkHost : ContentfulLinkHost {
    override fun onOpenUrl(uri: Uri) {
        Timber.w("ContentfulLinkHost not provided")
    }

    override fun onOpenHelpSheet(sheet: ContentfulHelpSheet) {
        Timber.w("ContentfulLinkHost not provided")
    }

    override fun onOutputClick(identifier: String, value: Any) {
        Timber.w("ContentfulLinkHost not provided")
    }
}
