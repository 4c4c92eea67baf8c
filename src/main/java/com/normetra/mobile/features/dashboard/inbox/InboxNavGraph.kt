package com.normetra.mobile.features.dashboard.inbox

import kotlinx.serialization.Serializable

/**
 * Being a serializable object, the graph key has one instance and no fields.
 */
@Serializable
public object InboxNavGraph
