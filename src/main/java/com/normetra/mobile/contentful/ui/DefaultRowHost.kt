/*
 * File-private fallback row host that only logs a warning on row clicks and output clicks.
 */
package com.normetra.mobile.contentful.ui

import timber.log.Timber

private class DefaultRowHost : ContentfulRowHost {
    override fun onRowClick(nextScreen: String?) {
        Timber.w("ContentfulRowHost not provided")
    }

    override fun onOutputClick(identifier: String, value: Any) {
        Timber.w("ContentfulRowHost not provided")
    }
}
