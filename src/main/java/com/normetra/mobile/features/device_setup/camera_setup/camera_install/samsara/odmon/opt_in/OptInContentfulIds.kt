/*
 * string id constants for the opt in content, one each for auto enroll, manual enroll and auto
 * enroll error.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in

const val ODMON_OPT_IN_AUTO_ENROLL = "2BBKUiO7GHR7G9tdTqTl5M"
const val ODMON_OPT_IN_MANUAL_ENROLL = "6zmBUs5M21Tx2my1LZzU5G"
const val ODMON_OPT_IN_AUTO_ENROLL_ERROR = "4YwWlmxBNFNoEN0cXCwBch"
