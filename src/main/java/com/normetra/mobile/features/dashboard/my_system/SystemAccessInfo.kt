/*
 * Display flags with defaults: multi-user on, premium pill off, no subtitle.
 */
package com.normetra.mobile.features.dashboard.my_system

import com.normetra.mobile.core.models.CharSequenceHolder

data class SystemAccessInfo(
    val isDisplayingMultiUser: Boolean = true,
    val showPremiumPill: Boolean = false,
    val multiUserSubtitle: CharSequenceHolder? = null
)
