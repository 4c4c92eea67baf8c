package com.normetra.mobile.features.odm_overview

// Contentful ID for the "owner" flow
const val ODMON_OVERVIEW_OWNER_FLOW_ID = "20dahL2YcsjjUMIQct3fb0"
// Contentful ID for the non-owner flow
const val ODMON_OVERVIEW_NON_OWNER_FLOW_ID = "5V39Pv7Azsqv6EH6Yw494g"
