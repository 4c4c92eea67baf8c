/*
 * Fallback input-action source; nothing here sends on its channel, so receivers wait without
 * getting any action.
 */
package com.normetra.mobile.contentful.ui

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel

class DefaultContentfulInputAction : ContentfulInputAction {
    override val actions: ReceiveChannel<ContentfulInputAction.Action> = Channel()
}
