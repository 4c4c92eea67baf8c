/*
 * Fallback info card host: card clicks and output clicks are ignored apart from a logged warning,
 * whatever next screen, tag or value arrives.
 */
package com.normetra.mobile.contentful.ui

import timber.log.Timber

internal class DefaultInfoCardHost : ContentfulInfoCardHost {
    override fun onInfoCardClick(nextScreen: String?, tag: Any?) {
        Timber.w("ContentfulInfoCardHost not provided")
    }

    override fun onOutputClick(identifier: String, value: Any) {
        Timber.w("ContentfulInfoCardHost not provided")
    }
}
