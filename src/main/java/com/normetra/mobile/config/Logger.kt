/*
 * Logging contract with a debug level and a warning level; warnings accept either text or a
 * throwable.
 */
package com.normetra.mobile.config

interface Logger {
    fun debug(message: String)
    fun warn(message: String)
    fun warn(throwable: Throwable)
}
