/*
 * Builds and edits `PbSensorV3` protobuf messages through a Kotlin block syntax instead of chained
 * builder calls. A `Dsl` instance wraps one `PbSensorV3.Builder`, and every property, clear
 * function and has function forwards straight to that builder, so the `Dsl` keeps no state of its
 * own. `pbSensorV3` starts the block from a fresh builder, and `copy` starts it from an existing
 * message's `toBuilder`. Both then run the caller's block against the `Dsl` and finish with
 * `_build`. Every change must happen inside the block, because `_build` runs last and the
 * resulting message is immutable.
 */
package com.normetra.mobile.network.data

/**
 * The opt-in lets this object use protobuf's restricted Kotlin API. `ProtoDslMarker` is a DSL
 * marker, so inside nested blocks Kotlin will not resolve a property to an outer receiver without
 * an explicit label.
 */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@com.google.protobuf.kotlin.ProtoDslMarker
public object PbSensorV3Kt {
  /**
   * Each `Dsl` holds exactly one builder, which is set once through the constructor and never
   * replaced. Every accessor below reads or mutates that builder in place. The constructor is
   * private, so the companion's `_create` is the only way to get an instance.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.normetra.mobile.network.data.PbSensorV3.Builder
  ) {
    /**
     * `_create` wraps the given builder without copying it, so every assignment made through the
     * `Dsl` lands on the caller's builder. `JvmSynthetic` hides it from Java source, and
     * `PublishedApi` lets public inline code reference it even though it is internal.
     */
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.normetra.mobile.network.data.PbSensorV3.Builder): Dsl = Dsl(builder)
    }

    /**
     * Returns a message built from the builder's state at the moment of the call. Later changes to
     * the builder do not reach the returned message, because protobuf messages are immutable.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.normetra.mobile.network.data.PbSensorV3 = _builder.build()

    /**
     * This is a plain field with no has function, so a reader cannot tell a cleared field from one
     * assigned the default value. The Kotlin type is non-null, so null cannot be assigned from
     * Kotlin.
     */
    public var serial: kotlin.String
      /**
       * `JvmName` fixes the JVM accessor names to `getSerial` and `setSerial` for Java callers,
       * and every accessor below follows the same pattern.
       */
      @JvmName("getSerial")
      get() = _builder.getSerial()
      @JvmName("setSerial")
      set(value) {
        _builder.setSerial(value)
      }
    /**
     * Resets only this field in the underlying builder to its default and leaves all other fields
     * as they are.
     */
    public fun clearSerial() {
      _builder.clearSerial()
    }

    public var name: kotlin.String
      @JvmName("getName")
      get() = _builder.getName()
      @JvmName("setName")
      set(value) {
        _builder.setName(value)
      }
    public fun clearName() {
      _builder.clearName()
    }

    /**
     * Typed view of an open enum field. If the stored number matches none of `PbSensorType`'s
     * constants, the getter returns the enum's `UNRECOGNIZED` constant instead of failing.
     */
    public var type: com.normetra.mobile.network.data.PbSensorType
      @JvmName("getType")
      get() = _builder.getType()
      @JvmName("setType")
      set(value) {
        _builder.setType(value)
      }
      /**
       * `typeValue` and `type` address the same field, so assigning either overwrites the other.
       * For example, setting `typeValue = 3` makes `type` read whichever constant has number 3.
       * Use `typeValue` to keep numbers the enum does not know.
       */
      public var typeValue: kotlin.Int
        @JvmName("getTypeValue")
        get() = _builder.getTypeValue()
        @JvmName("setTypeValue")
        set(value) {
          _builder.setTypeValue(value)
        }
    /**
     * Clears the single field behind both `type` and `typeValue`.
     */
    public fun clearType() {
      _builder.clearType()
    }

    /**
     * Like `serial`, `name`, `online` and `lowBattery`, this has no presence tracking, so an unset
     * field and one set to zero read the same.
     */
    public var groupId: kotlin.Int
      @JvmName("getGroupId")
      get() = _builder.getGroupId()
      @JvmName("setGroupId")
      set(value) {
        _builder.setGroupId(value)
      }
    public fun clearGroupId() {
      _builder.clearGroupId()
    }

    public var online: kotlin.Boolean
      @JvmName("getOnline")
      get() = _builder.getOnline()
      @JvmName("setOnline")
      set(value) {
        _builder.setOnline(value)
      }
    public fun clearOnline() {
      _builder.clearOnline()
    }

    public var lowBattery: kotlin.Boolean
      @JvmName("getLowBattery")
      get() = _builder.getLowBattery()
      @JvmName("setLowBattery")
      set(value) {
        _builder.setLowBattery(value)
      }
    public fun clearLowBattery() {
      _builder.clearLowBattery()
    }

    /**
     * Every field from here to the end has a has function, which means the builder tracks
     * presence. After any assignment, even of the default value, `hasFirmwareVersion` returns
     * true, and only `clearFirmwareVersion` makes it false again.
     */
    public var firmwareVersion: kotlin.String
      @JvmName("getFirmwareVersion")
      get() = _builder.getFirmwareVersion()
      @JvmName("setFirmwareVersion")
      set(value) {
        _builder.setFirmwareVersion(value)
      }
    public fun clearFirmwareVersion() {
      _builder.clearFirmwareVersion()
    }
    /**
     * Check this before trusting the getter, because the getter of an unset field still returns a
     * default value.
     */
    public fun hasFirmwareVersion(): kotlin.Boolean {
      return _builder.hasFirmwareVersion()
    }

    /**
     * Works the same way as `firmwareVersion`. The two strings are stored independently and
     * nothing here compares them.
     */
    public var bootVersion: kotlin.String
      @JvmName("getBootVersion")
      get() = _builder.getBootVersion()
      @JvmName("setBootVersion")
      set(value) {
        _builder.setBootVersion(value)
      }
    public fun clearBootVersion() {
      _builder.clearBootVersion()
    }
    public fun hasBootVersion(): kotlin.Boolean {
      return _builder.hasBootVersion()
    }

    /**
     * A 64-bit field with presence. The setter accepts any Long and nothing orders it against
     * `nextCalibration`.
     */
    public var lastCalibration: kotlin.Long
      @JvmName("getLastCalibration")
      get() = _builder.getLastCalibration()
      @JvmName("setLastCalibration")
      set(value) {
        _builder.setLastCalibration(value)
      }
    public fun clearLastCalibration() {
      _builder.clearLastCalibration()
    }
    public fun hasLastCalibration(): kotlin.Boolean {
      return _builder.hasLastCalibration()
    }

    /**
     * Stored like `lastCalibration`, and no check ties the two values together.
     */
    public var nextCalibration: kotlin.Long
      @JvmName("getNextCalibration")
      get() = _builder.getNextCalibration()
      @JvmName("setNextCalibration")
      set(value) {
        _builder.setNextCalibration(value)
      }
    public fun clearNextCalibration() {
      _builder.clearNextCalibration()
    }
    public fun hasNextCalibration(): kotlin.Boolean {
      return _builder.hasNextCalibration()
    }

    /**
     * The getter alone cannot separate an unset alarm from one set to zero, so pair it with
     * `hasAlarm`.
     */
    public var alarm: kotlin.Int
      @JvmName("getAlarm")
      get() = _builder.getAlarm()
      @JvmName("setAlarm")
      set(value) {
        _builder.setAlarm(value)
      }
    public fun clearAlarm() {
      _builder.clearAlarm()
    }
    public fun hasAlarm(): kotlin.Boolean {
      return _builder.hasAlarm()
    }

    public var lowPowerMode: kotlin.Boolean
      @JvmName("getLowPowerMode")
      get() = _builder.getLowPowerMode()
      @JvmName("setLowPowerMode")
      set(value) {
        _builder.setLowPowerMode(value)
      }
    public fun clearLowPowerMode() {
      _builder.clearLowPowerMode()
    }
    public fun hasLowPowerMode(): kotlin.Boolean {
      return _builder.hasLowPowerMode()
    }

    /**
     * Stored on its own, and setting it changes no other flag such as `lowPowerMode` or
     * `instantTrigger`.
     */
    public var disarmEnabled: kotlin.Boolean
      @JvmName("getDisarmEnabled")
      get() = _builder.getDisarmEnabled()
      @JvmName("setDisarmEnabled")
      set(value) {
        _builder.setDisarmEnabled(value)
      }
    public fun clearDisarmEnabled() {
      _builder.clearDisarmEnabled()
    }
    public fun hasDisarmEnabled(): kotlin.Boolean {
      return _builder.hasDisarmEnabled()
    }

    /**
     * Typed accessor for a `VolumeSetting` enum nested in `PbSensorV3`. `exitBeeps`, `doorChime`
     * and `alarmVolume` below follow the same pattern of an enum plus a Value accessor.
     */
    public var entryBeeps: com.normetra.mobile.network.data.PbSensorV3.VolumeSetting
      @JvmName("getEntryBeeps")
      get() = _builder.getEntryBeeps()
      @JvmName("setEntryBeeps")
      set(value) {
        _builder.setEntryBeeps(value)
      }
      /**
       * Raw number for the `entryBeeps` field. Both names write the one field, and `hasEntryBeeps`
       * becomes true after setting either.
       */
      public var entryBeepsValue: kotlin.Int
        @JvmName("getEntryBeepsValue")
        get() = _builder.getEntryBeepsValue()
        @JvmName("setEntryBeepsValue")
        set(value) {
          _builder.setEntryBeepsValue(value)
        }
    /**
     * Clears the field behind both `entryBeeps` and `entryBeepsValue`, after which `hasEntryBeeps`
     * returns false.
     */
    public fun clearEntryBeeps() {
      _builder.clearEntryBeeps()
    }
    public fun hasEntryBeeps(): kotlin.Boolean {
      return _builder.hasEntryBeeps()
    }

    public var exitBeeps: com.normetra.mobile.network.data.PbSensorV3.VolumeSetting
      @JvmName("getExitBeeps")
      get() = _builder.getExitBeeps()
      @JvmName("setExitBeeps")
      set(value) {
        _builder.setExitBeeps(value)
      }
      public var exitBeepsValue: kotlin.Int
        @JvmName("getExitBeepsValue")
        get() = _builder.getExitBeepsValue()
        @JvmName("setExitBeepsValue")
        set(value) {
          _builder.setExitBeepsValue(value)
        }
    public fun clearExitBeeps() {
      _builder.clearExitBeeps()
    }
    public fun hasExitBeeps(): kotlin.Boolean {
      return _builder.hasExitBeeps()
    }

    public var doorChime: com.normetra.mobile.network.data.PbSensorV3.VolumeSetting
      @JvmName("getDoorChime")
      get() = _builder.getDoorChime()
      @JvmName("setDoorChime")
      set(value) {
        _builder.setDoorChime(value)
      }
      public var doorChimeValue: kotlin.Int
        @JvmName("getDoorChimeValue")
        get() = _builder.getDoorChimeValue()
        @JvmName("setDoorChimeValue")
        set(value) {
          _builder.setDoorChimeValue(value)
        }
    public fun clearDoorChime() {
      _builder.clearDoorChime()
    }
    public fun hasDoorChime(): kotlin.Boolean {
      return _builder.hasDoorChime()
    }

    public var alarmVolume: com.normetra.mobile.network.data.PbSensorV3.VolumeSetting
      @JvmName("getAlarmVolume")
      get() = _builder.getAlarmVolume()
      @JvmName("setAlarmVolume")
      set(value) {
        _builder.setAlarmVolume(value)
      }
      public var alarmVolumeValue: kotlin.Int
        @JvmName("getAlarmVolumeValue")
        get() = _builder.getAlarmVolumeValue()
        @JvmName("setAlarmVolumeValue")
        set(value) {
          _builder.setAlarmVolumeValue(value)
        }
    public fun clearAlarmVolume() {
      _builder.clearAlarmVolume()
    }
    public fun hasAlarmVolume(): kotlin.Boolean {
      return _builder.hasAlarmVolume()
    }

    /**
     * `off`, `home`, `home2`, `away` and `away2` are independent Int fields with presence. Their
     * setters store any Int without a range check.
     */
    public var off: kotlin.Int
      @JvmName("getOff")
      get() = _builder.getOff()
      @JvmName("setOff")
      set(value) {
        _builder.setOff(value)
      }
    public fun clearOff() {
      _builder.clearOff()
    }
    public fun hasOff(): kotlin.Boolean {
      return _builder.hasOff()
    }

    public var home: kotlin.Int
      @JvmName("getHome")
      get() = _builder.getHome()
      @JvmName("setHome")
      set(value) {
        _builder.setHome(value)
      }
    public fun clearHome() {
      _builder.clearHome()
    }
    public fun hasHome(): kotlin.Boolean {
      return _builder.hasHome()
    }

    public var home2: kotlin.Int
      @JvmName("getHome2")
      get() = _builder.getHome2()
      @JvmName("setHome2")
      set(value) {
        _builder.setHome2(value)
      }
    public fun clearHome2() {
      _builder.clearHome2()
    }
    public fun hasHome2(): kotlin.Boolean {
      return _builder.hasHome2()
    }

    public var away: kotlin.Int
      @JvmName("getAway")
      get() = _builder.getAway()
      @JvmName("setAway")
      set(value) {
        _builder.setAway(value)
      }
    public fun clearAway() {
      _builder.clearAway()
    }
    public fun hasAway(): kotlin.Boolean {
      return _builder.hasAway()
    }

    public var away2: kotlin.Int
      @JvmName("getAway2")
      get() = _builder.getAway2()
      @JvmName("setAway2")
      set(value) {
        _builder.setAway2(value)
      }
    public fun clearAway2() {
      _builder.clearAway2()
    }
    public fun hasAway2(): kotlin.Boolean {
      return _builder.hasAway2()
    }

    public var instantTrigger: kotlin.Boolean
      @JvmName("getInstantTrigger")
      get() = _builder.getInstantTrigger()
      @JvmName("setInstantTrigger")
      set(value) {
        _builder.setInstantTrigger(value)
      }
    public fun clearInstantTrigger() {
      _builder.clearInstantTrigger()
    }
    public fun hasInstantTrigger(): kotlin.Boolean {
      return _builder.hasInstantTrigger()
    }

    /**
     * `lowTemp` and `highTemp` are stored as given, and nothing here checks that `lowTemp` is
     * below `highTemp`.
     */
    public var lowTemp: kotlin.Int
      @JvmName("getLowTemp")
      get() = _builder.getLowTemp()
      @JvmName("setLowTemp")
      set(value) {
        _builder.setLowTemp(value)
      }
    public fun clearLowTemp() {
      _builder.clearLowTemp()
    }
    public fun hasLowTemp(): kotlin.Boolean {
      return _builder.hasLowTemp()
    }

    public var highTemp: kotlin.Int
      @JvmName("getHighTemp")
      get() = _builder.getHighTemp()
      @JvmName("setHighTemp")
      set(value) {
        _builder.setHighTemp(value)
      }
    public fun clearHighTemp() {
      _builder.clearHighTemp()
    }
    public fun hasHighTemp(): kotlin.Boolean {
      return _builder.hasHighTemp()
    }

    /**
     * `autoLock`, `awayToOff` and `homeToOff` are Int fields with presence that pass through to
     * the builder unchanged.
     */
    public var autoLock: kotlin.Int
      @JvmName("getAutoLock")
      get() = _builder.getAutoLock()
      @JvmName("setAutoLock")
      set(value) {
        _builder.setAutoLock(value)
      }
    public fun clearAutoLock() {
      _builder.clearAutoLock()
    }
    public fun hasAutoLock(): kotlin.Boolean {
      return _builder.hasAutoLock()
    }

    public var awayToOff: kotlin.Int
      @JvmName("getAwayToOff")
      get() = _builder.getAwayToOff()
      @JvmName("setAwayToOff")
      set(value) {
        _builder.setAwayToOff(value)
      }
    public fun clearAwayToOff() {
      _builder.clearAwayToOff()
    }
    public fun hasAwayToOff(): kotlin.Boolean {
      return _builder.hasAwayToOff()
    }

    public var homeToOff: kotlin.Int
      @JvmName("getHomeToOff")
      get() = _builder.getHomeToOff()
      @JvmName("setHomeToOff")
      set(value) {
        _builder.setHomeToOff(value)
      }
    public fun clearHomeToOff() {
      _builder.clearHomeToOff()
    }
    public fun hasHomeToOff(): kotlin.Boolean {
      return _builder.hasHomeToOff()
    }

    /**
     * `sensitivity` (Int) and `lowSensitivity` (Boolean) are separate fields, so setting one does
     * not change the other.
     */
    public var sensitivity: kotlin.Int
      @JvmName("getSensitivity")
      get() = _builder.getSensitivity()
      @JvmName("setSensitivity")
      set(value) {
        _builder.setSensitivity(value)
      }
    public fun clearSensitivity() {
      _builder.clearSensitivity()
    }
    public fun hasSensitivity(): kotlin.Boolean {
      return _builder.hasSensitivity()
    }

    public var announceName: kotlin.Boolean
      @JvmName("getAnnounceName")
      get() = _builder.getAnnounceName()
      @JvmName("setAnnounceName")
      set(value) {
        _builder.setAnnounceName(value)
      }
    public fun clearAnnounceName() {
      _builder.clearAnnounceName()
    }
    public fun hasAnnounceName(): kotlin.Boolean {
      return _builder.hasAnnounceName()
    }

    /**
     * Status flags such as `triggered`, `malfunction`, `tamper` and `endOfLife` are independent
     * booleans. False with has true means the flag was explicitly set false; false with has false
     * means it was never set.
     */
    public var triggered: kotlin.Boolean
      @JvmName("getTriggered")
      get() = _builder.getTriggered()
      @JvmName("setTriggered")
      set(value) {
        _builder.setTriggered(value)
      }
    public fun clearTriggered() {
      _builder.clearTriggered()
    }
    public fun hasTriggered(): kotlin.Boolean {
      return _builder.hasTriggered()
    }

    /**
     * An Int with presence, stored unchanged. It is not compared against `lowTemp` or `highTemp`
     * here.
     */
    public var temperature: kotlin.Int
      @JvmName("getTemperature")
      get() = _builder.getTemperature()
      @JvmName("setTemperature")
      set(value) {
        _builder.setTemperature(value)
      }
    public fun clearTemperature() {
      _builder.clearTemperature()
    }
    public fun hasTemperature(): kotlin.Boolean {
      return _builder.hasTemperature()
    }

    public var malfunction: kotlin.Boolean
      @JvmName("getMalfunction")
      get() = _builder.getMalfunction()
      @JvmName("setMalfunction")
      set(value) {
        _builder.setMalfunction(value)
      }
    public fun clearMalfunction() {
      _builder.clearMalfunction()
    }
    public fun hasMalfunction(): kotlin.Boolean {
      return _builder.hasMalfunction()
    }

    public var tamper: kotlin.Boolean
      @JvmName("getTamper")
      get() = _builder.getTamper()
      @JvmName("setTamper")
      set(value) {
        _builder.setTamper(value)
      }
    public fun clearTamper() {
      _builder.clearTamper()
    }
    public fun hasTamper(): kotlin.Boolean {
      return _builder.hasTamper()
    }

    public var lowSensitivity: kotlin.Boolean
      @JvmName("getLowSensitivity")
      get() = _builder.getLowSensitivity()
      @JvmName("setLowSensitivity")
      set(value) {
        _builder.setLowSensitivity(value)
      }
    public fun clearLowSensitivity() {
      _builder.clearLowSensitivity()
    }
    public fun hasLowSensitivity(): kotlin.Boolean {
      return _builder.hasLowSensitivity()
    }

    public var endOfLife: kotlin.Boolean
      @JvmName("getEndOfLife")
      get() = _builder.getEndOfLife()
      @JvmName("setEndOfLife")
      set(value) {
        _builder.setEndOfLife(value)
      }
    public fun clearEndOfLife() {
      _builder.clearEndOfLife()
    }
    public fun hasEndOfLife(): kotlin.Boolean {
      return _builder.hasEndOfLife()
    }

    public var test: kotlin.Boolean
      @JvmName("getTest")
      get() = _builder.getTest()
      @JvmName("setTest")
      set(value) {
        _builder.setTest(value)
      }
    public fun clearTest() {
      _builder.clearTest()
    }
    public fun hasTest(): kotlin.Boolean {
      return _builder.hasTest()
    }

    /**
     * A string with presence, so unlike `serial` and `name`, `hasLastUpdated` can tell an assigned
     * default apart from an unset field.
     */
    public var lastUpdated: kotlin.String
      @JvmName("getLastUpdated")
      get() = _builder.getLastUpdated()
      @JvmName("setLastUpdated")
      set(value) {
        _builder.setLastUpdated(value)
      }
    public fun clearLastUpdated() {
      _builder.clearLastUpdated()
    }
    public fun hasLastUpdated(): kotlin.Boolean {
      return _builder.hasLastUpdated()
    }

    public var pinPadOffline: kotlin.Boolean
      @JvmName("getPinPadOffline")
      get() = _builder.getPinPadOffline()
      @JvmName("setPinPadOffline")
      set(value) {
        _builder.setPinPadOffline(value)
      }
    public fun clearPinPadOffline() {
      _builder.clearPinPadOffline()
    }
    public fun hasPinPadOffline(): kotlin.Boolean {
      return _builder.hasPinPadOffline()
    }

    /**
     * `pinPadLowBattery`, `lockLowBattery` and the top-level `lowBattery` are three distinct
     * fields, and setting one leaves the others alone.
     */
    public var pinPadLowBattery: kotlin.Boolean
      @JvmName("getPinPadLowBattery")
      get() = _builder.getPinPadLowBattery()
      @JvmName("setPinPadLowBattery")
      set(value) {
        _builder.setPinPadLowBattery(value)
      }
    public fun clearPinPadLowBattery() {
      _builder.clearPinPadLowBattery()
    }
    public fun hasPinPadLowBattery(): kotlin.Boolean {
      return _builder.hasPinPadLowBattery()
    }

    public var lockDisabled: kotlin.Boolean
      @JvmName("getLockDisabled")
      get() = _builder.getLockDisabled()
      @JvmName("setLockDisabled")
      set(value) {
        _builder.setLockDisabled(value)
      }
    public fun clearLockDisabled() {
      _builder.clearLockDisabled()
    }
    public fun hasLockDisabled(): kotlin.Boolean {
      return _builder.hasLockDisabled()
    }

    /**
     * `calibrationErrDelta` and `calibrationErrZero` are separate Int fields, each with its own
     * presence bit.
     */
    public var calibrationErrDelta: kotlin.Int
      @JvmName("getCalibrationErrDelta")
      get() = _builder.getCalibrationErrDelta()
      @JvmName("setCalibrationErrDelta")
      set(value) {
        _builder.setCalibrationErrDelta(value)
      }
    public fun clearCalibrationErrDelta() {
      _builder.clearCalibrationErrDelta()
    }
    public fun hasCalibrationErrDelta(): kotlin.Boolean {
      return _builder.hasCalibrationErrDelta()
    }

    public var calibrationErrZero: kotlin.Int
      @JvmName("getCalibrationErrZero")
      get() = _builder.getCalibrationErrZero()
      @JvmName("setCalibrationErrZero")
      set(value) {
        _builder.setCalibrationErrZero(value)
      }
    public fun clearCalibrationErrZero() {
      _builder.clearCalibrationErrZero()
    }
    public fun hasCalibrationErrZero(): kotlin.Boolean {
      return _builder.hasCalibrationErrZero()
    }

    public var lockLowBattery: kotlin.Boolean
      @JvmName("getLockLowBattery")
      get() = _builder.getLockLowBattery()
      @JvmName("setLockLowBattery")
      set(value) {
        _builder.setLockLowBattery(value)
      }
    public fun clearLockLowBattery() {
      _builder.clearLockLowBattery()
    }
    public fun hasLockLowBattery(): kotlin.Boolean {
      return _builder.hasLockLowBattery()
    }

    /**
     * `lockState`, `lockJamState` and `pinPadState` each pair an enum nested in `PbSensorV3` with
     * a Value accessor for the same field.
     */
    public var lockState: com.normetra.mobile.network.data.PbSensorV3.LockState
      @JvmName("getLockState")
      get() = _builder.getLockState()
      @JvmName("setLockState")
      set(value) {
        _builder.setLockState(value)
      }
      /**
       * A number that is not one of `LockState`'s constants is kept as written. Reading
       * `lockState` then gives `UNRECOGNIZED`, while `lockStateValue` returns the number.
       */
      public var lockStateValue: kotlin.Int
        @JvmName("getLockStateValue")
        get() = _builder.getLockStateValue()
        @JvmName("setLockStateValue")
        set(value) {
          _builder.setLockStateValue(value)
        }
    public fun clearLockState() {
      _builder.clearLockState()
    }
    public fun hasLockState(): kotlin.Boolean {
      return _builder.hasLockState()
    }

    public var lockJamState: com.normetra.mobile.network.data.PbSensorV3.LockJamState
      @JvmName("getLockJamState")
      get() = _builder.getLockJamState()
      @JvmName("setLockJamState")
      set(value) {
        _builder.setLockJamState(value)
      }
      public var lockJamStateValue: kotlin.Int
        @JvmName("getLockJamStateValue")
        get() = _builder.getLockJamStateValue()
        @JvmName("setLockJamStateValue")
        set(value) {
          _builder.setLockJamStateValue(value)
        }
    public fun clearLockJamState() {
      _builder.clearLockJamState()
    }
    public fun hasLockJamState(): kotlin.Boolean {
      return _builder.hasLockJamState()
    }

    public var pinPadState: com.normetra.mobile.network.data.PbSensorV3.PinPadState
      @JvmName("getPinPadState")
      get() = _builder.getPinPadState()
      @JvmName("setPinPadState")
      set(value) {
        _builder.setPinPadState(value)
      }
      public var pinPadStateValue: kotlin.Int
        @JvmName("getPinPadStateValue")
        get() = _builder.getPinPadStateValue()
        @JvmName("setPinPadStateValue")
        set(value) {
          _builder.setPinPadStateValue(value)
        }
    public fun clearPinPadState() {
      _builder.clearPinPadState()
    }
    public fun hasPinPadState(): kotlin.Boolean {
      return _builder.hasPinPadState()
    }

    /**
     * A string with presence that is stored verbatim, with no format check here.
     */
    public var lastSensorMetricsEvent: kotlin.String
      @JvmName("getLastSensorMetricsEvent")
      get() = _builder.getLastSensorMetricsEvent()
      @JvmName("setLastSensorMetricsEvent")
      set(value) {
        _builder.setLastSensorMetricsEvent(value)
      }
    public fun clearLastSensorMetricsEvent() {
      _builder.clearLastSensorMetricsEvent()
    }
    public fun hasLastSensorMetricsEvent(): kotlin.Boolean {
      return _builder.hasLastSensorMetricsEvent()
    }

    /**
     * `batteryLevel` (enum) and `batteryVoltage` (Int) are stored separately, and nothing here
     * derives one from the other.
     */
    public var batteryLevel: com.normetra.mobile.network.data.PbSensorV3.BatteryLevel
      @JvmName("getBatteryLevel")
      get() = _builder.getBatteryLevel()
      @JvmName("setBatteryLevel")
      set(value) {
        _builder.setBatteryLevel(value)
      }
      /**
       * Raw number of the `batteryLevel` field, sharing storage and presence with the enum
       * accessor.
       */
      public var batteryLevelValue: kotlin.Int
        @JvmName("getBatteryLevelValue")
        get() = _builder.getBatteryLevelValue()
        @JvmName("setBatteryLevelValue")
        set(value) {
          _builder.setBatteryLevelValue(value)
        }
    public fun clearBatteryLevel() {
      _builder.clearBatteryLevel()
    }
    public fun hasBatteryLevel(): kotlin.Boolean {
      return _builder.hasBatteryLevel()
    }

    public var batteryVoltage: kotlin.Int
      @JvmName("getBatteryVoltage")
      get() = _builder.getBatteryVoltage()
      @JvmName("setBatteryVoltage")
      set(value) {
        _builder.setBatteryVoltage(value)
      }
    public fun clearBatteryVoltage() {
      _builder.clearBatteryVoltage()
    }
    public fun hasBatteryVoltage(): kotlin.Boolean {
      return _builder.hasBatteryVoltage()
    }

    /**
     * `sensorToBasestation` and `basestationToSensor` are two independent Int fields with
     * presence. `rssiLevel` below is a third field and is not computed from either.
     */
    public var sensorToBasestation: kotlin.Int
      @JvmName("getSensorToBasestation")
      get() = _builder.getSensorToBasestation()
      @JvmName("setSensorToBasestation")
      set(value) {
        _builder.setSensorToBasestation(value)
      }
    public fun clearSensorToBasestation() {
      _builder.clearSensorToBasestation()
    }
    public fun hasSensorToBasestation(): kotlin.Boolean {
      return _builder.hasSensorToBasestation()
    }

    public var basestationToSensor: kotlin.Int
      @JvmName("getBasestationToSensor")
      get() = _builder.getBasestationToSensor()
      @JvmName("setBasestationToSensor")
      set(value) {
        _builder.setBasestationToSensor(value)
      }
    public fun clearBasestationToSensor() {
      _builder.clearBasestationToSensor()
    }
    public fun hasBasestationToSensor(): kotlin.Boolean {
      return _builder.hasBasestationToSensor()
    }

    public var rssiLevel: com.normetra.mobile.network.data.PbSensorV3.RSSILevel
      @JvmName("getRssiLevel")
      get() = _builder.getRssiLevel()
      @JvmName("setRssiLevel")
      set(value) {
        _builder.setRssiLevel(value)
      }
      /**
       * Raw number of the `rssiLevel` field. Assigning it replaces whatever the enum accessor
       * stored.
       */
      public var rssiLevelValue: kotlin.Int
        @JvmName("getRssiLevelValue")
        get() = _builder.getRssiLevelValue()
        @JvmName("setRssiLevelValue")
        set(value) {
          _builder.setRssiLevelValue(value)
        }
    /**
     * Clears the field behind `rssiLevel` and `rssiLevelValue`, after which `hasRssiLevel` returns
     * false.
     */
    public fun clearRssiLevel() {
      _builder.clearRssiLevel()
    }
    public fun hasRssiLevel(): kotlin.Boolean {
      return _builder.hasRssiLevel()
    }
  }
}


