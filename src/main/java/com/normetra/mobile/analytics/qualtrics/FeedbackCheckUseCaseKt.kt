/*
 * Maps each feedback type to its remote-config survey switch, passing the overview survey type for
 * all three variants. JvmName fixes the generated Java class name.
 */
@file:JvmName("FeedbackCheckUseCaseKt")

package com.normetra.mobile.analytics.qualtrics

import com.normetra.mobile.config.RemoteConfigRepository

internal fun RemoteConfigRepository.isSurveyEnabled(feedbackType: FeedbackType): Boolean =
    when (feedbackType) {
        is FeedbackType.OverviewOverallSatisfaction -> isOverviewSurveyEnabled(feedbackType.overviewSurveyType)
        is FeedbackType.OverviewInfoSatisfaction -> isOverviewSurveyEnabled(feedbackType.overviewSurveyType)
        is FeedbackType.OverviewArmDisarmSatisfaction -> isOverviewSurveyEnabled(feedbackType.overviewSurveyType)
    }
