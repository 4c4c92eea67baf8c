/*
 * Contract for a menu entry: a display title plus a flag for whether it is new.
 */
package com.normetra.mobile.features.dashboard

import com.normetra.mobile.core.models.CharSequenceHolder

interface HamburgerMenuItem {
    val title: CharSequenceHolder
    val isNew: Boolean
}
