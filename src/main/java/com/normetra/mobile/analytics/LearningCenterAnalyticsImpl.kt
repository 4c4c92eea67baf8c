/*
 * Forwards learning center interactions to AnalyticsRepository, one event per method. The viewed
 * and feedback events carry no parameters. Section and article taps both send the tapped name
 * under the same "name" key, so only the event type tells them apart.
 */
package com.normetra.mobile.analytics

import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.features.learning_center.LearningCenterAnalytics

class LearningCenterAnalyticsImpl(
    private val analyticsRepository: AnalyticsRepository,
) : LearningCenterAnalytics {

    override fun learningCenterViewed() {
        analyticsRepository.send(AnalyticsEvent.Learning_Center_Viewed)
    }

    override fun learningCenterSectionTapped(sectionName: String) {
        analyticsRepository.send(
            AnalyticsEvent.Learning_Center_Section_Tapped,
            "name" to sectionName
        )
    }

    override fun learningCenterArticleTapped(articleName: String) {
        analyticsRepository.send(
            AnalyticsEvent.Learning_Center_Article_Tapped,
            "name" to articleName
        )
    }

    override fun learningCenterFeedbackTapped() {
        analyticsRepository.send(AnalyticsEvent.Learning_Center_Feedback_Tapped)
    }
}
