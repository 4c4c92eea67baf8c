/*
 * Converts a Survey-typed ContentfulEntry into a ContentfulSurvey, mapping the type and layout
 * strings to enums through private helpers. The type must be present and known, while layout and
 * the other fields may be missing.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulEntry
import com.normetra.contentful.ContentfulId
import com.normetra.contentful.ContentfulMissingDataException

fun ContentfulEntry.isSurvey() = contentType == ContentfulType.Survey.contentType

@Throws(ContentfulMissingDataException::class)
fun ContentfulEntry.toSurvey(): ContentfulSurvey {
    require(this.isSurvey())

    return ContentfulSurvey(
        id = ContentfulId(id),
        name = this["name"] as String?,
        surveyType = (this["type"] as String?)?.let {
            // A missing type makes let yield null so !! throws NullPointerException; an unknown
            // string such as "Stars" throws IllegalArgumentException in toSurveyType.
            toSurveyType(it)
        }!!,
        title = this["title"] as String?,
        text = this["text"] as String?,
        postFeedback = this["postFeedback"] as String?,
        layout = (this["layout"] as String?)?.let {
            // Unknown and missing layout strings both leave layout null instead of failing.
            toSurveyLayout(it)
        },
        background = this["backgroundColor"] as String?
    )
}

private fun toSurveyType(value: String): ContentfulSurveyType {
    // Matches the exact display strings held as each enum's rawValue.
    return when (value) {
        "Five Star" -> ContentfulSurveyType.FIVE_STAR
        "Yes/No" -> ContentfulSurveyType.YES_NO
        else -> throw IllegalArgumentException("Unknown survey type: $value")
    }
}

private fun toSurveyLayout(value: String): ContentfulSurveyLayout? {
    return when (value) {
        "Vertical" -> ContentfulSurveyLayout.VERTICAL
        "Horizontal" -> ContentfulSurveyLayout.HORIZONTAL
        else -> null
    }
}
