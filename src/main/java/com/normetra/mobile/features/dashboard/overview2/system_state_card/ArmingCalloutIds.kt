package com.normetra.mobile.features.dashboard.overview2.system_state_card

/** The Contentful screen id of an arming callout's monitoring tutorial. */
typealias ArmingCalloutTutorialId = String

/** A location's id (its subscription id). */
typealias SID = String
