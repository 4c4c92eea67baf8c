/*
 * Remote config update that reports every key it is asked about as changed.
 */
package com.normetra.mobile.config

internal object AllValuesChanged : RemoteConfigUpdate {
    override fun keyChanged(key: String): Boolean = true
}
