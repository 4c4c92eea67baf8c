package com.normetra.mobile.compose_ui.blueprint.buttons_links

/**
 * Groups the image options used by bubble buttons.
 */
object BubbleButton {
    enum class ImageType { 
        Icon, 
        Illustration 
    }
}
