package com.normetra.mobile.contentful.ui

/**
 * Host interface for row/button click handling.
 * Extends [ContentfulOutputHost] so the same instance can be threaded through to
 * nested interactive elements via [LocalContentfulRowHost].
 */
interface ContentfulRowHost : ContentfulOutputHost {
    /**
     * Called when a row or button is clicked.
     */
    fun onRowClick(nextScreen: String?)
}
