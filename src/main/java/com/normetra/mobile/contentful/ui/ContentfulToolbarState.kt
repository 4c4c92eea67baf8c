/*
 * Immutable toolbar settings whose defaults give a visible back button, a Close action and an
 * empty screen name.
 */
package com.normetra.mobile.contentful.ui

import com.normetra.mobile.contentful.model.ContentfulNavigationItem

data class ContentfulToolbarState(
    val screenName: String = "",
    val isBackButtonVisible: Boolean = true,
    val navigationItem: ContentfulNavigationItem = ContentfulNavigationItem.Close
)
