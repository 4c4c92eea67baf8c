/*
 * Converts a TimeZoneEnum entry into its matching RealtorTimeZone value through a when over all
 * nine entries; @file:JvmName makes Java callers reach this function through the TimeZoneEnumKt
 * class.
 */
@file:JvmName("TimeZoneEnumKt")

package com.normetra.mobile.features.settings.location.new_location.screens.time_zone

import com.normetra.mobile.network.apphubservice.responses.realtor.RealtorTimeZone

/**
 * Time zone enum with realtor compatibility
 */
fun TimeZoneEnum.toRealtorTimeZone(): RealtorTimeZone =
    when (this) {
        // A new TimeZoneEnum entry needs its own branch here; otherwise it falls to the else
        // branch and becomes RealtorTimeZone.Unknown.
        TimeZoneEnum.NEW_YORK -> RealtorTimeZone.NewYork
        TimeZoneEnum.CHICAGO -> RealtorTimeZone.Chicago
        TimeZoneEnum.DENVER -> RealtorTimeZone.Denver
        TimeZoneEnum.LOS_ANGELES -> RealtorTimeZone.LosAngeles
        TimeZoneEnum.PUERTO_RICO -> RealtorTimeZone.PuertoRico
        TimeZoneEnum.PHOENIX -> RealtorTimeZone.Phoenix
        TimeZoneEnum.HONOLULU -> RealtorTimeZone.Honolulu
        TimeZoneEnum.ANCHORAGE -> RealtorTimeZone.Anchorage
        TimeZoneEnum.LONDON -> RealtorTimeZone.London
        else -> RealtorTimeZone.Unknown
    }
