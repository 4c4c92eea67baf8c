package com.normetra.mobile.features.lock_calibration.navigation

// CALIBRATION DETAILS ARGS
const val LOCK_SERIAL = "lockSerial"
// ERROR ARGS
const val ERROR_REASON = "errorReason"
