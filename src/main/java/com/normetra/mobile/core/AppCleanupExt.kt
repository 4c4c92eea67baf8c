/*
 * Deletes the Koin-provided media cache directory and everything under it on a new IO-dispatcher
 * coroutine, so the caller returns at once. That coroutine is not tied to any lifecycle, and an
 * IOException during deletion is logged rather than thrown.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class, kotlin.io.path.ExperimentalPathApi::class)

package com.normetra.mobile.core

import com.normetra.mobile.di.MEDIA_CACHE_DIR

import java.io.File
import java.io.IOException
import java.nio.file.Paths

import kotlin.io.path.deleteRecursively

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.android.ext.android.getKoinScope

import timber.log.Timber

fun App.cleanMediaFiles() {
    val mediaCacheDir: File = getKoinScope().get(MEDIA_CACHE_DIR)
    CoroutineScope(Dispatchers.IO).launch {
        try {
            Timber.d("Cleaning media cache ${mediaCacheDir.absolutePath}")
            val path = Paths.get(mediaCacheDir.absolutePath)
            // Removes the directory itself as well as its contents.
            path.deleteRecursively()
            Timber.d("Successfully cleaned media cache")
        } catch (e: IOException) {
            Timber.w(e, "Could not clean cached media files")
        }
    }
}
