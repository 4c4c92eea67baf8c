/*
 * Hamburger menu item data; isNew defaults to false, but isSs3 and canAddMoreSensors must be
 * supplied.
 */
package com.normetra.mobile.features.dashboard

import com.normetra.mobile.core.models.CharSequenceHolder

data class AddCameraOrDeviceHamburgerMenuItem(
    override val title: CharSequenceHolder,
    override val isNew: Boolean = false,
    val isSs3: Boolean,
    val canAddMoreSensors: Boolean
) : HamburgerMenuItem
