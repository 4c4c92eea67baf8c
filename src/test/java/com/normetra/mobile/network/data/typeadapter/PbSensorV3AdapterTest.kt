/*
 * Reads sensor JSON through yodaGson into PbSensorV3 and writes it back, checking how numeric and
 * string codes become enums, how nested setting, status, flags and battery objects become flat
 * properties, and how unknown or missing values become defaults. The first test goes from JSON to
 * object; the second goes from object to JSON tree and checks the wire keys.
 */
package com.normetra.mobile.network.data.typeadapter

import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.data.PbSensorV3
import com.normetra.mobile.network.yodaservice.yodaGson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A sensor of the SS3 sensor list as the app's own Gson (yodaGson) reads and writes it. */
@RunWith(RobolectricTestRunner::class)
class PbSensorV3AdapterTest {

    private val gson = yodaGson()

    private fun read(json: String) = gson.fromJson(json, PbSensorV3::class.java)

    @Test
    fun sensorJsonMapsCodesFlagsAndUnknownValues() {
        // futureField is an extra key the adapter has to skip without failing the read.
        val sensor = read(
            """{"serial":"a1b2","name":"Front door","type":16,"futureField":{"x":1},
               "setting":{"entryBeeps":2,"alarmVolume":9},
               "status":{"lockState":1,"lockJamState":7,"triggered":true},
               "flags":{"offline":true,"lowBattery":false},
               "battery":{"level":"OK"},"sensorRssi":{"level":"GOOD"}}"""
        )
        assertEquals("a1b2", sensor.serial)
        assertEquals(PbSensorType.LOCK, sensor.type)
        // entryBeeps 2 maps to MEDIUM, while alarmVolume 9 has no matching setting and becomes
        // UNKNOWN_VOLUME_SETTING instead of failing.
        assertEquals(PbSensorV3.VolumeSetting.MEDIUM, sensor.entryBeeps)
        assertEquals(PbSensorV3.VolumeSetting.UNKNOWN_VOLUME_SETTING, sensor.alarmVolume)
        assertEquals(PbSensorV3.LockState.LOCKED, sensor.lockState)
        // lockJamState 7 likewise has no match and falls back to the unknown value.
        assertEquals(PbSensorV3.LockJamState.UNKNOWN_LOCK_JAM_STATE, sensor.lockJamState)
        assertTrue(sensor.triggered)
        assertFalse("offline:true is stored as online = false", sensor.online)
        // The battery string "OK" maps to BATTERY_HIGH, so the wire names and the enum names
        // differ.
        assertEquals(PbSensorV3.BatteryLevel.BATTERY_HIGH, sensor.batteryLevel)
        assertEquals(PbSensorV3.RSSILevel.RSSI_GOOD, sensor.rssiLevel)
        // With no exitBeeps key in the setting, hasExitBeeps is expected to be false.
        assertFalse(sensor.hasExitBeeps())

        // The sensor type codes are not the enum's order: doorbell -2, pin pad 253, unused 15.
        assertEquals(PbSensorType.DOORBELL_CAMERA, read("""{"type":-2}""").type)
        assertEquals(PbSensorType.PIN_PAD, read("""{"type":253}""").type)
        assertEquals(PbSensorType.UNKNOWN_SENSOR_TYPE, read("""{"type":15}""").type)
    }

    @Test
    fun sensorWrittenBackKeepsTheWireForm() {
        val tree = gson.toJsonTree(
            read("""{"serial":"a1b2","type":-2,"setting":{"doorChime":3},"status":{"lockState":2},"battery":{"level":"LOW"}}""")
        ).asJsonObject
        // The doorbell's code -2 is written back as -2, not as the enum's position.
        assertEquals(-2, tree["type"].asInt)
        assertEquals(3, tree["setting"].asJsonObject["doorChime"].asInt)
        assertFalse("unset settings are left out", tree["setting"].asJsonObject.has("alarmVolume"))
        assertEquals(2, tree["status"].asJsonObject["lockState"].asInt)
        assertEquals("LOW", tree["battery"].asJsonObject["level"].asString)
        assertTrue("an unset online flag is written as offline", tree["flags"].asJsonObject["offline"].asBoolean)
    }
}
