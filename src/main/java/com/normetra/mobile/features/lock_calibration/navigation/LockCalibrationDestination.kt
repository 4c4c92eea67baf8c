/*
 * Route strings for the lock calibration screens. A name inside braces is a placeholder, so that
 * route is a template. The navigation actions build concrete paths that match these templates by
 * putting in a lock serial or an error reason.
 */
package com.normetra.mobile.features.lock_calibration.navigation

// OTHER DESTINATIONS
const val LOADER_ROUTE = "loader"
const val CALIBRATION_INSTRUCTIONS_ROUTE = "calibrationInstructions"
const val LOW_BATTERY_ROUTE = "lowBattery"
const val LOCK_JAMMED_ROUTE = "lockJammed"

// GENERAL ERRORS
const val GENERIC_ERROR = "genericError"
/**
 * The error reason is passed as a query parameter, while the calibration routes below carry the
 * lock serial as a path segment.
 */
const val GENERIC_ERROR_ROUTE = "$GENERIC_ERROR?$ERROR_REASON={$ERROR_REASON}"

// CALIBRATION STEPS
const val CALIBRATION_IN_PROGRESS = "calibrationInProgress"
const val CALIBRATION_IN_PROGRESS_ROUTE = "$CALIBRATION_IN_PROGRESS/{$LOCK_SERIAL}"
const val CALIBRATION_CONFIRMATION = "calibrationConfirmation"
const val CALIBRATION_CONFIRMATION_ROUTE = "$CALIBRATION_CONFIRMATION/{$LOCK_SERIAL}"
const val CALIBRATION_SUCCESS_ROUTE = "calibrationSuccess"
const val CALIBRATION_RETRY_ROUTE = "calibrationRetry"
const val CALIBRATION_LAST_STEP_ROUTE = "calibrationLastStep"
const val CALIBRATION_CONFIRMATION_ERROR = "calibrationConfirmationError"
const val CALIBRATION_CONFIRMATION_ERROR_ROUTE = "$CALIBRATION_CONFIRMATION_ERROR/{$LOCK_SERIAL}"
