/*
 * Fallback install screen host. Every callback just logs the same warning through one shared
 * helper, and the label lookup yields no resource.
 */
package com.normetra.mobile.contentful.ui

import androidx.compose.ui.graphics.Color

import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.contentful.model.ContentfulNavigationItem

import timber.log.Timber

internal class DefaultInstallScreenHost : ContentfulInstallScreenHost {
    override fun onBackgroundColorChanged(color: Color) {
        warn()
    }

    override fun onBackButtonVisibilityChanged(isVisible: Boolean) {
        warn()
    }

    /**
     * Plain stored property, so unlike the callbacks it keeps whatever name is assigned.
     */
    override var screenName: String = ""

    override fun onActionButtonChanged(screenName: String, item: ContentfulNavigationItem?) {
        warn()
    }

    override fun onAction(buttonHierarchy: Button.Hierarchy, nextScreen: String?) {
        warn()
    }

    override fun onOutputClick(identifier: String, value: Any) {
        warn()
    }

    /**
     * Null for every screen id, meaning no label resource is offered.
     */
    override fun labelRes(screenId: String): Int? {
        return null
    }

    private fun warn() {
        Timber.w("ContentfulInstallScreenHost not provided")
    }
}
