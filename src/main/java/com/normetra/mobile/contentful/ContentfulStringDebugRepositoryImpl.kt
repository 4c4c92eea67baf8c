/*
 * Provides a debug repository whose flag for showing content ids starts as false and is exposed
 * only as a read-only StateFlow.
 */
package com.normetra.mobile.contentful

import com.normetra.mobile.contentful.strings.ContentfulStringDebugRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

public class ContentfulStringDebugRepositoryImpl : ContentfulStringDebugRepository {
    override val showContentfulIds: StateFlow<Boolean> = MutableStateFlow(false)

    override suspend fun setShowContentfulIds(enabled: Boolean) {
        // No-op: the flag always stays false.
    }
}
