/*
 * Declares the contract for reading one upsell of a given type as a flow and for recording its
 * dismissal per location id.
 */
package com.normetra.mobile.features.upsell

import com.normetra.mobile.network.apphubservice.enums.UpsellType
import com.normetra.mobile.network.apphubservice.responses.SsUpsell
import kotlinx.coroutines.flow.Flow

interface UpsellSharedPrefUseCase {
    operator fun invoke(type: UpsellType): Flow<SsUpsell?>
    fun dismissUpsell(type: UpsellType, sid: String)
}
