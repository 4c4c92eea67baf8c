/*
 * Fallback help sheet host that only logs a warning when contact is requested.
 */
package com.normetra.mobile.contentful.ui

import timber.log.Timber

internal class DefaultHelpSheetHost : ContentfulHelpSheetHost {
    override fun onContactUs() {
        Timber.w("ContentfulHelpSheetHost not provided")
    }
}
