/*
 * Holds three flags for subscription actions, decoded with kotlinx.serialization; a flag whose key
 * is missing from the input stays true.
 */
package com.normetra.mobile.config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized keys are change_plan, cancel and delete_account.
 */
@Serializable
data class ManageSubscriptionOptions(@SerialName("change_plan") val changePlan: Boolean = true,
                                     val cancel: Boolean = true,
                                     @SerialName("delete_account") val deleteAccount: Boolean = true)
