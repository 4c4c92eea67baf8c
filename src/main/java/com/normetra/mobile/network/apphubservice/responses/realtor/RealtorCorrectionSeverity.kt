/*
 * Correction severity levels; RealtorCorrection falls back to Unknown when severity is absent.
 */
package com.normetra.mobile.network.apphubservice.responses.realtor

enum class RealtorCorrectionSeverity {
    NonTrivial,
    Trivial,
    Unknown,
}
