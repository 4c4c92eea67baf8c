/*
 * Declares one string constant that is visible only inside this module.
 */
package com.normetra.mobile.features.dashboard

internal const val ELECTRONIC_INTERFERENCE_FLOW_ID = "2ktSL7YDKJLPZiWFyTuTfg"
