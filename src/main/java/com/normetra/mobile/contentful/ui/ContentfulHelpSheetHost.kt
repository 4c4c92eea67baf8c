/*
 * Callback that a host supplies for the help sheet's contact-us action.
 */
package com.normetra.mobile.contentful.ui

public interface ContentfulHelpSheetHost {
    public fun onContactUs()
}
