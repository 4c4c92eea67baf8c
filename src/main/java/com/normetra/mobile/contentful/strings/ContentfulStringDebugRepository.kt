/*
 * Declares a Boolean state for showing Contentful ids and a suspending setter that changes it.
 */
package com.normetra.mobile.contentful.strings

import kotlinx.coroutines.flow.StateFlow

interface ContentfulStringDebugRepository {
    val showContentfulIds: StateFlow<Boolean>
    suspend fun setShowContentfulIds(enabled: Boolean)
}
