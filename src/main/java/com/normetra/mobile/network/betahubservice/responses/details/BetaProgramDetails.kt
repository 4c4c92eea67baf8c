/*
 * Holds a program's full description with its terms, eligibility checks and the enrollment flag
 * and details.
 */
package com.normetra.mobile.network.betahubservice.responses.details

data class BetaProgramDetails(
    val program: BetaProgramFullDescription,
    val termsAndConditions: List<BetaProgramTermsAndConditions>,
    val eligibility: List<BetaProgramEligibility>,
    val isEnrolled: Boolean,
    val enrollment: BetaProgramFullEnrollmentDetails,
)
