/*
 * Serializable, argument-free route identifying the promotions screen in type-safe navigation.
 */
package com.normetra.mobile.features.braze

import kotlinx.serialization.Serializable

@Serializable
internal object BrazePromotionsScreenRoute
