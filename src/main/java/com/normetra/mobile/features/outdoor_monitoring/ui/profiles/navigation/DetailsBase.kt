package com.normetra.mobile.features.outdoor_monitoring.ui.profiles.navigation

/**
 * Arguments shared by profile detail destinations.
 */
interface DetailsBase : ProfileIdArgs, ProfileDetailConfigurations
