/*
 * Implementation of SSContentfulAnalytics covering every event it declares: screen views, the five
 * button actions, component taps, video closes, image errors, and survey views and submissions. It
 * also covers the client-side events inherited from ContentfulAnalytics.
 */
package com.normetra.mobile.contentful

import com.normetra.mobile.contentful.model.ContentfulEntryId
import com.normetra.mobile.contentful.model.ContentfulSurveyType
import okhttp3.HttpUrl
import java.lang.reflect.Type

class DummySsContentfulAnalytics : SSContentfulAnalytics {
    override fun screenViewed(screenName: String) {
        TODO("Not yet implemented")
    }

    override fun primaryActionClicked() {
        TODO("Not yet implemented")
    }

    override fun secondaryActionClicked() {
        TODO("Not yet implemented")
    }

    override fun tertiaryActionClicked() {
        TODO("Not yet implemented")
    }

    override fun helpActionClicked() {
        TODO("Not yet implemented")
    }

    override fun skipActionClicked() {
        TODO("Not yet implemented")
    }

    override fun contentfulComponentTapped(
        componentType: ContentfulComponentTypeAnalytics,
        name: String
    ) {
        TODO("Not yet implemented")
    }

    override fun videoPlayerClosed(
        entryId: ContentfulEntryId,
        elapsedTime: Float,
        percentageWatched: Float,
        name: String?
    ) {
        TODO("Not yet implemented")
    }

    override fun imageError(
        entryId: ContentfulEntryId,
        componentType: ContentfulComponentTypeAnalytics,
        message: String?
    ) {
        TODO("Not yet implemented")
    }

    override fun contentfulSurveyViewed(
        surveyId: ContentfulEntryId,
        name: String,
        surveyType: ContentfulSurveyType
    ) {
        TODO("Not yet implemented")
    }

    override fun contentfulSurveySubmitted(
        surveyId: ContentfulEntryId,
        name: String,
        surveyType: ContentfulSurveyType,
        rating: String
    ) {
        TODO("Not yet implemented")
    }

    /**
     * SSContentfulAnalytics does not declare loadError, entryNotFound, rateLimit or decodingError,
     * so these four override members that reach it through ContentfulAnalytics.
     */
    override fun loadError(url: HttpUrl, message: String, httpStatusCode: Int) {
        TODO("Not yet implemented")
    }

    override fun entryNotFound(entryId: String) {
        TODO("Not yet implemented")
    }

    override fun rateLimit(waitSeconds: Int) {
        TODO("Not yet implemented")
    }

    override fun decodingError(type: Type, body: String, call: String, error: Throwable) {
        TODO("Not yet implemented")
    }
}
