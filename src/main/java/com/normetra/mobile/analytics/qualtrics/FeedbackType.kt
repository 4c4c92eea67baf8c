/*
 * Models the overview surveys as a closed set of FeedbackType subclasses, each pairing one
 * FeedbackIntercept with a list of conditions. All three subclasses build that list through
 * overviewConditions from the same fromState and currentState. They therefore share identical
 * gating and differ only in intercept and overviewSurveyType.
 */
package com.normetra.mobile.analytics.qualtrics

import com.normetra.mobile.config.model.OverviewSurveyType
import com.normetra.mobile.network.yodaservice.enums.AlarmState

/**
 * A survey with its intercept and the conditions that must all hold for it to be shown.
 */
sealed class FeedbackType(
    val intercept: FeedbackIntercept,
    val conditions: List<FeedbackCondition>
) {
    /**
     * As a data class, equality and hashCode use only fromState and currentState. Two instances
     * with the same states compare equal.
     */
    data class OverviewOverallSatisfaction(
        val fromState: AlarmState?,
        val currentState: AlarmState?
    ) : FeedbackType(
        FeedbackIntercept.SURVEY_OVERVIEW_OVERALL_SATISFACTION,
        overviewConditions(fromState, currentState)
    ) {
        /**
         * Declared in the body rather than the constructor, so it is left out of equals, hashCode,
         * copy and toString.
         */
        val overviewSurveyType = OverviewSurveyType.OVERALL_SATISFACTION
    }

    data class OverviewArmDisarmSatisfaction(
        val fromState: AlarmState?,
        val currentState: AlarmState?
    ) : FeedbackType(
        FeedbackIntercept.SURVEY_OVERVIEW_ARM_DISARM_SATISFACTION,
        overviewConditions(fromState, currentState)
    ) {
        val overviewSurveyType = OverviewSurveyType.ARM_DISARM
    }

    data class OverviewInfoSatisfaction(
        val fromState: AlarmState?,
        val currentState: AlarmState?
    ) : FeedbackType(
        FeedbackIntercept.SURVEY_OVERVIEW_INFORMATION_SATISFACTION,
        overviewConditions(fromState, currentState)
    ) {
        val overviewSurveyType = OverviewSurveyType.INFO_SATISFACTION
    }
}

/**
 * Builds a new list on each call. AlarmIsDisarmed gets both states, passed unchanged even when
 * null, followed by SubscriptionHasBeenActiveLongerThan(30).
 */
private fun overviewConditions(fromState: AlarmState?, currentState: AlarmState?): List<FeedbackCondition> {
    return listOf(
        FeedbackCondition.AlarmIsDisarmed(fromState = fromState, currentState = currentState),
        FeedbackCondition.SubscriptionHasBeenActiveLongerThan(30)
    )
}
