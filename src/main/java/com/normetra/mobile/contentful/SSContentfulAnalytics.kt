/*
 * Extends ContentfulAnalytics with app-level events. These include screen views, the primary,
 * secondary, tertiary, help and skip actions, and component taps by type and name. They also cover
 * video player closes with elapsed time and percentage watched, image errors per entry and
 * component, and survey views and submissions keyed by entry ID and survey type.
 * DummySsContentfulAnalytics implements it.
 */
package com.normetra.mobile.contentful

import com.normetra.contentful.ContentfulAnalytics
import com.normetra.mobile.contentful.model.ContentfulEntryId
import com.normetra.mobile.contentful.model.ContentfulSurveyType

interface SSContentfulAnalytics : ContentfulAnalytics {
    fun screenViewed(screenName: String)
    fun primaryActionClicked()
    fun secondaryActionClicked()
    fun tertiaryActionClicked()
    fun helpActionClicked()
    fun skipActionClicked()
    fun contentfulComponentTapped(componentType: ContentfulComponentTypeAnalytics, name: String)
    fun videoPlayerClosed(
        entryId: ContentfulEntryId,
        elapsedTime: Float,
        percentageWatched: Float,
        name: String?
    )
    fun imageError(entryId: ContentfulEntryId, componentType: ContentfulComponentTypeAnalytics, message: String?)
    fun contentfulSurveyViewed(surveyId: ContentfulEntryId, name: String, surveyType: ContentfulSurveyType)
    fun contentfulSurveySubmitted(
        surveyId: ContentfulEntryId,
        name: String,
        surveyType: ContentfulSurveyType,
        rating: String
    )
}
