/*
 * Exception with a required message that, as a data class property, also drives equals and
 * hashCode.
 */
package com.normetra.mobile.data.repositories.automations

data class AutomationRefreshException(override val message: String) : Exception(message)
