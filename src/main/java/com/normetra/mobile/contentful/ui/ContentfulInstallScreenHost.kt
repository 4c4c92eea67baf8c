package com.normetra.mobile.contentful.ui

import androidx.compose.ui.graphics.Color
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.contentful.model.ContentfulNavigationItem

/**
 * Receives the install screen's toolbar, background and button events, and supplies the label
 * shown for a screen.
 */
public interface ContentfulInstallScreenHost : ContentfulOutputHost {
    public var screenName: String

    public fun onBackgroundColorChanged(color: Color)

    public fun onBackButtonVisibilityChanged(isVisible: Boolean)

    public fun onActionButtonChanged(screenName: String, item: ContentfulNavigationItem?)

    public fun onAction(buttonHierarchy: Button.Hierarchy, nextScreen: String?)

    public fun labelRes(screenId: String): Int?
}
