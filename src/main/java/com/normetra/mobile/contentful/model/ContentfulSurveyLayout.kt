/*
 * Lists survey layouts, each paired with its raw content string.
 */
package com.normetra.mobile.contentful.model

enum class ContentfulSurveyLayout(val rawValue: String) {
    VERTICAL("Vertical"),
    HORIZONTAL("Horizontal")
}
