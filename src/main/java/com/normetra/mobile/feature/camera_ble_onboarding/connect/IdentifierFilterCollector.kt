/*
 * Reduces each batch of advertisements to the first one whose identifier equals the given
 * identifier, in the collection's iteration order, and emits it downstream; a batch with no match
 * emits nothing.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.connect

import com.juul.kable.Advertisement
import kotlinx.coroutines.flow.FlowCollector

class IdentifierFilterCollector(
    private val downstream: FlowCollector<Advertisement>,
    private val identifier: String
) : FlowCollector<Collection<Advertisement>> {

    override suspend fun emit(advertisements: Collection<Advertisement>) {
        advertisements
            .filter { it.identifier == identifier }
            .firstOrNull()
            ?.let { downstream.emit(it) }
    }
}
