/*
 * Holds the dashboard drawer's account email, location name and one optional entry for each menu
 * item.
 */
package com.normetra.mobile.features.dashboard

/**
 * Every field defaults to null, so an instance built with no arguments has no email, no location
 * and no entries; shopSensors and addDeviceOrCamera use their own item types.
 */
data class DashboardDrawerUiState(
    val email: String? = null,
    val locationName: String? = null,
    val accountSettings: HamburgerMenuItem? = null,
    val appSettings: HamburgerMenuItem? = null,
    val planAndBilling: HamburgerMenuItem? = null,
    val moving: HamburgerMenuItem? = null,
    val support: HamburgerMenuItem? = null,
    val shopSensors: ShopSensorsHamburgerMenuItem? = null,
    val setUpSystem: HamburgerMenuItem? = null,
    val setUpNewSystem: HamburgerMenuItem? = null,
    val addDeviceOrCamera: AddCameraOrDeviceHamburgerMenuItem? = null,
    val addCamera: HamburgerMenuItem? = null,
    val learningCenter: HamburgerMenuItem? = null,
    val promotions: HamburgerMenuItem? = null,
    val betaHub: HamburgerMenuItem? = null,
    val referral: HamburgerMenuItem? = null,
    val debugMenu: HamburgerMenuItem? = null,
    val demoDownloadAssets: HamburgerMenuItem? = null,
    val demoClearAssets: HamburgerMenuItem? = null,
)
