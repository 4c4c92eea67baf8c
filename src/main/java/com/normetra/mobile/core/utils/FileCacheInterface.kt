/*
 * Declares a bitmap cache keyed by string, with a file path for each key.
 */
package com.normetra.mobile.core.utils

import android.graphics.Bitmap

interface FileCacheInterface {
    fun get(key: String): Bitmap?
    fun put(key: String, bitmap: Bitmap)
    fun getFilePath(key: String): String
}
