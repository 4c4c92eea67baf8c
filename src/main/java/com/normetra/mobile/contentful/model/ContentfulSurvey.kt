/*
 * Holds a survey entry's parsed fields; only id, name and surveyType lack defaults, and every
 * later field defaults to null.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulId

data class ContentfulSurvey(
    override val id: ContentfulId,
    override val name: String?,
    val surveyType: ContentfulSurveyType,
    val title: String? = null,
    val text: String? = null,
    val postFeedback: String? = null,
    val layout: ContentfulSurveyLayout? = null,
    val background: String? = null,
) : ContentfulModel
