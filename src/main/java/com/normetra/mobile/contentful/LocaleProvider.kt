/*
 * Supplies a Locale either through a direct call or through a suspending call for coroutine
 * callers.
 */
package com.normetra.mobile.contentful

import java.util.Locale

interface LocaleProvider {
    fun currentLocale(): Locale

    suspend fun locale(): Locale
}
