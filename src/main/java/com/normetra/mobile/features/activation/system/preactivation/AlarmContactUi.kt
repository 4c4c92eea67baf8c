package com.normetra.mobile.features.activation.system.preactivation

import androidx.compose.runtime.Stable

/**
 * One contact group shown as "First Last, phone" lines; isValid holds when the group has at least
 * one contact and each one has a phone number.
 */
@Stable
data class AlarmContactUi(val contacts: List<String>, val isValid: Boolean)
