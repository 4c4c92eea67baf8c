/*
 * Lists survey types, each paired with its raw content string.
 */
package com.normetra.mobile.contentful.model

enum class ContentfulSurveyType(val rawValue: String) {
    FIVE_STAR("Five Star"),
    YES_NO("Yes/No");

    /**
     * Returns hyphenated lowercase names, not rawValue, so FIVE_STAR prints "five-star".
     */
    override fun toString(): String {
        return when (this) {
            FIVE_STAR -> "five-star"
            YES_NO -> "yes-no"
        }
    }
}
