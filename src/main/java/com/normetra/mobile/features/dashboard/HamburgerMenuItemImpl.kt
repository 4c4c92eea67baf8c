/*
 * Plain data implementation of HamburgerMenuItem; isNew defaults to false unless the caller passes
 * it.
 */
package com.normetra.mobile.features.dashboard

import com.normetra.mobile.core.models.CharSequenceHolder

data class HamburgerMenuItemImpl(
    override val title: CharSequenceHolder,
    override val isNew: Boolean = false
) : HamburgerMenuItem
