/*
 * Pairs each named event with a numeric cid taken from EventCid and a zone id string; the pair,
 * not the cid alone, tells entries apart, since several entries share one cid.
 */
package com.normetra.mobile.services.socketlink

import com.normetra.mobile.network.yodaservice.enums.EventCid
import com.normetra.mobile.network.yodaservice.enums.EventCid.AGENT_VIEWED_LIVESTREAM
import com.normetra.mobile.network.yodaservice.enums.EventCid.ALARM_CANCELLED
import com.normetra.mobile.network.yodaservice.enums.EventCid.ALARM_FREEZE
import com.normetra.mobile.network.yodaservice.enums.EventCid.ALARM_FREEZE_HIGH_TEMPERATURE
import com.normetra.mobile.network.yodaservice.enums.EventCid.DOORBELL_PRESS
import com.normetra.mobile.network.yodaservice.enums.EventCid.LOCK_SENSOR_SYNC
import com.normetra.mobile.network.yodaservice.enums.EventCid.LOCK_SENSOR_UNSYNC
import com.normetra.mobile.network.yodaservice.enums.EventCid.ODMON_EMERGENCY
import com.normetra.mobile.network.yodaservice.enums.EventCid.PANIC_ALARM
import com.normetra.mobile.network.yodaservice.enums.EventCid.PRACTICE_MODE
import com.normetra.mobile.network.yodaservice.enums.EventCid.SENSOR_NAMED_OR_ADDED

/**
 * zoneId is a String, so a lookup must compare it with text such as "1", not with an Int.
 */
enum class EventMap(val cid: Int, val zoneId: String) {
    MONITORING_AGENT_LIVE_VIEW(AGENT_VIEWED_LIVESTREAM.value, "0"),

    LOW_TEMPERATURE(ALARM_FREEZE.value, "0"),

    HIGH_TEMPERATURE(ALARM_FREEZE_HIGH_TEMPERATURE.value, "0"),

    ALARM_DISARMED_VIA_APP(ALARM_CANCELLED.value, "6"),

    SYSTEM_DISARMED_APP(EventCid.SYSTEM_DISARMED_APP.value, "0"),

    /**
     * All five outdoor dispatch entries share ODMON_EMERGENCY and differ only by zones 0 to 4; for
     * example, zone 2 selects OUTDOOR_DISPATCH_FIRE.
     */
    OUTDOOR_DISPATCH_BURGLARY(ODMON_EMERGENCY.value, "0"),

    OUTDOOR_DISPATCH_MEDICAL(ODMON_EMERGENCY.value, "1"),

    OUTDOOR_DISPATCH_FIRE(ODMON_EMERGENCY.value, "2"),

    OUTDOOR_DISPATCH_POSSIBLE_FIRE(ODMON_EMERGENCY.value, "3"),

    OUTDOOR_DISPATCH_SUSPICIOUS_ACTIVITY(ODMON_EMERGENCY.value, "4"),

    /**
     * Started and ended share PRACTICE_MODE: zone 0 means started and zone 1 means ended.
     */
    PRACTICE_MODE_STARTED(PRACTICE_MODE.value, "0"),

    PRACTICE_MODE_ENDED(PRACTICE_MODE.value, "1"),

    LOCK_SYNC_DEVICE(SENSOR_NAMED_OR_ADDED.value, "1"),

    LOCK_ENTRY_SENSOR_SYNCED(LOCK_SENSOR_SYNC.value, "0"),

    LOCK_ENTRY_SENSOR_UNSYNCED(LOCK_SENSOR_UNSYNC.value, "0"),

    VIDEO_DOORBELL_PRESS(DOORBELL_PRESS.value, "0"),

    /**
     * Both panic entries share PANIC_ALARM; zone 5 is the app request and zone 6 the text request.
     */
    PANIC_ALARM_HELP_REQUESTED_BY_APP(PANIC_ALARM.value, "5"),

    PANIC_ALARM_HELP_REQUESTED_BY_TEXT(PANIC_ALARM.value, "6")
}
