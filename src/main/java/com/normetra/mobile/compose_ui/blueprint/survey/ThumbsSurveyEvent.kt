package com.normetra.mobile.compose_ui.blueprint.survey

/**
 * Enum to represent the two possible questionnaire events.
 */
enum class ThumbsSurveyEvent(
    /**
     * The string used for the rating ("yes" or "no").
     */
    val rating: String,
) {
    /**
     * The rating string is the value sent for the event, not a display label.
     */
    Upvote("yes"),
    Downvote("no")
}
