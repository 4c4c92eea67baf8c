/*
 * Turns beta-program screen views and taps into analytics events, handing each one to the injected
 * AnalyticsRepository through one send call. Every public method picks an AnalyticsEvent constant,
 * in some cases choosing between two by a Boolean. It pairs that constant with key-value
 * parameters from getBaseParams, which adds program_id and name when given and app_version in
 * every case. A few methods append extra pairs after the base ones, such as screen, action or id.
 * No state changes after construction, so the methods can be called in any order.
 */
package com.normetra.mobile.analytics

import com.normetra.mobile.analytics.AnalyticsEvent.*
import com.normetra.mobile.data.repositories.AnalyticsRepository

/**
 * appVersion defaults to a fixed number unless the caller passes one. That value is sent as
 * app_version with every event, so a wrong value here affects all events from this instance.
 */
class BetaHubAnalyticsImpl(
    private val analytics: AnalyticsRepository,
    private val appVersion: Int = 21081
) : BetaHubAnalytics {

    //region Base Events

    override fun sendBetaHubMenuItemTapped() {
        // Called with no program, so getBaseParams yields only the app_version pair, e.g.
        // [app_version to 21081] with the default. The list is turned into an array and spread
        // into send's varargs.
        analytics.send(
            Hamburger_NormeTra_Beta,
            *getBaseParams().toTypedArray()
        )
    }

    override fun logBetaHubOverviewViewed() {
        analytics.send(
            SSBeta_Overview_Viewed,
            *getBaseParams().toTypedArray()
        )
    }

    override fun logBetaHubInterestToggle(isEnabled: Boolean) {
        // isEnabled chooses the event rather than being sent as a parameter: true gives ToggledOn
        // and false gives ToggledOff, so the toggle state is carried only by the event name.
        analytics.send(
            if (isEnabled) {
                SSBeta_OverviewNotifyMe_ToggledOn
            } else {
                SSBeta_OverviewNotifyMe_ToggledOff
            },
            *getBaseParams().toTypedArray()
        )
    }

    override fun logBetaDetailOnboardingRowClicked(programId: String, programName: String) {
        // Both id and name are non-null here, so the base list always has three pairs. E.g. ("p1",
        // "Alpha") gives program_id to p1, name to Alpha, then app_version.
        analytics.send(
            SSBeta_ActiveBeta_Clicked,
            *getBaseParams(programId, programName).toTypedArray()
        )
    }

    //endregion

    //region Generic

    override fun logErrorDialog(
        programId: String?,
        programName: String?,
        screenType: BetaHubScreenType?,
        buttonType: BetaHubButtonType
    ) {
        // Base pairs come first, then the extras. The screen pair is left out when screenType is
        // null, but the action pair is always present because a Pair itself is never null.
        // Example: null id, null name, Overview and Retry give app_version, screen to overview,
        // action to retry.
        analytics.send(
            SSBeta_PleaseTryAgain,
            *(getBaseParams(programId, programName) +
                    listOfNotNull(
                        screenType?.let { "screen" to it.value },
                        "action" to buttonType.value
                    )).toTypedArray()
        )
    }

    //endregion

    //region Update Required Screen Interface

    override fun logUpdateRequiredScreenViewed(
        programId: String,
        programName: String
    ) {
        // Same three-pair shape as the other program-scoped methods. The three update-required
        // methods differ only in the event constant.
        analytics.send(
            SSBeta_UpdateApp_Viewed,
            *getBaseParams(programId, programName).toTypedArray()
        )
    }

    override fun logUpdateRequiredPrimaryClicked(
        programId: String,
        programName: String
    ) {
        analytics.send(
            SSBeta_UpdateApp_Confirm,
            *getBaseParams(programId, programName).toTypedArray()
        )
    }

    override fun logUpdateRequiredScreenCloseClicked(
        programId: String,
        programName: String
    ) {
        analytics.send(
            SSBeta_UpdateApp_Exit,
            *getBaseParams(programId, programName).toTypedArray()
        )
    }

    //endregion

    //region OnBoarding Screen Interface

    override fun logOnboardingEducationScreenViewed(
        programId: String,
        programName: String
    ) {
        analytics.send(
            SSBeta_Onboard_Viewed,
            *getBaseParams(programId, programName).toTypedArray()
        )
    }

    override fun logOnboardingEducationButtonClicked(
        isPrimary: Boolean,
        programId: String,
        programName: String
    ) {
        // The Boolean is not sent itself: true sends the sign-up event, false the decline event.
        analytics.send(
            if (isPrimary) {
                SSBeta_Onboard_SignUp_Clicked
            } else {
                SSBeta_Onboard_Decline_Clicked
            },
            *getBaseParams(programId, programName).toTypedArray()
        )
    }

    override fun logOnboardingEducationCloseClick(programId: String, programName: String) {
        analytics.send(
            SSBeta_Onboard_Exit_Clicked,
            *getBaseParams(programId, programName).toTypedArray()
        )
    }

    //endregion

    //region Test Agreement Screen Interface

    override fun logBetaAgreementPageViewed(programId: String, programName: String) {
        analytics.send(
            SSBeta_AgreementPage_Viewed,
            *getBaseParams(programId, programName).toTypedArray()
        )
    }

    override fun logBetaAgreementViewButtonClicked(programId: String, programName: String) {
        analytics.send(
            SSBeta_AgreementDoc_Clicked,
            *getBaseParams(programId, programName).toTypedArray()
        )
    }

    override fun logBetaAgreementCheckBoxClicked(programId: String, programName: String) {
        analytics.send(
            SSBeta_AgreementBox_Checked,
            *getBaseParams(programId, programName).toTypedArray()
        )
    }

    override fun logBetaAgreementCTAContinueClicked(
        isPrimary: Boolean,
        programId: String,
        programName: String
    ) {
        // Primary sends AgreementContinue_Clicked, otherwise AgreementNo_Clicked.
        analytics.send(
            if (isPrimary) {
                SSBeta_AgreementContinue_Clicked
            } else {
                SSBeta_AgreementNo_Clicked
            },
            *getBaseParams(programId, programName).toTypedArray()
        )
    }

    override fun logBetaAgreementCTACloseClicked(
        programId: String,
        programName: String
    ) {
        analytics.send(
            SSBeta_AgreementExit_Clicked,
            *getBaseParams(programId, programName).toTypedArray()
        )
    }

    //endregion

    //region Terms And Service Screen Interface

    override fun logBetaTermsAndServiceDownloadScreenViewed(
        programId: String,
        programName: String
    ) {
        // The viewed event for this screen uses the AgreementDoc constant family, shared with the
        // agreement screen's document-button click above.
        analytics.send(
            SSBeta_AgreementDoc_Viewed,
            *getBaseParams(programId, programName).toTypedArray()
        )
    }

    override fun logBetaTermsAndServiceDownloadScreenCTAClicked(
        isPrimary: Boolean,
        programId: String,
        programName: String
    ) {
        // Primary maps to AgreementDoc_Download, the other button to AgreementDoc_NoDownload.
        analytics.send(
            if (isPrimary) {
                SSBeta_AgreementDoc_Download
            } else {
                SSBeta_AgreementDoc_NoDownload
            },
            *getBaseParams(programId, programName).toTypedArray()
        )
    }

    //endregion

    //region Beta OnBoarding Complete Screen Interface

    override fun logBetaOnBoardingCompleteScreenViewed(programId: String, programName: String) {
        analytics.send(
            SSBeta_Welcome_Viewed,
            *getBaseParams(programId, programName).toTypedArray()
        )
    }

    override fun logBetaOnBoardingCompleteScreenDoneClicked(
        programId: String,
        programName: String
    ) {
        analytics.send(
            SSBeta_Welcome_Done_Clicked,
            *getBaseParams(programId, programName).toTypedArray()
        )
    }

    override fun logBetaOnBoardingCompleteScreenCloseClicked(
        programId: String,
        programName: String
    ) {
        analytics.send(
            SSBeta_Welcome_Exit_Clicked,
            *getBaseParams(programId, programName).toTypedArray()
        )
    }

    //endregion

    //region Beta Enrolled Details Screen Interface

    override fun logBetaDetailsEnrolledScreenRowClicked(programId: String, programName: String) {
        // Despite the enrolled-details wording, the event sent is Overview_Clicked, with the same
        // Overview prefix as the row events that follow.
        analytics.send(
            SSBeta_Overview_Clicked,
            *getBaseParams(programId, programName).toTypedArray()
        )
    }

    override fun logEnrolledDetailsScreenEducationRowClicked(
        programId: String,
        programName: String
    ) {
        analytics.send(
            SSBeta_Overview_OnboardPage_Clicked,
            *getBaseParams(programId, programName).toTypedArray()
        )
    }

    override fun logEnrolledDetailsScreenTermsAgreementRowClicked(
        programId: String,
        programName: String
    ) {
        analytics.send(
            SSBeta_Overview_Agreement_Clicked,
            *getBaseParams(programId, programName).toTypedArray()
        )
    }

    override fun logEnrolledDetailsResourceRowClicked(
        programId: String,
        programName: String,
        resourceId: String
    ) {
        // resourceId is appended as an id pair after the three base pairs, so this event carries
        // four parameters in the order program_id, name, app_version, id.
        analytics.send(
            SSBeta_Overview_Resource_Clicked,
            *(getBaseParams(programId, programName) + listOf("id" to resourceId)).toTypedArray()
        )
    }

    override fun logUnEnrollRowClickedInOverviewScreen(
        programId: String,
        programName: String
    ) {
        analytics.send(
            SSBeta_Unenroll_Clicked,
            *getBaseParams(programId, programName).toTypedArray()
        )
    }

    //endregion

    //region Unenroll Screen Interface

    override fun logUnEnrollScreenViewed(programId: String, programName: String) {
        analytics.send(
            SSBeta_UnenrollPage_Viewed,
            *getBaseParams(programId, programName).toTypedArray()
        )
    }

    override fun logUnEnrollScreenCTAClicked(
        isPrimary: Boolean,
        programId: String,
        programName: String
    ) {
        // Primary sends UnenrollPage_Confirmed and the other button UnenrollPage_Continue.
        analytics.send(
            if (isPrimary) {
                SSBeta_UnenrollPage_Confirmed
            } else {
                SSBeta_UnenrollPage_Continue
            },
            *getBaseParams(programId, programName).toTypedArray()
        )
    }

    override fun logUnEnrollScreenExitClicked(
        programId: String,
        programName: String
    ) {
        analytics.send(
            SSBeta_UnenrollPage_Exit,
            *getBaseParams(programId, programName).toTypedArray()
        )
    }

    /**
     * Reports the primary button on the unenroll success screen; no matching viewed event is sent
     * from this class.
     */
    override fun logUnEnrollSuccessfulScreenPrimaryClicked(
        programId: String,
        programName: String
    ) {
        analytics.send(
            SSBeta_UnenrolledConfirm_Okay,
            *getBaseParams(programId, programName).toTypedArray()
        )
    }

    //endregion

    //region Re-Enroll Into Beta

    override fun logReEnrollDetailOverviewScreenViewed(programId: String, programName: String) {
        // Uses the UnenrolledOverview event, kept separate from the Overview_* events sent by the
        // enrolled details methods.
        analytics.send(
            SSBeta_UnenrolledOverview_Viewed,
            *getBaseParams(programId, programName).toTypedArray()
        )
    }

    override fun logReEnrollIntoBetaClicked(programId: String, programName: String) {
        analytics.send(
            SSBeta_Reenroll_Clicked,
            *getBaseParams(programId, programName).toTypedArray()
        )
    }

    //endregion

    //region Beta Completed

    override fun logCompletedBetaScreenViewed(programId: String, programName: String) {
        analytics.send(
            SSBeta_Completed_Viewed,
            *getBaseParams(programId, programName).toTypedArray()
        )
    }

    override fun logCompletedBetaScreenTermsServiceRowClicked(
        programId: String,
        programName: String
    ) {
        analytics.send(
            SSBeta_Completed_Agreement_Clicked,
            *getBaseParams(programId, programName).toTypedArray()
        )
    }

    //endregion

    //region Beta interest and watchtower program

    override fun sendBetaHubBetaInterestScreenVisible() {
        // The interest and watchtower methods take no program arguments, so each sends only the
        // app_version pair with its event.
        analytics.send(SSBeta_Interest_Viewed, *getBaseParams().toTypedArray())
    }

    override fun sendBetaHubInterestInBetaProgramTapped() {
        analytics.send(SSBeta_Interest_Program_Clicked, *getBaseParams().toTypedArray())
    }

    override fun sendBetaHubInterestEnrolled() {
        analytics.send(SSBeta_Interest_Enrolled, *getBaseParams().toTypedArray())
    }

    override fun sendBetaHubWatchTowerEducationTapped() {
        analytics.send(SSBeta_WatchTower_Education_Clicked, *getBaseParams().toTypedArray())
    }

    override fun sendBetaHubWatchTowerForumTapped() {
        analytics.send(SSBeta_WatchTower_Forum_Clicked, *getBaseParams().toTypedArray())
    }

    override fun sendBetaHubWatchTowerTermsTapped() {
        analytics.send(SSBeta_WatchTower_Terms_Clicked, *getBaseParams().toTypedArray())
    }

    override fun sendBetaHubWatchTowerOptOutTapped() {
        analytics.send(SSBeta_WatchTower_OptOut_Clicked, *getBaseParams().toTypedArray())
    }

    override fun sendBetaHubWatchTowerOptOutEmailed() {
        analytics.send(SSBeta_WatchTower_OptOut_Emailed, *getBaseParams().toTypedArray())
    }

    //endregion

    //region Private

    private fun getBaseParams(
        programId: String? = null,
        programName: String? = null
    ): List<Pair<String, Any?>> {
        // Each optional value becomes a pair only when non-null, because let returns null and
        // listOfNotNull then drops it, so no key is sent with a null value. E.g. (null, "Alpha")
        // gives name to Alpha plus app_version. The keys are fixed strings, so renaming one
        // changes the parameters of every event.
        return listOfNotNull(
            programId?.let { "program_id" to programId },
            programName?.let { "name" to programName },
            "app_version" to appVersion
        )
    }

    //endregion

    enum class BetaHubButtonType(val value: String) {
        /**
         * The value strings, not the enum names, are what logErrorDialog sends under the action
         * key, so changing a value changes the reported data.
         */
        Cancel("cancel"),
        Retry("retry")
    }

    /**
     * value is sent under the screen key by logErrorDialog. Callers pass null instead when no
     * screen applies, which drops the pair.
     */
    enum class BetaHubScreenType(val value: String) {
        Overview("overview"),
        OnBoarding("onboarding"),
        TestAgreement("testagreement"),
        UnEnroll("unenroll")
    }
}