/**
 * Creates a message from an empty builder, so any field the block does not touch stays unset. For
 * example, `pbSensorV3 { online = true; alarm = 0 }` yields `online` true, `hasAlarm()` true with
 * `alarm` 0, and `hasFirmwareVersion()` false. The JVM name starts with a hyphen, which Java
 * source cannot call, so Kotlin callers use `pbSensorV3`.
 */
@kotlin.jvm.JvmName("-initializepbSensorV3")
fun pbSensorV3(
  block: com.normetra.mobile.network.data.PbSensorV3Kt.Dsl.() -> Unit
): com.normetra.mobile.network.data.PbSensorV3 =
  com.normetra.mobile.network.data.PbSensorV3Kt.Dsl._create(
    com.normetra.mobile.network.data.PbSensorV3.newBuilder()
  ).apply { block() }._build()

/**
 * Starts from `toBuilder`, so every field of the receiver is carried over and the block only needs
 * to change what differs. The receiver itself is left unchanged. For example, `s.copy {
 * clearAlarm() }` returns a message equal to `s` except that `hasAlarm()` is false.
 */
fun com.normetra.mobile.network.data.PbSensorV3.copy(
  block: com.normetra.mobile.network.data.PbSensorV3Kt.Dsl.() -> Unit
): com.normetra.mobile.network.data.PbSensorV3 =
  com.normetra.mobile.network.data.PbSensorV3Kt.Dsl._create(
    this.toBuilder()
  ).apply { block() }._build()
