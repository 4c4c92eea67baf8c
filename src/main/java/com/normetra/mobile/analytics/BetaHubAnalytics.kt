/*
 * Declares the analytics calls for the beta hub. They cover the menu and overview, program
 * details, terms download, agreement, enrollment, unenrollment, re-enrollment, onboarding and
 * update-required screens, plus the beta interest and watchtower screens. Most calls take a
 * program id and name so each event is tied to one beta program; the first three calls and the
 * interest and watchtower group take no arguments of that kind. The interface holds no state and
 * sets no order of calls. logErrorDialog takes screen and button enums nested in
 * BetaHubAnalyticsImpl, so this interface depends on that implementation's types.
 */
package com.normetra.mobile.analytics

interface BetaHubAnalytics {
    fun sendBetaHubMenuItemTapped()
    fun logBetaHubOverviewViewed()
    /**
     * Receives the interest toggle's state as isEnabled.
     */
    fun logBetaHubInterestToggle(isEnabled: Boolean)

    fun logCompletedBetaScreenViewed(
        programId: String,
        programName: String,
    )

    fun logCompletedBetaScreenTermsServiceRowClicked(
        programId: String,
        programName: String,
    )

    /**
     * resourceId identifies which resource row on the enrolled details screen was clicked.
     */
    fun logEnrolledDetailsResourceRowClicked(
        programId: String,
        programName: String,
        resourceId: String,
    )

    fun logEnrolledDetailsScreenTermsAgreementRowClicked(
        programId: String,
        programName: String,
    )

    fun logEnrolledDetailsScreenEducationRowClicked(
        programId: String,
        programName: String,
    )

    fun logBetaDetailsEnrolledScreenRowClicked(
        programId: String,
        programName: String,
    )

    fun logBetaDetailOnboardingRowClicked(
        programId: String,
        programName: String,
    )

    fun logBetaTermsAndServiceDownloadScreenViewed(
        programId: String,
        programName: String,
    )

    /**
     * isPrimary separates the primary call-to-action from the secondary one on the terms download
     * screen.
     */
    fun logBetaTermsAndServiceDownloadScreenCTAClicked(
        isPrimary: Boolean,
        programId: String,
        programName: String,
    )

    /**
     * Unlike the other calls here, program id, name and screen type may be null, while buttonType
     * must always be given.
     */
    fun logErrorDialog(
        programId: String?,
        programName: String?,
        screenType: BetaHubAnalyticsImpl.BetaHubScreenType?,
        buttonType: BetaHubAnalyticsImpl.BetaHubButtonType,
    )

    fun logBetaAgreementPageViewed(
        programId: String,
        programName: String,
    )

    fun logBetaAgreementViewButtonClicked(
        programId: String,
        programName: String,
    )

    fun logBetaAgreementCheckBoxClicked(
        programId: String,
        programName: String,
    )

    /**
     * isPrimary marks which agreement call-to-action was tapped.
     */
    fun logBetaAgreementCTAContinueClicked(
        isPrimary: Boolean,
        programId: String,
        programName: String,
    )

    fun logBetaAgreementCTACloseClicked(
        programId: String,
        programName: String,
    )

    fun logUnEnrollScreenViewed(
        programId: String,
        programName: String,
    )

    fun logUnEnrollSuccessfulScreenPrimaryClicked(
        programId: String,
        programName: String,
    )

    fun logUnEnrollRowClickedInOverviewScreen(
        programId: String,
        programName: String,
    )

    fun logUnEnrollScreenExitClicked(
        programId: String,
        programName: String,
    )

    /**
     * isPrimary marks which unenroll call-to-action was tapped.
     */
    fun logUnEnrollScreenCTAClicked(
        isPrimary: Boolean,
        programId: String,
        programName: String,
    )

    fun logReEnrollDetailOverviewScreenViewed(programId: String, programName: String)

    fun logReEnrollIntoBetaClicked(programId: String, programName: String)

    fun logBetaOnBoardingCompleteScreenViewed(programId: String, programName: String)

    fun logBetaOnBoardingCompleteScreenDoneClicked(programId: String, programName: String)

    fun logBetaOnBoardingCompleteScreenCloseClicked(programId: String, programName: String)

    fun logOnboardingEducationScreenViewed(programId: String, programName: String)

    fun logOnboardingEducationCloseClick(programId: String, programName: String)

    /**
     * isPrimary marks which onboarding education button was tapped.
     */
    fun logOnboardingEducationButtonClicked(
        isPrimary: Boolean,
        programId: String,
        programName: String,
    )

    fun logUpdateRequiredScreenViewed(programId: String, programName: String)

    fun logUpdateRequiredPrimaryClicked(programId: String, programName: String)

    fun logUpdateRequiredScreenCloseClicked(programId: String, programName: String)

    // Beta interest and watchtower program screens
    fun sendBetaHubBetaInterestScreenVisible()
    fun sendBetaHubInterestInBetaProgramTapped()
    fun sendBetaHubInterestEnrolled()
    fun sendBetaHubWatchTowerEducationTapped()
    fun sendBetaHubWatchTowerForumTapped()
    fun sendBetaHubWatchTowerTermsTapped()
    fun sendBetaHubWatchTowerOptOutTapped()
    fun sendBetaHubWatchTowerOptOutEmailed()
}
