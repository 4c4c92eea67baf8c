/*
 * Defines two sources of content strings: a suspending remote fetch that can fail with I/O or
 * parse errors, and synchronous build-time strings read by resource id.
 */
package com.normetra.mobile.contentful

import com.normetra.mobile.contentful.model.ContentfulString
import com.normetra.mobile.network.common.exceptions.ParseException
import java.io.IOException

interface ContentfulStringsRepository {
    @Throws(IOException::class, ParseException::class)
    suspend fun fetchStrings(): List<ContentfulString>

    fun getBuildTimeStrings(id: Int): List<ContentfulString>
}
