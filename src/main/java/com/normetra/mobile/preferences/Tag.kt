/*
 * Log tag shared by the user preferences code.
 */
package com.normetra.mobile.preferences

const val TAG = "UserPreferences"
