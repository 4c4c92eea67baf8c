/*
 * Top-level string constants that name screens of the camera install flow, grouped by prefix into
 * MOCKINGBIRD, VDP and OLYMPUS sets, with no logic of their own.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install

const val MOCKINGBIRD_PRE_ONBOARD_ID = "3x7EKaCZAx7Pjn4PbGKZQ4"

/**
 * The digital and mechanical chime test ids are alternatives, and nothing in this file picks
 * between them.
 */
const val MOCKINGBIRD_DIGITAL_CHIME_TEST_ID = "7gQ0p45tSFNN50XKJydCtS"
const val MOCKINGBIRD_MECHANICAL_CHIME_TEST_ID = "gEybbJIcNbgggNZh5vM9t"

const val MOCKINGBIRD_CHECK_LIGHT_ID = "5wAM90EnFfIogehnlQiXPF"

const val MOCKINGBIRD_LIGHT_TROUBLESHOOTING_ID = "fm3q7KoBnGXoeFu5Fou7q"

const val VDP_PREINSTALL_INSTRUCTIONS_ID = "3Mu49GuKlizJ7i97cm8rsc"
const val VDP_INSTALL_INSTRUCTIONS_ID = "mqihT6PvT0MsGMKWvC0so"
const val VDP_INSTRUCTIONS_PRUNE_ID = "NceSn8E2u8rYw9XOdFZxU"

/**
 * The ODM and non-ODM placement tips are likewise alternatives for a caller to choose from.
 */
const val OLYMPUS_ODM_PLACEMENT_TIPS_ID = "1cdqnuYUZ51ajiF14j8ne8"
const val OLYMPUS_NON_ODM_PLACEMENT_TIPS_ID = "3klsfXE0jtt2lHi9Zmfl70"
