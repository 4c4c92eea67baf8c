/*
 * Reads permitting data from a jurisdiction's police and fire agencies, null-safe at every level,
 * and separates real requirement and status values from placeholder ones.
 */
package com.normetra.mobile.data.models.extensions

import com.normetra.mobile.features.settings.location.permitting.PermitAgency
import com.normetra.openapi.monitoring.model.LocationJurisdiction
import com.normetra.openapi.monitoring.model.PermittingRules

fun LocationJurisdiction.policeRequirement() =
    agencies?.police?.permittingRules?.requirement

fun LocationJurisdiction.fireRequirement() =
    agencies?.fire?.permittingRules?.requirement

fun LocationJurisdiction.agencyRules(agency: PermitAgency) =
    when (agency) {
        PermitAgency.Police -> agencies?.police?.permittingRules
        PermitAgency.Fire -> agencies?.fire?.permittingRules
    }

/**
 * True only for a non-null value other than both unknown entries, so a missing or unrecognised
 * value counts as no requirement.
 */
fun PermittingRules.Requirement?.hasRequirement() =
    this != null && this != PermittingRules.Requirement.Unknown && this != PermittingRules.Requirement.unknown_default_open_api

fun LocationJurisdiction.Status?.hasStatus() =
    this != null && this != LocationJurisdiction.Status.Unknown && this != LocationJurisdiction.Status.unknown_default_open_api
