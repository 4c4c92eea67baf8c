/*
 * Hamburger menu entry that carries a URL alongside the shared title and new-badge flag.
 */
package com.normetra.mobile.features.dashboard

import com.normetra.mobile.core.models.CharSequenceHolder
import okhttp3.HttpUrl

data class ShopSensorsHamburgerMenuItem(
    override val title: CharSequenceHolder,
    override val isNew: Boolean = false,
    val url: HttpUrl,
) : HamburgerMenuItem
