/*
 * Maps each survey to a production and a development intercept id and picks one from a debug flag.
 * Each constant takes two strings in order: first the production id, then the development id.
 * getInterceptId is the only way to read either id, since both are private.
 */
package com.normetra.mobile.analytics.qualtrics

/**
 * Enum to handle feedback types. e.g. Custom survey, providing prod and dev intercept
 * id's for each survey.
 */
enum class FeedbackIntercept(
    private val prodInterceptId: String,
    private val devInterceptId: String
) {
    /**
     * As with every constant here, the first string is returned when isDebug is false and the
     * second when it is true.
     */
    ALARM_DISARMED(
        "SI_6RJOvKkHW8XHgzQ",
        "SI_8HD5RfSbiQY2NGC"
    ),
    ALARM_DISARMED_RECENTLY(
        "SI_cHECcbZwKvI1Ut8",
        "SI_d1pRII3s7f6y886"
    ),
    SURVEY_SYSTEM_SETUP(
        "SI_9FiG3F2gKMpMeLs",
        "SI_7Vaacdd7heyp0AS"
    ),
    LEARNING_CENTER(
        "SI_29m1Ku7tVbT8Fb3",
        "SI_2e2m9nxvdGewwvj"
    ),
    ODMON_UNENROLL(
        "SI_6WIAU9xJpWHZQqi",
        "SI_b7L2fBvz4eSngfI"
    ),
    SURVEY_PERSON_ON_PROPERTY(
        "SI_exjswpVfsLY5e4e",
        "SI_b75SRLr45wSdvIq"
    ),
    SURVEY_TIMELINE_ODMON_ENROLLMENT_PROMPT(
        "SI_7PZxFq0qR1SmhqS",
        "SI_pmWrAujRn9etBN7"
    ),
    SURVEY_AGENT_CLIP_ODMON_ENROLLMENT_PROMPT(
        "SI_3fpDb7ZASVHPpvU",
        "SI_3Hvrh85PvcGAZeM"
    ),
    SURVEY_I_STATUS_ODMON_ENROLLMENT_PROMPT(
        "SI_bDBeXLFrBuXT1vj",
        "SI_1rla0zU2BVcOFvo"
    ),
    /**
     * FeedbackType's three overview subclasses use these last three constants.
     */
    SURVEY_OVERVIEW_OVERALL_SATISFACTION(
        "SI_2fJ9rmzH6wxOCCd",
        "SI_3fldJW7VFOIhggl"
    ),
    SURVEY_OVERVIEW_INFORMATION_SATISFACTION(
        "SI_268Be5B4PI3S3Pq",
        "SI_1Ltlzr2JySINSXp"
    ),
    SURVEY_OVERVIEW_ARM_DISARM_SATISFACTION(
        "SI_3KBAwDma0v2YmLK",
        "SI_9ZCeYd6rlu4nLCu"
    );

    /**
     * For example, ALARM_DISARMED with isDebug = true returns its second constructor string.
     */
    fun getInterceptId(isDebug: Boolean): String {
        return when {
            isDebug -> devInterceptId
            else -> prodInterceptId
        }
    }
}
