/*
 * Serializable navigation route that carries the content ids to show, plus optional pruning ids
 * and an optional country.
 */
package com.normetra.mobile.contentful.navigations

import com.normetra.mobile.network.yodaservice.enums.SsCountry
import kotlinx.serialization.Serializable

@Serializable
data class ModalContentfulScreenRoute(
    val contentfulIds: List<String>,
    val pruningIds: List<String> = emptyList(),
    val country: SsCountry? = null,
)
