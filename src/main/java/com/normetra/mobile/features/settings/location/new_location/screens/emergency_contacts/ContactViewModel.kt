package com.normetra.mobile.features.settings.location.new_location.screens.emergency_contacts

/**
 * Contact name limit, counted in characters.
 */
const val CONTACT_NAME_MAX_LENGTH = 32
const val PHONE_INPUT_LENGTH_US = 10
const val PHONE_INPUT_LENGTH_UK = 11
