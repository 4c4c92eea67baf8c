/*
 * Per-agency row state in which every field besides agency is optional and defaults to null.
 */
package com.normetra.mobile.features.settings.location.permitting

import com.normetra.mobile.core.models.CharSequenceHolder

data class PermitModelRowUIState(val agency: PermitAgency, val description: CharSequenceHolder? = null, val errorMessage: CharSequenceHolder? = null, val requirementState: PermitRequirementState? = null)
