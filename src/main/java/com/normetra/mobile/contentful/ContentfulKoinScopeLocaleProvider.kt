/*
 * Returns one fixed locale from both the plain and the suspending LocaleProvider calls.
 */
package com.normetra.mobile.contentful

import java.util.Locale

internal class ContentfulKoinScopeLocaleProvider(private val locale: Locale): LocaleProvider {
    override fun currentLocale(): Locale = locale
    override suspend fun locale(): Locale = locale
}
