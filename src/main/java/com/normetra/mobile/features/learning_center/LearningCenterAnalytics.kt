/*
 * Declares learning-center analytics events; article and section taps pass the tapped item's name.
 */
package com.normetra.mobile.features.learning_center

interface LearningCenterAnalytics {
    fun learningCenterViewed()

    fun learningCenterFeedbackTapped()

    fun learningCenterArticleTapped(articleName: String)

    fun learningCenterSectionTapped(sectionName: String)
}
