/*
 * Holds the JSON key that history records map action to.
 */
@file:JvmName("BetaProgramEnrollmentHistoryRecordKt")

package com.normetra.mobile.network.betahubservice.responses

const val BETA_HUB_RECORD_TYPE_NAME = "action"
