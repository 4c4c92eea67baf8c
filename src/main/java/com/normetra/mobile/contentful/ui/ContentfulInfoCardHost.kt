/*
 * Callback for info card clicks, with an optional next screen and tag.
 */
package com.normetra.mobile.contentful.ui

public interface ContentfulInfoCardHost : ContentfulOutputHost {
    public fun onInfoCardClick(nextScreen: String?, tag: Any?)
}
