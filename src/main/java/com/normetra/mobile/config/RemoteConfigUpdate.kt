/*
 * Lets callers ask whether a specific remote config key changed in an update.
 */
package com.normetra.mobile.config

internal interface RemoteConfigUpdate {

    fun keyChanged(key: String): Boolean
}
