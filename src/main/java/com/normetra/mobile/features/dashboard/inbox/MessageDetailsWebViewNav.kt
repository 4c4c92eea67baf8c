/*
 * Navigation argument holding the URL string a message web view opens, serializable with
 * kotlinx.serialization.
 */
package com.normetra.mobile.features.dashboard.inbox

import kotlinx.serialization.Serializable

@Serializable
data class MessageDetailsWebViewNav(val url: String)
