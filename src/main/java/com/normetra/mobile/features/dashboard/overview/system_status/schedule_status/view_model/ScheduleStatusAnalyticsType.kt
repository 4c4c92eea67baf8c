/*
 * Internal sealed set of analytics kinds for the schedule status: viewed or tapped.
 */
package com.normetra.mobile.features.dashboard.overview.system_status.schedule_status.view_model

internal sealed class ScheduleStatusAnalyticsType {

    data object Viewed : ScheduleStatusAnalyticsType()

    data object Tapped : ScheduleStatusAnalyticsType()
}
