/*
 * Creates a null-filled array with one slot per combined flow, for combineInternal.
 */
package com.normetra.mobile.features.dashboard.cameras

import kotlinx.coroutines.flow.Flow

internal class CombineValuesFactory(private val flows: Array<Flow<Any?>>): () -> Array<Any?> {
    override fun invoke(): Array<Any?> = arrayOfNulls(flows.size)
}
