/*
 * Models the permitting screen as retrying, failed or loaded, and each state carries one row state
 * for police and one for fire.
 */
package com.normetra.mobile.features.settings.location.permitting

/**
 * Retrying and Error use default rows built from the agency alone, while Loaded must be given both
 * rows.
 */
sealed class PermittingUIState(
    open val police: PermitModelRowUIState = PermitModelRowUIState(agency = PermitAgency.Police),
    open val fire: PermitModelRowUIState = PermitModelRowUIState(agency = PermitAgency.Fire),
) {
    data object Retrying : PermittingUIState()

    data object Error : PermittingUIState()

    data class Loaded(
        override val police: PermitModelRowUIState,
        override val fire: PermitModelRowUIState,
    ) : PermittingUIState() {
        fun agency(agency: PermitAgency) = when (agency) {
            PermitAgency.Police -> police
            PermitAgency.Fire -> fire
        }
    }
}
