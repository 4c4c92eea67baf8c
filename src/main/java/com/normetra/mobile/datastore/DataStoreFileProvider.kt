package com.normetra.mobile.datastore

import java.io.File

/**
 * A basic interface to files that will back DataStores.
 */
interface DataStoreFileProvider {
    /**
     * Implementations may map sid and uid to the same naming scheme; callers must keep the two id
     * spaces apart.
     */
    fun createForSid(sid: String): File
    fun createForUid(uid: String): File
}
