package com.normetra.mobile.network.data;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class PbSensorV3 extends GeneratedMessageLite<PbSensorV3, PbSensorV3.Builder> implements PbSensorV3OrBuilder {
    public static final int ALARMVOLUME_FIELD_NUMBER = 106;
    public static final int ALARM_FIELD_NUMBER = 100;
    public static final int ANNOUNCENAME_FIELD_NUMBER = 119;
    public static final int AUTOLOCK_FIELD_NUMBER = 115;
    public static final int AWAY2_FIELD_NUMBER = 111;
    public static final int AWAYTOOFF_FIELD_NUMBER = 116;
    public static final int AWAY_FIELD_NUMBER = 110;
    public static final int BASESTATIONTOSENSOR_FIELD_NUMBER = 401;
    public static final int BATTERYLEVEL_FIELD_NUMBER = 300;
    public static final int BATTERYVOLTAGE_FIELD_NUMBER = 301;
    public static final int BOOTVERSION_FIELD_NUMBER = 8;
    public static final int CALIBRATIONERRDELTA_FIELD_NUMBER = 211;
    public static final int CALIBRATIONERRZERO_FIELD_NUMBER = 212;
    public static final int DISARMENABLED_FIELD_NUMBER = 102;
    public static final int DOORCHIME_FIELD_NUMBER = 105;
    public static final int ENDOFLIFE_FIELD_NUMBER = 205;
    public static final int ENTRYBEEPS_FIELD_NUMBER = 103;
    public static final int EXITBEEPS_FIELD_NUMBER = 104;
    public static final int FIRMWAREVERSION_FIELD_NUMBER = 7;
    public static final int GROUPID_FIELD_NUMBER = 4;
    public static final int HIGHTEMP_FIELD_NUMBER = 114;
    public static final int HOME2_FIELD_NUMBER = 109;
    public static final int HOMETOOFF_FIELD_NUMBER = 117;
    public static final int HOME_FIELD_NUMBER = 108;
    public static final int INSTANTTRIGGER_FIELD_NUMBER = 112;
    public static final int LASTCALIBRATION_FIELD_NUMBER = 9;
    public static final int LASTSENSORMETRICSEVENT_FIELD_NUMBER = 217;
    public static final int LASTUPDATED_FIELD_NUMBER = 207;
    public static final int LOCKDISABLED_FIELD_NUMBER = 210;
    public static final int LOCKJAMSTATE_FIELD_NUMBER = 215;
    public static final int LOCKLOWBATTERY_FIELD_NUMBER = 213;
    public static final int LOCKSTATE_FIELD_NUMBER = 214;
    public static final int LOWBATTERY_FIELD_NUMBER = 6;
    public static final int LOWPOWERMODE_FIELD_NUMBER = 101;
    public static final int LOWSENSITIVITY_FIELD_NUMBER = 204;
    public static final int LOWTEMP_FIELD_NUMBER = 113;
    public static final int MALFUNCTION_FIELD_NUMBER = 202;
    public static final int NAME_FIELD_NUMBER = 2;
    public static final int NEXTCALIBRATION_FIELD_NUMBER = 10;
    public static final int OFF_FIELD_NUMBER = 107;
    public static final int ONLINE_FIELD_NUMBER = 5;
    private static volatile Parser<PbSensorV3> PARSER = null;
    public static final int PINPADLOWBATTERY_FIELD_NUMBER = 209;
    public static final int PINPADOFFLINE_FIELD_NUMBER = 208;
    public static final int PINPADSTATE_FIELD_NUMBER = 216;
    public static final int RSSILEVEL_FIELD_NUMBER = 402;
    public static final int SENSITIVITY_FIELD_NUMBER = 118;
    public static final int SENSORTOBASESTATION_FIELD_NUMBER = 400;
    public static final int SERIAL_FIELD_NUMBER = 1;
    public static final int TAMPER_FIELD_NUMBER = 203;
    public static final int TEMPERATURE_FIELD_NUMBER = 201;
    public static final int TEST_FIELD_NUMBER = 206;
    public static final int TRIGGERED_FIELD_NUMBER = 200;
    public static final int TYPE_FIELD_NUMBER = 3;
    private static final PbSensorV3 DEFAULT_INSTANCE = new PbSensorV3();
    private int alarmVolume_;
    private int alarm_;
    private boolean announceName_;
    private int autoLock_;
    private int away2_;
    private int awayToOff_;
    private int away_;
    private int basestationToSensor_;
    private int batteryLevel_;
    private int batteryVoltage_;
    private int bitField0_;
    private int bitField1_;
    private int calibrationErrDelta_;
    private int calibrationErrZero_;
    private boolean disarmEnabled_;
    private int doorChime_;
    private boolean endOfLife_;
    private int entryBeeps_;
    private int exitBeeps_;
    private int groupId_;
    private int highTemp_;
    private int home2_;
    private int homeToOff_;
    private int home_;
    private boolean instantTrigger_;
    private long lastCalibration_;
    private boolean lockDisabled_;
    private int lockJamState_;
    private boolean lockLowBattery_;
    private int lockState_;
    private boolean lowBattery_;
    private boolean lowPowerMode_;
    private boolean lowSensitivity_;
    private int lowTemp_;
    private boolean malfunction_;
    private long nextCalibration_;
    private int off_;
    private boolean online_;
    private boolean pinPadLowBattery_;
    private boolean pinPadOffline_;
    private int pinPadState_;
    private int rssiLevel_;
    private int sensitivity_;
    private int sensorToBasestation_;
    private boolean tamper_;
    private int temperature_;
    private boolean test_;
    private boolean triggered_;
    private int type_;
    private String serial_ = "";
    private String name_ = "";
    private String firmwareVersion_ = "";
    private String bootVersion_ = "";
    private String lastUpdated_ = "";
    private String lastSensorMetricsEvent_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(PbSensorV3.class, DEFAULT_INSTANCE);
    }

    public enum BatteryLevel implements Internal.EnumLite {
        UNKNOWN_BATTERY_LEVEL(0),
        BATTERY_LOW(1),
        BATTERY_CRITICAL(2),
        BATTERY_HIGH(3),
        UNRECOGNIZED(-1);
        
        public static final int BATTERY_CRITICAL_VALUE = 2;
        public static final int BATTERY_HIGH_VALUE = 3;
        public static final int BATTERY_LOW_VALUE = 1;
        public static final int UNKNOWN_BATTERY_LEVEL_VALUE = 0;
        private static final Internal.EnumLiteMap<BatteryLevel> internalValueMap = new Internal.EnumLiteMap<BatteryLevel>() {
            public BatteryLevel findValueByNumber(int number) {
                return BatteryLevel.forNumber(number);
            }
        };
        private final int value;

        private static final class BatteryLevelVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new BatteryLevelVerifier();

            private BatteryLevelVerifier() {
            }

            public boolean isInRange(int number) {
                return BatteryLevel.forNumber(number) != null;
            }
        }

        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static BatteryLevel valueOf(int value2) {
            return forNumber(value2);
        }

        public static BatteryLevel forNumber(int value2) {
            if (value2 == 0) {
                return UNKNOWN_BATTERY_LEVEL;
            }
            if (value2 == 1) {
                return BATTERY_LOW;
            }
            if (value2 == 2) {
                return BATTERY_CRITICAL;
            }
            if (value2 != 3) {
                return null;
            }
            return BATTERY_HIGH;
        }

        public static Internal.EnumLiteMap<BatteryLevel> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return BatteryLevelVerifier.INSTANCE;
        }

        private BatteryLevel(int value2) {
            this.value = value2;
        }
    }

    public enum LockJamState implements Internal.EnumLite {
        UNKNOWN_LOCK_JAM_STATE(0),
        NOT_JAMMED(1),
        JAMMED_LOCKING(2),
        JAMMED_UNLOCKING(3),
        UNRECOGNIZED(-1);
        
        public static final int JAMMED_LOCKING_VALUE = 2;
        public static final int JAMMED_UNLOCKING_VALUE = 3;
        public static final int NOT_JAMMED_VALUE = 1;
        public static final int UNKNOWN_LOCK_JAM_STATE_VALUE = 0;
        private static final Internal.EnumLiteMap<LockJamState> internalValueMap = new Internal.EnumLiteMap<LockJamState>() {
            public LockJamState findValueByNumber(int number) {
                return LockJamState.forNumber(number);
            }
        };
        private final int value;

        private static final class LockJamStateVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new LockJamStateVerifier();

            private LockJamStateVerifier() {
            }

            public boolean isInRange(int number) {
                return LockJamState.forNumber(number) != null;
            }
        }

        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static LockJamState valueOf(int value2) {
            return forNumber(value2);
        }

        public static LockJamState forNumber(int value2) {
            if (value2 == 0) {
                return UNKNOWN_LOCK_JAM_STATE;
            }
            if (value2 == 1) {
                return NOT_JAMMED;
            }
            if (value2 == 2) {
                return JAMMED_LOCKING;
            }
            if (value2 != 3) {
                return null;
            }
            return JAMMED_UNLOCKING;
        }

        public static Internal.EnumLiteMap<LockJamState> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return LockJamStateVerifier.INSTANCE;
        }

        private LockJamState(int value2) {
            this.value = value2;
        }
    }

    public enum LockState implements Internal.EnumLite {
        UNKNOWN_LOCK_STATE(0),
        UNCALIBRATED(1),
        LOCKED(2),
        UNLOCKED(3),
        UNRECOGNIZED(-1);
        
        public static final int LOCKED_VALUE = 2;
        public static final int UNCALIBRATED_VALUE = 1;
        public static final int UNKNOWN_LOCK_STATE_VALUE = 0;
        public static final int UNLOCKED_VALUE = 3;
        private static final Internal.EnumLiteMap<LockState> internalValueMap = new Internal.EnumLiteMap<LockState>() {
            public LockState findValueByNumber(int number) {
                return LockState.forNumber(number);
            }
        };
        private final int value;

        private static final class LockStateVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new LockStateVerifier();

            private LockStateVerifier() {
            }

            public boolean isInRange(int number) {
                return LockState.forNumber(number) != null;
            }
        }

        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static LockState valueOf(int value2) {
            return forNumber(value2);
        }

        public static LockState forNumber(int value2) {
            if (value2 == 0) {
                return UNKNOWN_LOCK_STATE;
            }
            if (value2 == 1) {
                return UNCALIBRATED;
            }
            if (value2 == 2) {
                return LOCKED;
            }
            if (value2 != 3) {
                return null;
            }
            return UNLOCKED;
        }

        public static Internal.EnumLiteMap<LockState> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return LockStateVerifier.INSTANCE;
        }

        private LockState(int value2) {
            this.value = value2;
        }
    }

    public enum PinPadState implements Internal.EnumLite {
        UNKNOWN_PIN_PAD_STATE(0),
        ENABLED(1),
        DISABLED_30SECONDS(2),
        DISABLED_5MINS(3),
        DISABLED_30MINS(4),
        UNRECOGNIZED(-1);
        
        public static final int DISABLED_30MINS_VALUE = 4;
        public static final int DISABLED_30SECONDS_VALUE = 2;
        public static final int DISABLED_5MINS_VALUE = 3;
        public static final int ENABLED_VALUE = 1;
        public static final int UNKNOWN_PIN_PAD_STATE_VALUE = 0;
        private static final Internal.EnumLiteMap<PinPadState> internalValueMap = new Internal.EnumLiteMap<PinPadState>() {
            public PinPadState findValueByNumber(int number) {
                return PinPadState.forNumber(number);
            }
        };
        private final int value;

        private static final class PinPadStateVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new PinPadStateVerifier();

            private PinPadStateVerifier() {
            }

            public boolean isInRange(int number) {
                return PinPadState.forNumber(number) != null;
            }
        }

        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static PinPadState valueOf(int value2) {
            return forNumber(value2);
        }

        public static PinPadState forNumber(int value2) {
            if (value2 == 0) {
                return UNKNOWN_PIN_PAD_STATE;
            }
            if (value2 == 1) {
                return ENABLED;
            }
            if (value2 == 2) {
                return DISABLED_30SECONDS;
            }
            if (value2 == 3) {
                return DISABLED_5MINS;
            }
            if (value2 != 4) {
                return null;
            }
            return DISABLED_30MINS;
        }

        public static Internal.EnumLiteMap<PinPadState> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return PinPadStateVerifier.INSTANCE;
        }

        private PinPadState(int value2) {
            this.value = value2;
        }
    }

    public enum RSSILevel implements Internal.EnumLite {
        UNKNOWN_RSSI_LEVEL(0),
        RSSI_POOR(1),
        RSSI_FAIR(2),
        RSSI_GOOD(3),
        UNRECOGNIZED(-1);
        
        public static final int RSSI_FAIR_VALUE = 2;
        public static final int RSSI_GOOD_VALUE = 3;
        public static final int RSSI_POOR_VALUE = 1;
        public static final int UNKNOWN_RSSI_LEVEL_VALUE = 0;
        private static final Internal.EnumLiteMap<RSSILevel> internalValueMap = new Internal.EnumLiteMap<RSSILevel>() {
            public RSSILevel findValueByNumber(int number) {
                return RSSILevel.forNumber(number);
            }
        };
        private final int value;

        private static final class RSSILevelVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new RSSILevelVerifier();

            private RSSILevelVerifier() {
            }

            public boolean isInRange(int number) {
                return RSSILevel.forNumber(number) != null;
            }
        }

        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static RSSILevel valueOf(int value2) {
            return forNumber(value2);
        }

        public static RSSILevel forNumber(int value2) {
            if (value2 == 0) {
                return UNKNOWN_RSSI_LEVEL;
            }
            if (value2 == 1) {
                return RSSI_POOR;
            }
            if (value2 == 2) {
                return RSSI_FAIR;
            }
            if (value2 != 3) {
                return null;
            }
            return RSSI_GOOD;
        }

        public static Internal.EnumLiteMap<RSSILevel> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return RSSILevelVerifier.INSTANCE;
        }

        private RSSILevel(int value2) {
            this.value = value2;
        }
    }

    public enum VolumeSetting implements Internal.EnumLite {
        UNKNOWN_VOLUME_SETTING(0),
        OFF(1),
        LOW(2),
        MEDIUM(3),
        HIGH(4),
        UNRECOGNIZED(-1);
        
        public static final int HIGH_VALUE = 4;
        public static final int LOW_VALUE = 2;
        public static final int MEDIUM_VALUE = 3;
        public static final int OFF_VALUE = 1;
        public static final int UNKNOWN_VOLUME_SETTING_VALUE = 0;
        private static final Internal.EnumLiteMap<VolumeSetting> internalValueMap = new Internal.EnumLiteMap<VolumeSetting>() {
            public VolumeSetting findValueByNumber(int number) {
                return VolumeSetting.forNumber(number);
            }
        };
        private final int value;

        private static final class VolumeSettingVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new VolumeSettingVerifier();

            private VolumeSettingVerifier() {
            }

            public boolean isInRange(int number) {
                return VolumeSetting.forNumber(number) != null;
            }
        }

        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static VolumeSetting valueOf(int value2) {
            return forNumber(value2);
        }

        public static VolumeSetting forNumber(int value2) {
            if (value2 == 0) {
                return UNKNOWN_VOLUME_SETTING;
            }
            if (value2 == 1) {
                return OFF;
            }
            if (value2 == 2) {
                return LOW;
            }
            if (value2 == 3) {
                return MEDIUM;
            }
            if (value2 != 4) {
                return null;
            }
            return HIGH;
        }

        public static Internal.EnumLiteMap<VolumeSetting> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return VolumeSettingVerifier.INSTANCE;
        }

        private VolumeSetting(int value2) {
            this.value = value2;
        }
    }

    private PbSensorV3() {
    }

    public String getSerial() {
        return this.serial_;
    }

    public ByteString getSerialBytes() {
        return ByteString.copyFromUtf8(this.serial_);
    }

    private void setSerial(String value) {
        value.getClass();
        this.serial_ = value;
    }

    private void clearSerial() {
        this.serial_ = getDefaultInstance().getSerial();
    }

    private void setSerialBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.serial_ = value.toStringUtf8();
    }

    public String getName() {
        return this.name_;
    }

    public ByteString getNameBytes() {
        return ByteString.copyFromUtf8(this.name_);
    }

    private void setName(String value) {
        value.getClass();
        this.name_ = value;
    }

    private void clearName() {
        this.name_ = getDefaultInstance().getName();
    }

    private void setNameBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.name_ = value.toStringUtf8();
    }

    public int getTypeValue() {
        return this.type_;
    }

    public PbSensorType getType() {
        PbSensorType result = PbSensorType.forNumber(this.type_);
        return result == null ? PbSensorType.UNRECOGNIZED : result;
    }

    private void setTypeValue(int value) {
        this.type_ = value;
    }

    private void setType(PbSensorType value) {
        this.type_ = value.getNumber();
    }

    private void clearType() {
        this.type_ = 0;
    }

    public int getGroupId() {
        return this.groupId_;
    }

    private void setGroupId(int value) {
        this.groupId_ = value;
    }

    private void clearGroupId() {
        this.groupId_ = 0;
    }

    public boolean getOnline() {
        return this.online_;
    }

    private void setOnline(boolean value) {
        this.online_ = value;
    }

    private void clearOnline() {
        this.online_ = false;
    }

    public boolean getLowBattery() {
        return this.lowBattery_;
    }

    private void setLowBattery(boolean value) {
        this.lowBattery_ = value;
    }

    private void clearLowBattery() {
        this.lowBattery_ = false;
    }

    public boolean hasFirmwareVersion() {
        return (this.bitField0_ & 1) != 0;
    }

    public String getFirmwareVersion() {
        return this.firmwareVersion_;
    }

    public ByteString getFirmwareVersionBytes() {
        return ByteString.copyFromUtf8(this.firmwareVersion_);
    }

    private void setFirmwareVersion(String value) {
        value.getClass();
        this.bitField0_ |= 1;
        this.firmwareVersion_ = value;
    }

    private void clearFirmwareVersion() {
        this.bitField0_ &= -2;
        this.firmwareVersion_ = getDefaultInstance().getFirmwareVersion();
    }

    private void setFirmwareVersionBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.firmwareVersion_ = value.toStringUtf8();
        this.bitField0_ |= 1;
    }

    public boolean hasBootVersion() {
        return (this.bitField0_ & 2) != 0;
    }

    public String getBootVersion() {
        return this.bootVersion_;
    }

    public ByteString getBootVersionBytes() {
        return ByteString.copyFromUtf8(this.bootVersion_);
    }

    private void setBootVersion(String value) {
        value.getClass();
        this.bitField0_ |= 2;
        this.bootVersion_ = value;
    }

    private void clearBootVersion() {
        this.bitField0_ &= -3;
        this.bootVersion_ = getDefaultInstance().getBootVersion();
    }

    private void setBootVersionBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.bootVersion_ = value.toStringUtf8();
        this.bitField0_ |= 2;
    }

    public boolean hasLastCalibration() {
        return (this.bitField0_ & 4) != 0;
    }

    public long getLastCalibration() {
        return this.lastCalibration_;
    }

    private void setLastCalibration(long value) {
        this.bitField0_ |= 4;
        this.lastCalibration_ = value;
    }

    private void clearLastCalibration() {
        this.bitField0_ &= -5;
        this.lastCalibration_ = 0;
    }

    public boolean hasNextCalibration() {
        return (this.bitField0_ & 8) != 0;
    }

    public long getNextCalibration() {
        return this.nextCalibration_;
    }

    private void setNextCalibration(long value) {
        this.bitField0_ |= 8;
        this.nextCalibration_ = value;
    }

    private void clearNextCalibration() {
        this.bitField0_ &= -9;
        this.nextCalibration_ = 0;
    }

    public boolean hasAlarm() {
        return (this.bitField0_ & 16) != 0;
    }

    public int getAlarm() {
        return this.alarm_;
    }

    private void setAlarm(int value) {
        this.bitField0_ |= 16;
        this.alarm_ = value;
    }

    private void clearAlarm() {
        this.bitField0_ &= -17;
        this.alarm_ = 0;
    }

    public boolean hasLowPowerMode() {
        return (this.bitField0_ & 32) != 0;
    }

    public boolean getLowPowerMode() {
        return this.lowPowerMode_;
    }

    private void setLowPowerMode(boolean value) {
        this.bitField0_ |= 32;
        this.lowPowerMode_ = value;
    }

    private void clearLowPowerMode() {
        this.bitField0_ &= -33;
        this.lowPowerMode_ = false;
    }

    public boolean hasDisarmEnabled() {
        return (this.bitField0_ & 64) != 0;
    }

    public boolean getDisarmEnabled() {
        return this.disarmEnabled_;
    }

    private void setDisarmEnabled(boolean value) {
        this.bitField0_ |= 64;
        this.disarmEnabled_ = value;
    }

    private void clearDisarmEnabled() {
        this.bitField0_ &= -65;
        this.disarmEnabled_ = false;
    }

    public boolean hasEntryBeeps() {
        return (this.bitField0_ & 128) != 0;
    }

    public int getEntryBeepsValue() {
        return this.entryBeeps_;
    }

    public VolumeSetting getEntryBeeps() {
        VolumeSetting result = VolumeSetting.forNumber(this.entryBeeps_);
        return result == null ? VolumeSetting.UNRECOGNIZED : result;
    }

    private void setEntryBeepsValue(int value) {
        this.bitField0_ |= 128;
        this.entryBeeps_ = value;
    }

    private void setEntryBeeps(VolumeSetting value) {
        this.entryBeeps_ = value.getNumber();
        this.bitField0_ |= 128;
    }

    private void clearEntryBeeps() {
        this.bitField0_ &= -129;
        this.entryBeeps_ = 0;
    }

    public boolean hasExitBeeps() {
        return (this.bitField0_ & 256) != 0;
    }

    public int getExitBeepsValue() {
        return this.exitBeeps_;
    }

    public VolumeSetting getExitBeeps() {
        VolumeSetting result = VolumeSetting.forNumber(this.exitBeeps_);
        return result == null ? VolumeSetting.UNRECOGNIZED : result;
    }

    private void setExitBeepsValue(int value) {
        this.bitField0_ |= 256;
        this.exitBeeps_ = value;
    }

    private void setExitBeeps(VolumeSetting value) {
        this.exitBeeps_ = value.getNumber();
        this.bitField0_ |= 256;
    }

    private void clearExitBeeps() {
        this.bitField0_ &= -257;
        this.exitBeeps_ = 0;
    }

    public boolean hasDoorChime() {
        return (this.bitField0_ & 512) != 0;
    }

    public int getDoorChimeValue() {
        return this.doorChime_;
    }

    public VolumeSetting getDoorChime() {
        VolumeSetting result = VolumeSetting.forNumber(this.doorChime_);
        return result == null ? VolumeSetting.UNRECOGNIZED : result;
    }

    private void setDoorChimeValue(int value) {
        this.bitField0_ |= 512;
        this.doorChime_ = value;
    }

    private void setDoorChime(VolumeSetting value) {
        this.doorChime_ = value.getNumber();
        this.bitField0_ |= 512;
    }

    private void clearDoorChime() {
        this.bitField0_ &= -513;
        this.doorChime_ = 0;
    }

    public boolean hasAlarmVolume() {
        return (this.bitField0_ & 1024) != 0;
    }

    public int getAlarmVolumeValue() {
        return this.alarmVolume_;
    }

    public VolumeSetting getAlarmVolume() {
        VolumeSetting result = VolumeSetting.forNumber(this.alarmVolume_);
        return result == null ? VolumeSetting.UNRECOGNIZED : result;
    }

    private void setAlarmVolumeValue(int value) {
        this.bitField0_ |= 1024;
        this.alarmVolume_ = value;
    }

    private void setAlarmVolume(VolumeSetting value) {
        this.alarmVolume_ = value.getNumber();
        this.bitField0_ |= 1024;
    }

    private void clearAlarmVolume() {
        this.bitField0_ &= -1025;
        this.alarmVolume_ = 0;
    }

    public boolean hasOff() {
        return (this.bitField0_ & 2048) != 0;
    }

    public int getOff() {
        return this.off_;
    }

    private void setOff(int value) {
        this.bitField0_ |= 2048;
        this.off_ = value;
    }

    private void clearOff() {
        this.bitField0_ &= -2049;
        this.off_ = 0;
    }

    public boolean hasHome() {
        return (this.bitField0_ & 4096) != 0;
    }

    public int getHome() {
        return this.home_;
    }

    private void setHome(int value) {
        this.bitField0_ |= 4096;
        this.home_ = value;
    }

    private void clearHome() {
        this.bitField0_ &= -4097;
        this.home_ = 0;
    }

    public boolean hasHome2() {
        return (this.bitField0_ & 8192) != 0;
    }

    public int getHome2() {
        return this.home2_;
    }

    private void setHome2(int value) {
        this.bitField0_ |= 8192;
        this.home2_ = value;
    }

    private void clearHome2() {
        this.bitField0_ &= -8193;
        this.home2_ = 0;
    }

    public boolean hasAway() {
        return (this.bitField0_ & 16384) != 0;
    }

    public int getAway() {
        return this.away_;
    }

    private void setAway(int value) {
        this.bitField0_ |= 16384;
        this.away_ = value;
    }

    private void clearAway() {
        this.bitField0_ &= -16385;
        this.away_ = 0;
    }

    public boolean hasAway2() {
        return (this.bitField0_ & 32768) != 0;
    }

    public int getAway2() {
        return this.away2_;
    }

    private void setAway2(int value) {
        this.bitField0_ |= 32768;
        this.away2_ = value;
    }

    private void clearAway2() {
        this.bitField0_ &= -32769;
        this.away2_ = 0;
    }

    public boolean hasInstantTrigger() {
        return (this.bitField0_ & 65536) != 0;
    }

    public boolean getInstantTrigger() {
        return this.instantTrigger_;
    }

    private void setInstantTrigger(boolean value) {
        this.bitField0_ |= 65536;
        this.instantTrigger_ = value;
    }

    private void clearInstantTrigger() {
        this.bitField0_ &= -65537;
        this.instantTrigger_ = false;
    }

    public boolean hasLowTemp() {
        return (this.bitField0_ & 131072) != 0;
    }

    public int getLowTemp() {
        return this.lowTemp_;
    }

    private void setLowTemp(int value) {
        this.bitField0_ |= 131072;
        this.lowTemp_ = value;
    }

    private void clearLowTemp() {
        this.bitField0_ &= -131073;
        this.lowTemp_ = 0;
    }

    public boolean hasHighTemp() {
        return (this.bitField0_ & 262144) != 0;
    }

    public int getHighTemp() {
        return this.highTemp_;
    }

    private void setHighTemp(int value) {
        this.bitField0_ |= 262144;
        this.highTemp_ = value;
    }

    private void clearHighTemp() {
        this.bitField0_ &= -262145;
        this.highTemp_ = 0;
    }

    public boolean hasAutoLock() {
        return (this.bitField0_ & 524288) != 0;
    }

    public int getAutoLock() {
        return this.autoLock_;
    }

    private void setAutoLock(int value) {
        this.bitField0_ |= 524288;
        this.autoLock_ = value;
    }

    private void clearAutoLock() {
        this.bitField0_ &= -524289;
        this.autoLock_ = 0;
    }

    public boolean hasAwayToOff() {
        return (this.bitField0_ & 1048576) != 0;
    }

    public int getAwayToOff() {
        return this.awayToOff_;
    }

    private void setAwayToOff(int value) {
        this.bitField0_ |= 1048576;
        this.awayToOff_ = value;
    }

    private void clearAwayToOff() {
        this.bitField0_ &= -1048577;
        this.awayToOff_ = 0;
    }

    public boolean hasHomeToOff() {
        return (this.bitField0_ & 2097152) != 0;
    }

    public int getHomeToOff() {
        return this.homeToOff_;
    }

    private void setHomeToOff(int value) {
        this.bitField0_ |= 2097152;
        this.homeToOff_ = value;
    }

    private void clearHomeToOff() {
        this.bitField0_ &= -2097153;
        this.homeToOff_ = 0;
    }

    public boolean hasSensitivity() {
        return (this.bitField0_ & 4194304) != 0;
    }

    public int getSensitivity() {
        return this.sensitivity_;
    }

    private void setSensitivity(int value) {
        this.bitField0_ |= 4194304;
        this.sensitivity_ = value;
    }

    private void clearSensitivity() {
        this.bitField0_ &= -4194305;
        this.sensitivity_ = 0;
    }

    public boolean hasAnnounceName() {
        return (this.bitField0_ & 8388608) != 0;
    }

    public boolean getAnnounceName() {
        return this.announceName_;
    }

    private void setAnnounceName(boolean value) {
        this.bitField0_ |= 8388608;
        this.announceName_ = value;
    }

    private void clearAnnounceName() {
        this.bitField0_ &= -8388609;
        this.announceName_ = false;
    }

    public boolean hasTriggered() {
        return (this.bitField0_ & 16777216) != 0;
    }

    public boolean getTriggered() {
        return this.triggered_;
    }

    private void setTriggered(boolean value) {
        this.bitField0_ |= 16777216;
        this.triggered_ = value;
    }

    private void clearTriggered() {
        this.bitField0_ &= -16777217;
        this.triggered_ = false;
    }

    public boolean hasTemperature() {
        return (this.bitField0_ & 33554432) != 0;
    }

    public int getTemperature() {
        return this.temperature_;
    }

    private void setTemperature(int value) {
        this.bitField0_ |= 33554432;
        this.temperature_ = value;
    }

    private void clearTemperature() {
        this.bitField0_ &= -33554433;
        this.temperature_ = 0;
    }

    public boolean hasMalfunction() {
        return (this.bitField0_ & 67108864) != 0;
    }

    public boolean getMalfunction() {
        return this.malfunction_;
    }

    private void setMalfunction(boolean value) {
        this.bitField0_ |= 67108864;
        this.malfunction_ = value;
    }

    private void clearMalfunction() {
        this.bitField0_ &= -67108865;
        this.malfunction_ = false;
    }

    public boolean hasTamper() {
        return (this.bitField0_ & 134217728) != 0;
    }

    public boolean getTamper() {
        return this.tamper_;
    }

    private void setTamper(boolean value) {
        this.bitField0_ |= 134217728;
        this.tamper_ = value;
    }

    private void clearTamper() {
        this.bitField0_ &= -134217729;
        this.tamper_ = false;
    }

    public boolean hasLowSensitivity() {
        return (this.bitField0_ & 268435456) != 0;
    }

    public boolean getLowSensitivity() {
        return this.lowSensitivity_;
    }

    private void setLowSensitivity(boolean value) {
        this.bitField0_ |= 268435456;
        this.lowSensitivity_ = value;
    }

    private void clearLowSensitivity() {
        this.bitField0_ &= -268435457;
        this.lowSensitivity_ = false;
    }

    public boolean hasEndOfLife() {
        return (this.bitField0_ & 536870912) != 0;
    }

    public boolean getEndOfLife() {
        return this.endOfLife_;
    }

    private void setEndOfLife(boolean value) {
        this.bitField0_ |= 536870912;
        this.endOfLife_ = value;
    }

    private void clearEndOfLife() {
        this.bitField0_ &= -536870913;
        this.endOfLife_ = false;
    }

    public boolean hasTest() {
        return (this.bitField0_ & 1073741824) != 0;
    }

    public boolean getTest() {
        return this.test_;
    }

    private void setTest(boolean value) {
        this.bitField0_ |= 1073741824;
        this.test_ = value;
    }

    private void clearTest() {
        this.bitField0_ &= -1073741825;
        this.test_ = false;
    }

    public boolean hasLastUpdated() {
        return (this.bitField0_ & Integer.MIN_VALUE) != 0;
    }

    public String getLastUpdated() {
        return this.lastUpdated_;
    }

    public ByteString getLastUpdatedBytes() {
        return ByteString.copyFromUtf8(this.lastUpdated_);
    }

    private void setLastUpdated(String value) {
        value.getClass();
        this.bitField0_ |= Integer.MIN_VALUE;
        this.lastUpdated_ = value;
    }

    private void clearLastUpdated() {
        this.bitField0_ &= Integer.MAX_VALUE;
        this.lastUpdated_ = getDefaultInstance().getLastUpdated();
    }

    private void setLastUpdatedBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.lastUpdated_ = value.toStringUtf8();
        this.bitField0_ |= Integer.MIN_VALUE;
    }

    public boolean hasPinPadOffline() {
        return (this.bitField1_ & 1) != 0;
    }

    public boolean getPinPadOffline() {
        return this.pinPadOffline_;
    }

    private void setPinPadOffline(boolean value) {
        this.bitField1_ |= 1;
        this.pinPadOffline_ = value;
    }

    private void clearPinPadOffline() {
        this.bitField1_ &= -2;
        this.pinPadOffline_ = false;
    }

    public boolean hasPinPadLowBattery() {
        return (this.bitField1_ & 2) != 0;
    }

    public boolean getPinPadLowBattery() {
        return this.pinPadLowBattery_;
    }

    private void setPinPadLowBattery(boolean value) {
        this.bitField1_ |= 2;
        this.pinPadLowBattery_ = value;
    }

    private void clearPinPadLowBattery() {
        this.bitField1_ &= -3;
        this.pinPadLowBattery_ = false;
    }

    public boolean hasLockDisabled() {
        return (this.bitField1_ & 4) != 0;
    }

    public boolean getLockDisabled() {
        return this.lockDisabled_;
    }

    private void setLockDisabled(boolean value) {
        this.bitField1_ |= 4;
        this.lockDisabled_ = value;
    }

    private void clearLockDisabled() {
        this.bitField1_ &= -5;
        this.lockDisabled_ = false;
    }

    public boolean hasCalibrationErrDelta() {
        return (this.bitField1_ & 8) != 0;
    }

    public int getCalibrationErrDelta() {
        return this.calibrationErrDelta_;
    }

    private void setCalibrationErrDelta(int value) {
        this.bitField1_ |= 8;
        this.calibrationErrDelta_ = value;
    }

    private void clearCalibrationErrDelta() {
        this.bitField1_ &= -9;
        this.calibrationErrDelta_ = 0;
    }

    public boolean hasCalibrationErrZero() {
        return (this.bitField1_ & 16) != 0;
    }

    public int getCalibrationErrZero() {
        return this.calibrationErrZero_;
    }

    private void setCalibrationErrZero(int value) {
        this.bitField1_ |= 16;
        this.calibrationErrZero_ = value;
    }

    private void clearCalibrationErrZero() {
        this.bitField1_ &= -17;
        this.calibrationErrZero_ = 0;
    }

    public boolean hasLockLowBattery() {
        return (this.bitField1_ & 32) != 0;
    }

    public boolean getLockLowBattery() {
        return this.lockLowBattery_;
    }

    private void setLockLowBattery(boolean value) {
        this.bitField1_ |= 32;
        this.lockLowBattery_ = value;
    }

    private void clearLockLowBattery() {
        this.bitField1_ &= -33;
        this.lockLowBattery_ = false;
    }

    public boolean hasLockState() {
        return (this.bitField1_ & 64) != 0;
    }

    public int getLockStateValue() {
        return this.lockState_;
    }

    public LockState getLockState() {
        LockState result = LockState.forNumber(this.lockState_);
        return result == null ? LockState.UNRECOGNIZED : result;
    }

    private void setLockStateValue(int value) {
        this.bitField1_ |= 64;
        this.lockState_ = value;
    }

    private void setLockState(LockState value) {
        this.lockState_ = value.getNumber();
        this.bitField1_ |= 64;
    }

    private void clearLockState() {
        this.bitField1_ &= -65;
        this.lockState_ = 0;
    }

    public boolean hasLockJamState() {
        return (this.bitField1_ & 128) != 0;
    }

    public int getLockJamStateValue() {
        return this.lockJamState_;
    }

    public LockJamState getLockJamState() {
        LockJamState result = LockJamState.forNumber(this.lockJamState_);
        return result == null ? LockJamState.UNRECOGNIZED : result;
    }

    private void setLockJamStateValue(int value) {
        this.bitField1_ |= 128;
        this.lockJamState_ = value;
    }

    private void setLockJamState(LockJamState value) {
        this.lockJamState_ = value.getNumber();
        this.bitField1_ |= 128;
    }

    private void clearLockJamState() {
        this.bitField1_ &= -129;
        this.lockJamState_ = 0;
    }

    public boolean hasPinPadState() {
        return (this.bitField1_ & 256) != 0;
    }

    public int getPinPadStateValue() {
        return this.pinPadState_;
    }

    public PinPadState getPinPadState() {
        PinPadState result = PinPadState.forNumber(this.pinPadState_);
        return result == null ? PinPadState.UNRECOGNIZED : result;
    }

    private void setPinPadStateValue(int value) {
        this.bitField1_ |= 256;
        this.pinPadState_ = value;
    }

    private void setPinPadState(PinPadState value) {
        this.pinPadState_ = value.getNumber();
        this.bitField1_ |= 256;
    }

    private void clearPinPadState() {
        this.bitField1_ &= -257;
        this.pinPadState_ = 0;
    }

    public boolean hasLastSensorMetricsEvent() {
        return (this.bitField1_ & 512) != 0;
    }

    public String getLastSensorMetricsEvent() {
        return this.lastSensorMetricsEvent_;
    }

    public ByteString getLastSensorMetricsEventBytes() {
        return ByteString.copyFromUtf8(this.lastSensorMetricsEvent_);
    }

    private void setLastSensorMetricsEvent(String value) {
        value.getClass();
        this.bitField1_ |= 512;
        this.lastSensorMetricsEvent_ = value;
    }

    private void clearLastSensorMetricsEvent() {
        this.bitField1_ &= -513;
        this.lastSensorMetricsEvent_ = getDefaultInstance().getLastSensorMetricsEvent();
    }

    private void setLastSensorMetricsEventBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.lastSensorMetricsEvent_ = value.toStringUtf8();
        this.bitField1_ |= 512;
    }

    public boolean hasBatteryLevel() {
        return (this.bitField1_ & 1024) != 0;
    }

    public int getBatteryLevelValue() {
        return this.batteryLevel_;
    }

    public BatteryLevel getBatteryLevel() {
        BatteryLevel result = BatteryLevel.forNumber(this.batteryLevel_);
        return result == null ? BatteryLevel.UNRECOGNIZED : result;
    }

    private void setBatteryLevelValue(int value) {
        this.bitField1_ |= 1024;
        this.batteryLevel_ = value;
    }

    private void setBatteryLevel(BatteryLevel value) {
        this.batteryLevel_ = value.getNumber();
        this.bitField1_ |= 1024;
    }

    private void clearBatteryLevel() {
        this.bitField1_ &= -1025;
        this.batteryLevel_ = 0;
    }

    public boolean hasBatteryVoltage() {
        return (this.bitField1_ & 2048) != 0;
    }

    public int getBatteryVoltage() {
        return this.batteryVoltage_;
    }

    private void setBatteryVoltage(int value) {
        this.bitField1_ |= 2048;
        this.batteryVoltage_ = value;
    }

    private void clearBatteryVoltage() {
        this.bitField1_ &= -2049;
        this.batteryVoltage_ = 0;
    }

    public boolean hasSensorToBasestation() {
        return (this.bitField1_ & 4096) != 0;
    }

    public int getSensorToBasestation() {
        return this.sensorToBasestation_;
    }

    private void setSensorToBasestation(int value) {
        this.bitField1_ |= 4096;
        this.sensorToBasestation_ = value;
    }

    private void clearSensorToBasestation() {
        this.bitField1_ &= -4097;
        this.sensorToBasestation_ = 0;
    }

    public boolean hasBasestationToSensor() {
        return (this.bitField1_ & 8192) != 0;
    }

    public int getBasestationToSensor() {
        return this.basestationToSensor_;
    }

    private void setBasestationToSensor(int value) {
        this.bitField1_ |= 8192;
        this.basestationToSensor_ = value;
    }

    private void clearBasestationToSensor() {
        this.bitField1_ &= -8193;
        this.basestationToSensor_ = 0;
    }

    public boolean hasRssiLevel() {
        return (this.bitField1_ & 16384) != 0;
    }

    public int getRssiLevelValue() {
        return this.rssiLevel_;
    }

    public RSSILevel getRssiLevel() {
        RSSILevel result = RSSILevel.forNumber(this.rssiLevel_);
        return result == null ? RSSILevel.UNRECOGNIZED : result;
    }

    private void setRssiLevelValue(int value) {
        this.bitField1_ |= 16384;
        this.rssiLevel_ = value;
    }

    private void setRssiLevel(RSSILevel value) {
        this.rssiLevel_ = value.getNumber();
        this.bitField1_ |= 16384;
    }

    private void clearRssiLevel() {
        this.bitField1_ &= -16385;
        this.rssiLevel_ = 0;
    }

    public static PbSensorV3 parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PbSensorV3 parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PbSensorV3 parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PbSensorV3 parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PbSensorV3 parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PbSensorV3 parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PbSensorV3 parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PbSensorV3 parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PbSensorV3 parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PbSensorV3 parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PbSensorV3 parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PbSensorV3 parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(PbSensorV3 prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PbSensorV3();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Field names in schema order, matched against the encoded field layout below
                Object[] strArr = {"bitField0_", "bitField1_", "serial_", "name_", "type_", "groupId_", "online_", "lowBattery_", "firmwareVersion_", "bootVersion_", "lastCalibration_", "nextCalibration_", "alarm_", "lowPowerMode_", "disarmEnabled_", "entryBeeps_", "exitBeeps_", "doorChime_", "alarmVolume_", "off_", "home_", "home2_", "away_", "away2_", "instantTrigger_", "lowTemp_", "highTemp_", "autoLock_", "awayToOff_", "homeToOff_", "sensitivity_", "announceName_", "triggered_", "temperature_", "malfunction_", "tamper_", "lowSensitivity_", "endOfLife_", "test_", "lastUpdated_", "pinPadOffline_", "pinPadLowBattery_", "lockDisabled_", "calibrationErrDelta_", "calibrationErrZero_", "lockLowBattery_", "lockState_", "lockJamState_", "pinPadState_", "lastSensorMetricsEvent_", "batteryLevel_", "batteryVoltage_", "sensorToBasestation_", "basestationToSensor_", "rssiLevel_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u00005\0\u0002\u0001\u01925\0\0\0\u0001\u0208\u0002\u0208\u0003\f\u0004\u0004\u0005\u0007\u0006\u0007\u0007\u1208\0\b\u1208\u0001\t\u1002\u0002\n\u1002\u0003d\u1004\u0004e\u1007\u0005f\u1007\u0006g\u100c\u0007h\u100c\bi\u100c\tj\u100c\nk\u1004\u000bl\u1004\fm\u1004\rn\u1004\u000eo\u1004\u000fp\u1007\u0010q\u1004\u0011r\u1004\u0012s\u1004\u0013t\u1004\u0014u\u1004\u0015v\u1004\u0016w\u1007\u0017\u00c8\u1007\u0018\u00c9\u1004\u0019\u00ca\u1007\u001a\u00cb\u1007\u001b\u00cc\u1007\u001c\u00cd\u1007\u001d\u00ce\u1007\u001e\u00cf\u1208\u001f\u00d0\u1007 \u00d1\u1007!\u00d2\u1007\"\u00d3\u1004#\u00d4\u1004$\u00d5\u1007%\u00d6\u100c&\u00d7\u100c'\u00d8\u100c(\u00d9\u1208)\u012c\u100c*\u012d\u1004+\u0190\u1004,\u0191\u1004-\u0192\u100c.", strArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PbSensorV3> parser = PARSER;
                if (parser == null) {
                    synchronized (PbSensorV3.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static PbSensorV3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<PbSensorV3> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PbSensorV3, Builder> implements PbSensorV3OrBuilder {
        private Builder() {
            super(PbSensorV3.DEFAULT_INSTANCE);
        }

        public String getSerial() {
            return this.instance.getSerial();
        }

        public ByteString getSerialBytes() {
            return this.instance.getSerialBytes();
        }

        public Builder setSerial(String value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setSerial(value);
            return this;
        }

        public Builder clearSerial() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearSerial();
            return this;
        }

        public Builder setSerialBytes(ByteString value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setSerialBytes(value);
            return this;
        }

        public String getName() {
            return this.instance.getName();
        }

        public ByteString getNameBytes() {
            return this.instance.getNameBytes();
        }

        public Builder setName(String value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setName(value);
            return this;
        }

        public Builder clearName() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearName();
            return this;
        }

        public Builder setNameBytes(ByteString value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setNameBytes(value);
            return this;
        }

        public int getTypeValue() {
            return this.instance.getTypeValue();
        }

        public Builder setTypeValue(int value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setTypeValue(value);
            return this;
        }

        public PbSensorType getType() {
            return this.instance.getType();
        }

        public Builder setType(PbSensorType value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setType(value);
            return this;
        }

        public Builder clearType() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearType();
            return this;
        }

        public int getGroupId() {
            return this.instance.getGroupId();
        }

        public Builder setGroupId(int value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setGroupId(value);
            return this;
        }

        public Builder clearGroupId() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearGroupId();
            return this;
        }

        public boolean getOnline() {
            return this.instance.getOnline();
        }

        public Builder setOnline(boolean value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setOnline(value);
            return this;
        }

        public Builder clearOnline() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearOnline();
            return this;
        }

        public boolean getLowBattery() {
            return this.instance.getLowBattery();
        }

        public Builder setLowBattery(boolean value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setLowBattery(value);
            return this;
        }

        public Builder clearLowBattery() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearLowBattery();
            return this;
        }

        public boolean hasFirmwareVersion() {
            return this.instance.hasFirmwareVersion();
        }

        public String getFirmwareVersion() {
            return this.instance.getFirmwareVersion();
        }

        public ByteString getFirmwareVersionBytes() {
            return this.instance.getFirmwareVersionBytes();
        }

        public Builder setFirmwareVersion(String value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setFirmwareVersion(value);
            return this;
        }

        public Builder clearFirmwareVersion() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearFirmwareVersion();
            return this;
        }

        public Builder setFirmwareVersionBytes(ByteString value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setFirmwareVersionBytes(value);
            return this;
        }

        public boolean hasBootVersion() {
            return this.instance.hasBootVersion();
        }

        public String getBootVersion() {
            return this.instance.getBootVersion();
        }

        public ByteString getBootVersionBytes() {
            return this.instance.getBootVersionBytes();
        }

        public Builder setBootVersion(String value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setBootVersion(value);
            return this;
        }

        public Builder clearBootVersion() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearBootVersion();
            return this;
        }

        public Builder setBootVersionBytes(ByteString value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setBootVersionBytes(value);
            return this;
        }

        public boolean hasLastCalibration() {
            return this.instance.hasLastCalibration();
        }

        public long getLastCalibration() {
            return this.instance.getLastCalibration();
        }

        public Builder setLastCalibration(long value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setLastCalibration(value);
            return this;
        }

        public Builder clearLastCalibration() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearLastCalibration();
            return this;
        }

        public boolean hasNextCalibration() {
            return this.instance.hasNextCalibration();
        }

        public long getNextCalibration() {
            return this.instance.getNextCalibration();
        }

        public Builder setNextCalibration(long value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setNextCalibration(value);
            return this;
        }

        public Builder clearNextCalibration() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearNextCalibration();
            return this;
        }

        public boolean hasAlarm() {
            return this.instance.hasAlarm();
        }

        public int getAlarm() {
            return this.instance.getAlarm();
        }

        public Builder setAlarm(int value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setAlarm(value);
            return this;
        }

        public Builder clearAlarm() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearAlarm();
            return this;
        }

        public boolean hasLowPowerMode() {
            return this.instance.hasLowPowerMode();
        }

        public boolean getLowPowerMode() {
            return this.instance.getLowPowerMode();
        }

        public Builder setLowPowerMode(boolean value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setLowPowerMode(value);
            return this;
        }

        public Builder clearLowPowerMode() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearLowPowerMode();
            return this;
        }

        public boolean hasDisarmEnabled() {
            return this.instance.hasDisarmEnabled();
        }

        public boolean getDisarmEnabled() {
            return this.instance.getDisarmEnabled();
        }

        public Builder setDisarmEnabled(boolean value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setDisarmEnabled(value);
            return this;
        }

        public Builder clearDisarmEnabled() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearDisarmEnabled();
            return this;
        }

        public boolean hasEntryBeeps() {
            return this.instance.hasEntryBeeps();
        }

        public int getEntryBeepsValue() {
            return this.instance.getEntryBeepsValue();
        }

        public Builder setEntryBeepsValue(int value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setEntryBeepsValue(value);
            return this;
        }

        public VolumeSetting getEntryBeeps() {
            return this.instance.getEntryBeeps();
        }

        public Builder setEntryBeeps(VolumeSetting value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setEntryBeeps(value);
            return this;
        }

        public Builder clearEntryBeeps() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearEntryBeeps();
            return this;
        }

        public boolean hasExitBeeps() {
            return this.instance.hasExitBeeps();
        }

        public int getExitBeepsValue() {
            return this.instance.getExitBeepsValue();
        }

        public Builder setExitBeepsValue(int value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setExitBeepsValue(value);
            return this;
        }

        public VolumeSetting getExitBeeps() {
            return this.instance.getExitBeeps();
        }

        public Builder setExitBeeps(VolumeSetting value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setExitBeeps(value);
            return this;
        }

        public Builder clearExitBeeps() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearExitBeeps();
            return this;
        }

        public boolean hasDoorChime() {
            return this.instance.hasDoorChime();
        }

        public int getDoorChimeValue() {
            return this.instance.getDoorChimeValue();
        }

        public Builder setDoorChimeValue(int value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setDoorChimeValue(value);
            return this;
        }

        public VolumeSetting getDoorChime() {
            return this.instance.getDoorChime();
        }

        public Builder setDoorChime(VolumeSetting value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setDoorChime(value);
            return this;
        }

        public Builder clearDoorChime() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearDoorChime();
            return this;
        }

        public boolean hasAlarmVolume() {
            return this.instance.hasAlarmVolume();
        }

        public int getAlarmVolumeValue() {
            return this.instance.getAlarmVolumeValue();
        }

        public Builder setAlarmVolumeValue(int value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setAlarmVolumeValue(value);
            return this;
        }

        public VolumeSetting getAlarmVolume() {
            return this.instance.getAlarmVolume();
        }

        public Builder setAlarmVolume(VolumeSetting value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setAlarmVolume(value);
            return this;
        }

        public Builder clearAlarmVolume() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearAlarmVolume();
            return this;
        }

        public boolean hasOff() {
            return this.instance.hasOff();
        }

        public int getOff() {
            return this.instance.getOff();
        }

        public Builder setOff(int value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setOff(value);
            return this;
        }

        public Builder clearOff() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearOff();
            return this;
        }

        public boolean hasHome() {
            return this.instance.hasHome();
        }

        public int getHome() {
            return this.instance.getHome();
        }

        public Builder setHome(int value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setHome(value);
            return this;
        }

        public Builder clearHome() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearHome();
            return this;
        }

        public boolean hasHome2() {
            return this.instance.hasHome2();
        }

        public int getHome2() {
            return this.instance.getHome2();
        }

        public Builder setHome2(int value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setHome2(value);
            return this;
        }

        public Builder clearHome2() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearHome2();
            return this;
        }

        public boolean hasAway() {
            return this.instance.hasAway();
        }

        public int getAway() {
            return this.instance.getAway();
        }

        public Builder setAway(int value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setAway(value);
            return this;
        }

        public Builder clearAway() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearAway();
            return this;
        }

        public boolean hasAway2() {
            return this.instance.hasAway2();
        }

        public int getAway2() {
            return this.instance.getAway2();
        }

        public Builder setAway2(int value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setAway2(value);
            return this;
        }

        public Builder clearAway2() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearAway2();
            return this;
        }

        public boolean hasInstantTrigger() {
            return this.instance.hasInstantTrigger();
        }

        public boolean getInstantTrigger() {
            return this.instance.getInstantTrigger();
        }

        public Builder setInstantTrigger(boolean value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setInstantTrigger(value);
            return this;
        }

        public Builder clearInstantTrigger() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearInstantTrigger();
            return this;
        }

        public boolean hasLowTemp() {
            return this.instance.hasLowTemp();
        }

        public int getLowTemp() {
            return this.instance.getLowTemp();
        }

        public Builder setLowTemp(int value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setLowTemp(value);
            return this;
        }

        public Builder clearLowTemp() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearLowTemp();
            return this;
        }

        public boolean hasHighTemp() {
            return this.instance.hasHighTemp();
        }

        public int getHighTemp() {
            return this.instance.getHighTemp();
        }

        public Builder setHighTemp(int value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setHighTemp(value);
            return this;
        }

        public Builder clearHighTemp() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearHighTemp();
            return this;
        }

        public boolean hasAutoLock() {
            return this.instance.hasAutoLock();
        }

        public int getAutoLock() {
            return this.instance.getAutoLock();
        }

        public Builder setAutoLock(int value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setAutoLock(value);
            return this;
        }

        public Builder clearAutoLock() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearAutoLock();
            return this;
        }

        public boolean hasAwayToOff() {
            return this.instance.hasAwayToOff();
        }

        public int getAwayToOff() {
            return this.instance.getAwayToOff();
        }

        public Builder setAwayToOff(int value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setAwayToOff(value);
            return this;
        }

        public Builder clearAwayToOff() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearAwayToOff();
            return this;
        }

        public boolean hasHomeToOff() {
            return this.instance.hasHomeToOff();
        }

        public int getHomeToOff() {
            return this.instance.getHomeToOff();
        }

        public Builder setHomeToOff(int value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setHomeToOff(value);
            return this;
        }

        public Builder clearHomeToOff() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearHomeToOff();
            return this;
        }

        public boolean hasSensitivity() {
            return this.instance.hasSensitivity();
        }

        public int getSensitivity() {
            return this.instance.getSensitivity();
        }

        public Builder setSensitivity(int value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setSensitivity(value);
            return this;
        }

        public Builder clearSensitivity() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearSensitivity();
            return this;
        }

        public boolean hasAnnounceName() {
            return this.instance.hasAnnounceName();
        }

        public boolean getAnnounceName() {
            return this.instance.getAnnounceName();
        }

        public Builder setAnnounceName(boolean value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setAnnounceName(value);
            return this;
        }

        public Builder clearAnnounceName() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearAnnounceName();
            return this;
        }

        public boolean hasTriggered() {
            return this.instance.hasTriggered();
        }

        public boolean getTriggered() {
            return this.instance.getTriggered();
        }

        public Builder setTriggered(boolean value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setTriggered(value);
            return this;
        }

        public Builder clearTriggered() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearTriggered();
            return this;
        }

        public boolean hasTemperature() {
            return this.instance.hasTemperature();
        }

        public int getTemperature() {
            return this.instance.getTemperature();
        }

        public Builder setTemperature(int value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setTemperature(value);
            return this;
        }

        public Builder clearTemperature() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearTemperature();
            return this;
        }

        public boolean hasMalfunction() {
            return this.instance.hasMalfunction();
        }

        public boolean getMalfunction() {
            return this.instance.getMalfunction();
        }

        public Builder setMalfunction(boolean value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setMalfunction(value);
            return this;
        }

        public Builder clearMalfunction() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearMalfunction();
            return this;
        }

        public boolean hasTamper() {
            return this.instance.hasTamper();
        }

        public boolean getTamper() {
            return this.instance.getTamper();
        }

        public Builder setTamper(boolean value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setTamper(value);
            return this;
        }

        public Builder clearTamper() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearTamper();
            return this;
        }

        public boolean hasLowSensitivity() {
            return this.instance.hasLowSensitivity();
        }

        public boolean getLowSensitivity() {
            return this.instance.getLowSensitivity();
        }

        public Builder setLowSensitivity(boolean value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setLowSensitivity(value);
            return this;
        }

        public Builder clearLowSensitivity() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearLowSensitivity();
            return this;
        }

        public boolean hasEndOfLife() {
            return this.instance.hasEndOfLife();
        }

        public boolean getEndOfLife() {
            return this.instance.getEndOfLife();
        }

        public Builder setEndOfLife(boolean value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setEndOfLife(value);
            return this;
        }

        public Builder clearEndOfLife() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearEndOfLife();
            return this;
        }

        public boolean hasTest() {
            return this.instance.hasTest();
        }

        public boolean getTest() {
            return this.instance.getTest();
        }

        public Builder setTest(boolean value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setTest(value);
            return this;
        }

        public Builder clearTest() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearTest();
            return this;
        }

        public boolean hasLastUpdated() {
            return this.instance.hasLastUpdated();
        }

        public String getLastUpdated() {
            return this.instance.getLastUpdated();
        }

        public ByteString getLastUpdatedBytes() {
            return this.instance.getLastUpdatedBytes();
        }

        public Builder setLastUpdated(String value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setLastUpdated(value);
            return this;
        }

        public Builder clearLastUpdated() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearLastUpdated();
            return this;
        }

        public Builder setLastUpdatedBytes(ByteString value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setLastUpdatedBytes(value);
            return this;
        }

        public boolean hasPinPadOffline() {
            return this.instance.hasPinPadOffline();
        }

        public boolean getPinPadOffline() {
            return this.instance.getPinPadOffline();
        }

        public Builder setPinPadOffline(boolean value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setPinPadOffline(value);
            return this;
        }

        public Builder clearPinPadOffline() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearPinPadOffline();
            return this;
        }

        public boolean hasPinPadLowBattery() {
            return this.instance.hasPinPadLowBattery();
        }

        public boolean getPinPadLowBattery() {
            return this.instance.getPinPadLowBattery();
        }

        public Builder setPinPadLowBattery(boolean value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setPinPadLowBattery(value);
            return this;
        }

        public Builder clearPinPadLowBattery() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearPinPadLowBattery();
            return this;
        }

        public boolean hasLockDisabled() {
            return this.instance.hasLockDisabled();
        }

        public boolean getLockDisabled() {
            return this.instance.getLockDisabled();
        }

        public Builder setLockDisabled(boolean value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setLockDisabled(value);
            return this;
        }

        public Builder clearLockDisabled() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearLockDisabled();
            return this;
        }

        public boolean hasCalibrationErrDelta() {
            return this.instance.hasCalibrationErrDelta();
        }

        public int getCalibrationErrDelta() {
            return this.instance.getCalibrationErrDelta();
        }

        public Builder setCalibrationErrDelta(int value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setCalibrationErrDelta(value);
            return this;
        }

        public Builder clearCalibrationErrDelta() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearCalibrationErrDelta();
            return this;
        }

        public boolean hasCalibrationErrZero() {
            return this.instance.hasCalibrationErrZero();
        }

        public int getCalibrationErrZero() {
            return this.instance.getCalibrationErrZero();
        }

        public Builder setCalibrationErrZero(int value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setCalibrationErrZero(value);
            return this;
        }

        public Builder clearCalibrationErrZero() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearCalibrationErrZero();
            return this;
        }

        public boolean hasLockLowBattery() {
            return this.instance.hasLockLowBattery();
        }

        public boolean getLockLowBattery() {
            return this.instance.getLockLowBattery();
        }

        public Builder setLockLowBattery(boolean value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setLockLowBattery(value);
            return this;
        }

        public Builder clearLockLowBattery() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearLockLowBattery();
            return this;
        }

        public boolean hasLockState() {
            return this.instance.hasLockState();
        }

        public int getLockStateValue() {
            return this.instance.getLockStateValue();
        }

        public Builder setLockStateValue(int value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setLockStateValue(value);
            return this;
        }

        public LockState getLockState() {
            return this.instance.getLockState();
        }

        public Builder setLockState(LockState value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setLockState(value);
            return this;
        }

        public Builder clearLockState() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearLockState();
            return this;
        }

        public boolean hasLockJamState() {
            return this.instance.hasLockJamState();
        }

        public int getLockJamStateValue() {
            return this.instance.getLockJamStateValue();
        }

        public Builder setLockJamStateValue(int value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setLockJamStateValue(value);
            return this;
        }

        public LockJamState getLockJamState() {
            return this.instance.getLockJamState();
        }

        public Builder setLockJamState(LockJamState value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setLockJamState(value);
            return this;
        }

        public Builder clearLockJamState() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearLockJamState();
            return this;
        }

        public boolean hasPinPadState() {
            return this.instance.hasPinPadState();
        }

        public int getPinPadStateValue() {
            return this.instance.getPinPadStateValue();
        }

        public Builder setPinPadStateValue(int value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setPinPadStateValue(value);
            return this;
        }

        public PinPadState getPinPadState() {
            return this.instance.getPinPadState();
        }

        public Builder setPinPadState(PinPadState value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setPinPadState(value);
            return this;
        }

        public Builder clearPinPadState() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearPinPadState();
            return this;
        }

        public boolean hasLastSensorMetricsEvent() {
            return this.instance.hasLastSensorMetricsEvent();
        }

        public String getLastSensorMetricsEvent() {
            return this.instance.getLastSensorMetricsEvent();
        }

        public ByteString getLastSensorMetricsEventBytes() {
            return this.instance.getLastSensorMetricsEventBytes();
        }

        public Builder setLastSensorMetricsEvent(String value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setLastSensorMetricsEvent(value);
            return this;
        }

        public Builder clearLastSensorMetricsEvent() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearLastSensorMetricsEvent();
            return this;
        }

        public Builder setLastSensorMetricsEventBytes(ByteString value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setLastSensorMetricsEventBytes(value);
            return this;
        }

        public boolean hasBatteryLevel() {
            return this.instance.hasBatteryLevel();
        }

        public int getBatteryLevelValue() {
            return this.instance.getBatteryLevelValue();
        }

        public Builder setBatteryLevelValue(int value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setBatteryLevelValue(value);
            return this;
        }

        public BatteryLevel getBatteryLevel() {
            return this.instance.getBatteryLevel();
        }

        public Builder setBatteryLevel(BatteryLevel value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setBatteryLevel(value);
            return this;
        }

        public Builder clearBatteryLevel() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearBatteryLevel();
            return this;
        }

        public boolean hasBatteryVoltage() {
            return this.instance.hasBatteryVoltage();
        }

        public int getBatteryVoltage() {
            return this.instance.getBatteryVoltage();
        }

        public Builder setBatteryVoltage(int value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setBatteryVoltage(value);
            return this;
        }

        public Builder clearBatteryVoltage() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearBatteryVoltage();
            return this;
        }

        public boolean hasSensorToBasestation() {
            return this.instance.hasSensorToBasestation();
        }

        public int getSensorToBasestation() {
            return this.instance.getSensorToBasestation();
        }

        public Builder setSensorToBasestation(int value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setSensorToBasestation(value);
            return this;
        }

        public Builder clearSensorToBasestation() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearSensorToBasestation();
            return this;
        }

        public boolean hasBasestationToSensor() {
            return this.instance.hasBasestationToSensor();
        }

        public int getBasestationToSensor() {
            return this.instance.getBasestationToSensor();
        }

        public Builder setBasestationToSensor(int value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setBasestationToSensor(value);
            return this;
        }

        public Builder clearBasestationToSensor() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearBasestationToSensor();
            return this;
        }

        public boolean hasRssiLevel() {
            return this.instance.hasRssiLevel();
        }

        public int getRssiLevelValue() {
            return this.instance.getRssiLevelValue();
        }

        public Builder setRssiLevelValue(int value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setRssiLevelValue(value);
            return this;
        }

        public RSSILevel getRssiLevel() {
            return this.instance.getRssiLevel();
        }

        public Builder setRssiLevel(RSSILevel value) {
            copyOnWrite();
            ((PbSensorV3) this.instance).setRssiLevel(value);
            return this;
        }

        public Builder clearRssiLevel() {
            copyOnWrite();
            ((PbSensorV3) this.instance).clearRssiLevel();
            return this;
        }
    }
}
