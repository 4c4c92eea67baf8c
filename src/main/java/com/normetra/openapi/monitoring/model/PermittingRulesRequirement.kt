/*
 * Declares a property-less model class marked for a Moshi-supplied JSON adapter.
 */
package com.normetra.openapi.monitoring.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PermittingRulesRequirement
