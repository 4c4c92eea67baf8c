/*
 * Data-class exception whose only field, message, also becomes the Exception message.
 */
package com.normetra.mobile.data

data class PlanAndBillingRefreshException(override val message: String) : Exception(message)
