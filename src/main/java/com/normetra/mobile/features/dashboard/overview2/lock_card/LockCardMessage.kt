/*
 * Pairs message text with its LockCardMessageUse and an optional NavKey route, which defaults to
 * null.
 */
package com.normetra.mobile.features.dashboard.overview2.lock_card

import androidx.navigation3.runtime.NavKey

import com.normetra.mobile.core.models.CharSequenceHolder

data class LockCardMessage(
    val use: LockCardMessageUse,
    val text: CharSequenceHolder,
    val actionRoute: NavKey? = null,
)
