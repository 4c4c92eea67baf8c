/*
 * A serializable singleton with no fields, so its type alone identifies the payment-methods
 * destination.
 */
package com.normetra.mobile.features.settings.plan_billing

import kotlinx.serialization.Serializable

@Serializable
object ManagePaymentMethodsRoute
