/*
 * Implements keyChanged by checking whether the key is a member of the Firebase ConfigUpdate's
 * updatedKeys set.
 */
package com.normetra.mobile.config

import com.google.firebase.remoteconfig.ConfigUpdate

internal class SomeValuesChanged(
    private val update: ConfigUpdate
) : RemoteConfigUpdate {

    override fun keyChanged(key: String): Boolean = key in update.updatedKeys
}
