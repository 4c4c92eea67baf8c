/*
 * Loads content strings either from the remote client, asking only for the name and text fields in
 * the current locale, or from a compiled XML resource. The XML reader walks pull-parser events. It
 * remembers the current string element's name and the latest comment, and adds one string per text
 * event inside a string element.
 */
package com.normetra.mobile.contentful

import android.content.Context
import com.google.gson.JsonParseException
import com.normetra.contentful.ContentfulClient
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.contentful.model.ContentfulString
import com.normetra.mobile.contentful.model.ContentfulType
import com.normetra.mobile.contentful.model.toContentfulString
import com.normetra.mobile.network.common.exceptions.ParseException
import java.io.IOException
import org.xmlpull.v1.XmlPullParser.COMMENT
import org.xmlpull.v1.XmlPullParser.END_DOCUMENT
import org.xmlpull.v1.XmlPullParser.END_TAG
import org.xmlpull.v1.XmlPullParser.START_TAG
import org.xmlpull.v1.XmlPullParser.TEXT

public class ContentfulStringsRepositoryImpl(
    private val appContext: Context,
    private val client: ContentfulClient,
    private val localeProvider: LocaleProvider
) : ContentfulStringsRepository {
    override fun getBuildTimeStrings(id: Int): List<ContentfulString> =
        parseContentfulStringsFromXml(appContext, id)

    @Throws(ParseException::class, IOException::class)
    override suspend fun fetchStrings(): List<ContentfulString> {
        return try {
            client.fetchAll(
                contentType = ContentfulType.ContentfulString.contentType,
                fields = setOf("name", "text"),
                locale = localeProvider.locale()
            ).map { it.toContentfulString() }
        } catch (e: JsonParseException) {
            // Rewrapping keeps to the declared exceptions, so callers handle ParseException and do
            // not need to know about the Gson type.
            throw ParseException(e, null)
        }
    }
}

fun parseContentfulStringsFromXml(context: Context, id: Int) = buildList {
    context.resources.getXml(id).use { parser ->
        var eventType = parser.eventType
        var stringName: String? = null
        var resource: String? = null
        while (eventType != END_DOCUMENT) {
            when (eventType) {
                START_TAG -> {
                    if (parser.name == "string") {
                        // Drop the fixed 11-character prefix of the resource name
                        stringName = parser.getAttributeValue(null, "name").substring(11)
                    }
                }

                END_TAG -> {
                    if (parser.name == "string") {
                        // Clearing both values here means whitespace text between elements is
                        // skipped. It also means a comment attaches only to the string element
                        // that follows it.
                        stringName = null
                        resource = null
                    }
                }

                COMMENT -> {
                    // The comment becomes the resource of the next string entry and stays set
                    // until that element's end tag.
                    resource = parser.text
                }

                TEXT -> {
                    // Each text event inside a string element adds one entry. For example, a
                    // string element containing Hi, preceded by a comment, yields the trimmed
                    // name, that comment and the text Hi.
                    stringName?.let { name ->
                        add(
                            ContentfulString(
                                ContentfulId(name),
                                resource,
                                parser.text
                            )
                        )
                    }
                }
            }
            eventType = parser.next()
        }
    }
}
