/*
 * Suspends until the requester's composable has been scrolled into view by its scrollable parents.
 */
package com.normetra.mobile.features.settings.location.new_location

import androidx.compose.foundation.relocation.BringIntoViewRequester

suspend fun bringSectionIntoView(requester: BringIntoViewRequester) {
    requester.bringIntoView()
}
