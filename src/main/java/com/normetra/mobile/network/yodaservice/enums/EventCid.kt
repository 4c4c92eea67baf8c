package com.normetra.mobile.network.yodaservice.enums

/**
 * All possible CIDs.
 */
enum class EventCid(val value: Int) {

    /**
     * Codes are grouped by their leading digit in this list: 1xxx codes mostly mark an event or
     * trouble starting, 3xxx codes mark it stopping or being restored, and 9xxx codes mark
     * countdowns, locks and scheduled events. For example, 1154 is the water alarm and 3154 is the
     * same alarm stopping.
     */
    SYSTEM_INSTALL_SETUP(9902), // System is installed and setup

    SYSTEM_HOME_COUNTDOWN(9441), // System has begun to go into Home Exit Delay mode

    SYSTEM_HOME(3441), // System is in Home Exit Delay mode

    SYSTEM_AWAY_COUNTDOWN(9401), // System has begun to go into Away Exit Delay mode from keypad, fob, or another external device

    SYSTEM_AWAY(3401), // System is in Away Exit Delay mode from keypad, fob, or another external device

    SYSTEM_AWAY_COUNTDOWN_APP(9407), // System has begun to go into Away Exit Delay mode from app

    SYSTEM_AWAY_APP(3407), // System is in Away Exit Delay mode from app

    SYSTEM_HOME2_COUNTDOWN(9491), // System has begun to go into Secondary Home Exit Delay

    SYSTEM_HOME2(3491), // System is in Secondary Home mode

    SYSTEM_AWAY2_COUNTDOWN(9481), // System has begun to go into Secondary Away Exit Delay

    SYSTEM_AWAY2_COUNTDOWN_APP(9487), // System has begun to go into Secondary Away Exit Delay from app

    SYSTEM_AWAY2(3481), // System is in Secondary Away mode

    SYSTEM_AWAY2_APP(3487), // System is in Secondary Away mode from app

    SYSTEM_DISARMED(1400), // System has been disarmed

    SYSTEM_DISARMED_APP(1407), // System has been disarmed from app

    SYSTEM_DISARM_REQUESTED(1175), // Caller requested an agent to disarm system

    ALARM_MEDICAL(1100), // An Alarm has been triggered, Medical Emergency

    PANIC_ALARM(1120), // An Alarm has been triggered, Panic button

    ALARM(1110), // An Alarm has been triggered

    ALARM_CANCELLED(1406), // Alarm has been Canceled by User

    ALARM_STOPPED(3110), // An Alarm has been stopped

    ALARM_OTHER(1140), // An Alarm has been triggered, Other

    ALARM_MOTION_GLASSBREAK(1132), // An Alarm occurred, Motion and/or Glassbreak alarm

    ALARM_ENTRY(1134), // An Alarm occurred while in Entry Delay

    ALARM_WATER(1154), // Water alarm triggered

    ALARM_WATER_STOPPED(3154), // Water alarm stopped

    ALARM_FREEZE_HIGH_TEMPERATURE(1158), // Freeze alarm (high temperature) triggered

    ALARM_FREEZE_HIGH_TEMPERATURE_STOPPED(3158), // Freeze alarm (high temperature) stopped

    ALARM_FREEZE(1159), // Freeze alarm (low temperature) triggered

    ALARM_FREEZE_STOPPED(3159), // Freeze alarm (low temperature) stopped

    ALARM_CO(1162), // Carbon Monoxide alarm

    ALARM_CO_STOPPED(3162), // Carbon Monoxide alarm stopped

    ALARM_SMASH_SAFE(1777), // A protected object has been broken

    SENSOR_NAMED_OR_ADDED(1531), // User adds new sensor via button press

    SENSOR_NAMED(1533), // Sensor Name changed from GUI

    OTA_DOWNLOADED(1416), // Module OTA downloaded successfully

    ENTRY_SENSOR_OPEN(1426), // Entry sensor was open while arming

    ENTRY_DELAY(1429), // Entry Delay started prior to a triggered alarm

    WIFI_DISCONNECTED(1350), // WiFi disconnected without a system armed or disarmed state change

    WIFI_RESTORED(3350), // WiFi restored in a disconnected state

    WIFI_CONNECTED(3360), // WiFi connected without a system armed or disarmed state change

    WIFI_CONNECTION_FAILED(1360), // WiFi Connection Failed

    SENSOR_ERROR(1381), // Sensor not responding

    SENSOR_RESTORED(3381), // Sensor resumed communications

    TEST_SIGNAL(1604), // A test signal was received

    TEST_SIGNAL_USER_INITIATED(1601), // User initiated Phone Test via button press

    TEST_SIGNAL_RECEIVED(1602), // System Received a Test signal from panel

    SECRET_ALERT(1409), // Triggers Secret Alert instead of a Regular Alarm

    POWER_OUTAGE(1301), // Power outage event

    POWER_RESTORED(3301), // Power outage event restored

    BATTERY_LOW(1302), // Low battery

    BATTERY_RESTORED(3302), // Battery level is restored

    WIRELESS_INTERFERENCE(1344), // RF Jam Detected

    WIRELESS_INTERFERENCE_RESOLVED(3344), // RF Jam clear

    UNAUTHORIZED_DISARM(1450), // Multiple users disarmed the system

    DOORBELL_PRESS(1458), // Doorbell pressed

    CAMERA_MOTION_DETECTED(1170), // Camera motion event

    ODMON_EMERGENCY(1173), // Pressed Emergency button on OD MON Station

    PRACTICE_MODE(1174), // Entering or exiting setup or practice mode on OD MON Station

    MANUAL_RECORDING(1609), // Manual recording

    LOCK_UNLOCKED(9700), // Lock unlocked

    LOCK_LOCKED(9701), // Lock locked

    LOCK_ERROR(9703), // Lock error

    SCHEDULED_EVENT(9810), // Scheduled event

    SCHEDULED_EVENT_FAIL(9811), // Scheduled event failed

    VACATION_MODE(9812), // Vacation mode

    PIN_PAD_LOCKOUT(1461), // Too many wrong PIN entries

    /**
     * These two codes have no description here. They still take part in fromInt lookup.
     */
    LOCK_SENSOR_SYNC(9704),

    LOCK_SENSOR_UNSYNC(9705),

    AGENT_VIEWED_LIVESTREAM(1171), // Agent Viewed Livestream

    AGENT_INTERACTION(1172), // Agent interacted with livestream

    PRE_ALARM(1901), // A nearby smoke detector has triggered an alarm

    MFA_CONFIRMED(3450), // Successfully entered a pin to complete MFA

    /**
     * Acts as the fallback for fromInt, so it has to stay present.
     */
    UNKNOWN(0);

    /**
     * Only settled arm and disarm states count; countdown codes such as SYSTEM_HOME_COUNTDOWN and
     * alarm codes return false.
     */
    fun isSystemActivity(): Boolean =
        when (this) {
            // SYSTEM_AWAY_COUNTDOWN_APP and SYSTEM_AWAY2_COUNTDOWN_APP are left out along with the
            // other countdowns, while SYSTEM_HOME and SYSTEM_HOME2 are included.
            SYSTEM_AWAY, SYSTEM_AWAY_APP,
            SYSTEM_AWAY2, SYSTEM_AWAY2_APP,
            SYSTEM_HOME, SYSTEM_HOME2,
            SYSTEM_DISARMED, SYSTEM_DISARMED_APP -> true
            else -> false
        }

    companion object {
        @JvmStatic
        fun fromInt(value: Int): EventCid = entries.firstOrNull { cid -> cid.value == value } ?: UNKNOWN
    }
}
