/*
 * Translates the app's content-screen events, such as screen views, action clicks, video closes,
 * load and image errors, rate limits and survey results, into named analytics events with
 * key-value parameters sent through analyticsRepository. The only state is screenName, which
 * screenViewed sets and the click and tap methods then attach. That field starts as "unknown", so
 * screenViewed should run before those calls. Decoding failures are the one case that skips the
 * repository and goes to decodingFailureHandler instead.
 */
package com.normetra.mobile.contentful

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.contentful.model.ContentfulEntryId
import com.normetra.mobile.contentful.model.ContentfulSurveyType
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.network.common.DecodingFailureHandler
import java.lang.reflect.Type
import okhttp3.HttpUrl

class SSContentfulAnalyticsImpl(
    private val analyticsRepository: AnalyticsRepository,
    private val decodingFailureHandler: DecodingFailureHandler
) : SSContentfulAnalytics {
    companion object {
        private const val KEY_SCREEN_NAME = "screen_name"
        /**
         * This "type" key carries both component types and survey types, so both land under the
         * same parameter.
         */
        private const val KEY_COMPONENT_TYPE = "type"
        private const val KEY_COMPONENT_NAME = "name"
        private const val KEY_RATING_VALUE = "value"
        private const val KEY_ELAPSED_TIME = "elapsed_time"
        private const val KEY_PERCENTAGE_WATCHED = "percentage_watched"
        private const val KEY_ERROR_MESSAGE = "error_message"
        private const val KEY_HTTP_STATUS = "http_status"
        private const val KEY_URL = "url"
        private const val KEY_SECONDS = "seconds"
        private const val KEY_ENTRY_ID = "entry_id"
    }

    /**
     * This holds the most recent screen name. It is never reset, so it keeps its value until the
     * next screenViewed call replaces it.
     */
    private var screenName: String = "unknown"

    /**
     * The name is stored before the event is sent, so later clicks report this screen. For
     * example, after screenViewed("Home"), primaryActionClicked sends screen_name "Home".
     */
    override fun screenViewed(screenName: String) {
        this.screenName = screenName
        analyticsRepository.send(
            AnalyticsEvent.Contentful_Screen_Viewed,
            KEY_SCREEN_NAME to screenName
        )
    }

    /**
     * This sends no parameters of its own; the screen_name comes only from the stored field.
     */
    override fun primaryActionClicked() {
        analyticsRepository.send(
            AnalyticsEvent.Contentful_Primary_Action,
            KEY_SCREEN_NAME to screenName
        )
    }

    override fun secondaryActionClicked() {
        analyticsRepository.send(
            AnalyticsEvent.Contentful_Secondary_Action,
            KEY_SCREEN_NAME to screenName
        )
    }

    override fun tertiaryActionClicked() {
        analyticsRepository.send(
            AnalyticsEvent.Contentful_Tertiary_Action,
            KEY_SCREEN_NAME to screenName
        )
    }

    override fun helpActionClicked() {
        analyticsRepository.send(
            AnalyticsEvent.Contentful_Help_Action,
            KEY_SCREEN_NAME to screenName
        )
    }

    override fun skipActionClicked() {
        analyticsRepository.send(
            AnalyticsEvent.Contentful_Skip_Action,
            KEY_SCREEN_NAME to screenName
        )
    }

    /**
     * Unlike the click events, this carries no screen_name. The name parameter may be null and is
     * passed on without a fallback.
     */
    override fun videoPlayerClosed(
        entryId: ContentfulEntryId,
        elapsedTime: Float,
        percentageWatched: Float,
        name: String?
    ) {
        analyticsRepository.send(
            AnalyticsEvent.Contentful_Video_Watched,
            KEY_ENTRY_ID to entryId.value,
            KEY_ELAPSED_TIME to elapsedTime,
            KEY_PERCENTAGE_WATCHED to percentageWatched,
            KEY_COMPONENT_NAME to name
        )
    }

    override fun contentfulComponentTapped(
        componentType: ContentfulComponentTypeAnalytics,
        name: String
    ) {
        analyticsRepository.send(
            AnalyticsEvent.Contentful_Component_Tapped,
            KEY_COMPONENT_TYPE to componentType.type,
            KEY_COMPONENT_NAME to name,
            KEY_SCREEN_NAME to screenName
        )
    }

    /**
     * The URL is sent as its toString() text, with the status code as an Int.
     */
    override fun loadError(
        url: HttpUrl,
        message: String,
        httpStatusCode: Int
    ) {
        analyticsRepository.send(
            AnalyticsEvent.Contentful_Error,
            KEY_URL to url.toString(),
            KEY_ERROR_MESSAGE to message,
            KEY_HTTP_STATUS to httpStatusCode
        )
    }

    override fun entryNotFound(entryId: String) {
        analyticsRepository.send(
            AnalyticsEvent.Contentful_Not_Found,
            KEY_ENTRY_ID to entryId
        )
    }

    /**
     * The wait time goes under the "seconds" key unchanged.
     */
    override fun rateLimit(waitSeconds: Int) {
        analyticsRepository.send(
            AnalyticsEvent.Contentful_Rate_Limit,
            KEY_SECONDS to waitSeconds
        )
    }

    /**
     * Nothing goes to analyticsRepository here. All four arguments are handed directly to
     * decodingFailureHandler, which is invoked as a function.
     */
    override fun decodingError(
        type: Type,
        body: String,
        call: String,
        error: Throwable
    ) {
        decodingFailureHandler(type, body, call, error)
    }

    override fun imageError(
        entryId: ContentfulEntryId,
        componentType: ContentfulComponentTypeAnalytics,
        message: String?
    ) {
        // A null message is replaced with "Unknown Error", so this parameter always has text.
        analyticsRepository.send(
            AnalyticsEvent.Contentful_Image_Error,
            KEY_ENTRY_ID to entryId.value,
            KEY_COMPONENT_TYPE to componentType.type,
            KEY_ERROR_MESSAGE to (message ?: "Unknown Error")
        )
    }

    /**
     * The survey type is sent as its toString() value under the shared "type" key.
     */
    override fun contentfulSurveyViewed(
        surveyId: ContentfulEntryId,
        name: String,
        surveyType: ContentfulSurveyType
    ) {
        analyticsRepository.send(
            AnalyticsEvent.Contentful_Survey_Viewed,
            KEY_ENTRY_ID to surveyId.value,
            KEY_COMPONENT_NAME to name,
            KEY_COMPONENT_TYPE to surveyType.toString()
        )
    }

    override fun contentfulSurveySubmitted(
        surveyId: ContentfulEntryId,
        name: String,
        surveyType: ContentfulSurveyType,
        rating: String
    ) {
        // The rating string is sent as given, with no parsing or range check.
        analyticsRepository.send(
            AnalyticsEvent.Contentful_Survey_Result,
            KEY_ENTRY_ID to surveyId.value,
            KEY_COMPONENT_NAME to name,
            KEY_COMPONENT_TYPE to surveyType.toString(),
            KEY_RATING_VALUE to rating
        )
    }
}
