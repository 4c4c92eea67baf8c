/*
 * Gives combine its latest-values buffer: a null-filled array with one slot per flow.
 */
package com.normetra.mobile.features.automations.viewmodels

import kotlinx.coroutines.flow.Flow

class UpdateAutomationsUiStateArrayFactory(
    private val flows: Array<Flow<Any?>>
) : () -> Array<Any?> {
    override fun invoke(): Array<Any?> {
        return arrayOfNulls(flows.size)
    }
}
