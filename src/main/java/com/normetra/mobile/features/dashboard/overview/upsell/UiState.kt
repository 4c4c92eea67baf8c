/*
 * State of the upsell screen: either it holds an available upsell, or it marks that none is
 * available and sets an isError flag.
 */
package com.normetra.mobile.features.dashboard.overview.upsell

import com.normetra.mobile.network.apphubservice.responses.SsUpsell

public sealed class UiState {
    public data class UpsellAvailable(public val upsell: SsUpsell) : UiState()
    public data class NoUpsellAvailable(public val isError: Boolean) : UiState()
}
