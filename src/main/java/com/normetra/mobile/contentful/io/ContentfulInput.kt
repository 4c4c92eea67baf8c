/*
 * Carries the variables to substitute and an optional channel of Primary, Secondary or Tertiary
 * actions. Both default to empty or absent.
 */
package com.normetra.mobile.contentful.io

import kotlinx.coroutines.channels.ReceiveChannel

data class ContentfulInput(
    val variables: Map<String, String> = emptyMap(),
    val actions: ReceiveChannel<Action>? = null,
) {
    enum class Action { Primary, Secondary, Tertiary }
}
