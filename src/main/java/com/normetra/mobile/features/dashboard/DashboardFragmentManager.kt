package com.normetra.mobile.features.dashboard

/**
 * Fragment tags; each should stay distinct so a lookup by tag finds only its own screen.
 */
private const val TAG_MAIN_CONTENT = "tag_main_content"

private const val TAG_NO_ACTIVE_LOCATIONS = "tag_no_active_locations"

private const val TAG_NO_SYSTEM = "tag_no_system"

private const val TAG_PROPERTY_SELECTOR = "tag_property_selector"

private const val TAG_SPLASH_SCREEN = "tag_splash_screen"

private const val TAG_NO_CONNECTION = "tag_no_connection"
