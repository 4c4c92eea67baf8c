package com.normetra.mobile.datastore

import android.content.Context

import androidx.datastore.dataStoreFile

import java.io.File

/**
 * Implementation of provider for Android (JVM) environment.
 * Provides a Proto DataStore file path based on the context.
 */
class AndroidDataStoreFileProvider(
    private val context: Context,
    private val fileNameFormat: String
) : DataStoreFileProvider {

    /**
     * fileNameFormat needs one string placeholder, for example "devices_%s.pb" with sid "42" gives
     * "devices_42.pb".
     */
    override fun createForSid(sid: String): File {
        val fileName = String.format(fileNameFormat, sid)
        return context.dataStoreFile(fileName)
    }

    /**
     * Uses the same format as createForSid, so a uid equal to a sid resolves to the same file.
     */
    override fun createForUid(uid: String): File {
        val fileName = String.format(fileNameFormat, uid)
        return context.dataStoreFile(fileName)
    }
}
