package com.normetra.mobile.datastore;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.normetra.mobile.network.data.PbCamera;
import com.normetra.mobile.network.data.PbCameraOrBuilder;
import com.normetra.mobile.network.data.PbSensorV2;
import com.normetra.mobile.network.data.PbSensorV2OrBuilder;
import com.normetra.mobile.network.data.PbSensorV3;
import com.normetra.mobile.network.data.PbSensorV3OrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class PbDevices extends GeneratedMessageLite<PbDevices, PbDevices.Builder> implements PbDevicesOrBuilder {
    private static final PbDevices DEFAULT_INSTANCE;
    public static final int CAMERAS_FIELD_NUMBER = 1;
    private static volatile Parser<PbDevices> PARSER = null;
    public static final int SENSORSSYNCED_FIELD_NUMBER = 4;
    public static final int SENSORS_V2_FIELD_NUMBER = 3;
    public static final int SENSORS_V3_FIELD_NUMBER = 2;
    private Internal.ProtobufList<PbCamera> cameras_ = emptyProtobufList();
    private Internal.ProtobufList<PbSensorV2> sensorsV2_ = emptyProtobufList();
    private long sensorsSynced_;
    private Internal.ProtobufList<PbSensorV3> sensorsV3_ = emptyProtobufList();

    private PbDevices() {
    }

    public List<PbCamera> getCamerasList() {
        return this.cameras_;
    }

    public List<? extends PbCameraOrBuilder> getCamerasOrBuilderList() {
        return this.cameras_;
    }

    public int getCamerasCount() {
        return this.cameras_.size();
    }

    public PbCamera getCameras(int index) {
        return this.cameras_.get(index);
    }

    public PbCameraOrBuilder getCamerasOrBuilder(int index) {
        return this.cameras_.get(index);
    }

    private void ensureCamerasIsMutable() {
        if (!this.cameras_.isModifiable()) {
            this.cameras_ = GeneratedMessageLite.mutableCopy(this.cameras_);
        }
    }

    private void setCameras(int index, PbCamera value) {
        value.getClass();
        ensureCamerasIsMutable();
        this.cameras_.set(index, value);
    }

    private void addCameras(PbCamera value) {
        value.getClass();
        ensureCamerasIsMutable();
        this.cameras_.add(value);
    }

    private void addCameras(int index, PbCamera value) {
        value.getClass();
        ensureCamerasIsMutable();
        this.cameras_.add(index, value);
    }

    private void addAllCameras(Iterable<? extends PbCamera> values) {
        ensureCamerasIsMutable();
        AbstractMessageLite.addAll(values, this.cameras_);
    }

    private void clearCameras() {
        this.cameras_ = emptyProtobufList();
    }

    private void removeCameras(int index) {
        ensureCamerasIsMutable();
        this.cameras_.remove(index);
    }

    public List<PbSensorV3> getSensorsV3List() {
        return this.sensorsV3_;
    }

    public List<? extends PbSensorV3OrBuilder> getSensorsV3OrBuilderList() {
        return this.sensorsV3_;
    }

    public int getSensorsV3Count() {
        return this.sensorsV3_.size();
    }

    public PbSensorV3 getSensorsV3(int index) {
        return this.sensorsV3_.get(index);
    }

    public PbSensorV3OrBuilder getSensorsV3OrBuilder(int index) {
        return this.sensorsV3_.get(index);
    }

    private void ensureSensorsV3IsMutable() {
        if (!this.sensorsV3_.isModifiable()) {
            this.sensorsV3_ = GeneratedMessageLite.mutableCopy(this.sensorsV3_);
        }
    }

    private void setSensorsV3(int index, PbSensorV3 value) {
        value.getClass();
        ensureSensorsV3IsMutable();
        this.sensorsV3_.set(index, value);
    }

    private void addSensorsV3(PbSensorV3 value) {
        value.getClass();
        ensureSensorsV3IsMutable();
        this.sensorsV3_.add(value);
    }

    private void addSensorsV3(int index, PbSensorV3 value) {
        value.getClass();
        ensureSensorsV3IsMutable();
        this.sensorsV3_.add(index, value);
    }

    private void addAllSensorsV3(Iterable<? extends PbSensorV3> values) {
        ensureSensorsV3IsMutable();
        AbstractMessageLite.addAll(values, this.sensorsV3_);
    }

    private void clearSensorsV3() {
        this.sensorsV3_ = emptyProtobufList();
    }

    private void removeSensorsV3(int index) {
        ensureSensorsV3IsMutable();
        this.sensorsV3_.remove(index);
    }

    public List<PbSensorV2> getSensorsV2List() {
        return this.sensorsV2_;
    }

    public List<? extends PbSensorV2OrBuilder> getSensorsV2OrBuilderList() {
        return this.sensorsV2_;
    }

    public int getSensorsV2Count() {
        return this.sensorsV2_.size();
    }

    public PbSensorV2 getSensorsV2(int index) {
        return this.sensorsV2_.get(index);
    }

    public PbSensorV2OrBuilder getSensorsV2OrBuilder(int index) {
        return this.sensorsV2_.get(index);
    }

    private void ensureSensorsV2IsMutable() {
        if (!this.sensorsV2_.isModifiable()) {
            this.sensorsV2_ = GeneratedMessageLite.mutableCopy(this.sensorsV2_);
        }
    }

    private void setSensorsV2(int index, PbSensorV2 value) {
        value.getClass();
        ensureSensorsV2IsMutable();
        this.sensorsV2_.set(index, value);
    }

    private void addSensorsV2(PbSensorV2 value) {
        value.getClass();
        ensureSensorsV2IsMutable();
        this.sensorsV2_.add(value);
    }

    private void addSensorsV2(int index, PbSensorV2 value) {
        value.getClass();
        ensureSensorsV2IsMutable();
        this.sensorsV2_.add(index, value);
    }

    private void addAllSensorsV2(Iterable<? extends PbSensorV2> values) {
        ensureSensorsV2IsMutable();
        AbstractMessageLite.addAll(values, this.sensorsV2_);
    }

    private void clearSensorsV2() {
        this.sensorsV2_ = emptyProtobufList();
    }

    private void removeSensorsV2(int index) {
        ensureSensorsV2IsMutable();
        this.sensorsV2_.remove(index);
    }

    public long getSensorsSynced() {
        return this.sensorsSynced_;
    }

    private void setSensorsSynced(long value) {
        this.sensorsSynced_ = value;
    }

    private void clearSensorsSynced() {
        this.sensorsSynced_ = 0;
    }

    public static PbDevices parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PbDevices parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PbDevices parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PbDevices parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PbDevices parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PbDevices parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PbDevices parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PbDevices parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PbDevices parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PbDevices parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PbDevices parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PbDevices parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(PbDevices prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PbDevices, Builder> implements PbDevicesOrBuilder {
        private Builder() {
            super(PbDevices.DEFAULT_INSTANCE);
        }

        public List<PbCamera> getCamerasList() {
            return Collections.unmodifiableList(((PbDevices) this.instance).getCamerasList());
        }

        public int getCamerasCount() {
            return ((PbDevices) this.instance).getCamerasCount();
        }

        public PbCamera getCameras(int index) {
            return ((PbDevices) this.instance).getCameras(index);
        }

        public Builder setCameras(int index, PbCamera value) {
            copyOnWrite();
            ((PbDevices) this.instance).setCameras(index, value);
            return this;
        }

        public Builder setCameras(int index, PbCamera.Builder builderForValue) {
            copyOnWrite();
            ((PbDevices) this.instance).setCameras(index, builderForValue.build());
            return this;
        }

        public Builder addCameras(PbCamera value) {
            copyOnWrite();
            ((PbDevices) this.instance).addCameras(value);
            return this;
        }

        public Builder addCameras(int index, PbCamera value) {
            copyOnWrite();
            ((PbDevices) this.instance).addCameras(index, value);
            return this;
        }

        public Builder addCameras(PbCamera.Builder builderForValue) {
            copyOnWrite();
            ((PbDevices) this.instance).addCameras(builderForValue.build());
            return this;
        }

        public Builder addCameras(int index, PbCamera.Builder builderForValue) {
            copyOnWrite();
            ((PbDevices) this.instance).addCameras(index, builderForValue.build());
            return this;
        }

        public Builder addAllCameras(Iterable<? extends PbCamera> values) {
            copyOnWrite();
            ((PbDevices) this.instance).addAllCameras(values);
            return this;
        }

        public Builder clearCameras() {
            copyOnWrite();
            ((PbDevices) this.instance).clearCameras();
            return this;
        }

        public Builder removeCameras(int index) {
            copyOnWrite();
            ((PbDevices) this.instance).removeCameras(index);
            return this;
        }

        public List<PbSensorV3> getSensorsV3List() {
            return Collections.unmodifiableList(((PbDevices) this.instance).getSensorsV3List());
        }

        public int getSensorsV3Count() {
            return ((PbDevices) this.instance).getSensorsV3Count();
        }

        public PbSensorV3 getSensorsV3(int index) {
            return ((PbDevices) this.instance).getSensorsV3(index);
        }

        public Builder setSensorsV3(int index, PbSensorV3 value) {
            copyOnWrite();
            ((PbDevices) this.instance).setSensorsV3(index, value);
            return this;
        }

        public Builder setSensorsV3(int index, PbSensorV3.Builder builderForValue) {
            copyOnWrite();
            ((PbDevices) this.instance).setSensorsV3(index, builderForValue.build());
            return this;
        }

        public Builder addSensorsV3(PbSensorV3 value) {
            copyOnWrite();
            ((PbDevices) this.instance).addSensorsV3(value);
            return this;
        }

        public Builder addSensorsV3(int index, PbSensorV3 value) {
            copyOnWrite();
            ((PbDevices) this.instance).addSensorsV3(index, value);
            return this;
        }

        public Builder addSensorsV3(PbSensorV3.Builder builderForValue) {
            copyOnWrite();
            ((PbDevices) this.instance).addSensorsV3(builderForValue.build());
            return this;
        }

        public Builder addSensorsV3(int index, PbSensorV3.Builder builderForValue) {
            copyOnWrite();
            ((PbDevices) this.instance).addSensorsV3(index, builderForValue.build());
            return this;
        }

        public Builder addAllSensorsV3(Iterable<? extends PbSensorV3> values) {
            copyOnWrite();
            ((PbDevices) this.instance).addAllSensorsV3(values);
            return this;
        }

        public Builder clearSensorsV3() {
            copyOnWrite();
            ((PbDevices) this.instance).clearSensorsV3();
            return this;
        }

        public Builder removeSensorsV3(int index) {
            copyOnWrite();
            ((PbDevices) this.instance).removeSensorsV3(index);
            return this;
        }

        public List<PbSensorV2> getSensorsV2List() {
            return Collections.unmodifiableList(((PbDevices) this.instance).getSensorsV2List());
        }

        public int getSensorsV2Count() {
            return ((PbDevices) this.instance).getSensorsV2Count();
        }

        public PbSensorV2 getSensorsV2(int index) {
            return ((PbDevices) this.instance).getSensorsV2(index);
        }

        public Builder setSensorsV2(int index, PbSensorV2 value) {
            copyOnWrite();
            ((PbDevices) this.instance).setSensorsV2(index, value);
            return this;
        }

        public Builder setSensorsV2(int index, PbSensorV2.Builder builderForValue) {
            copyOnWrite();
            ((PbDevices) this.instance).setSensorsV2(index, builderForValue.build());
            return this;
        }

        public Builder addSensorsV2(PbSensorV2 value) {
            copyOnWrite();
            ((PbDevices) this.instance).addSensorsV2(value);
            return this;
        }

        public Builder addSensorsV2(int index, PbSensorV2 value) {
            copyOnWrite();
            ((PbDevices) this.instance).addSensorsV2(index, value);
            return this;
        }

        public Builder addSensorsV2(PbSensorV2.Builder builderForValue) {
            copyOnWrite();
            ((PbDevices) this.instance).addSensorsV2(builderForValue.build());
            return this;
        }

        public Builder addSensorsV2(int index, PbSensorV2.Builder builderForValue) {
            copyOnWrite();
            ((PbDevices) this.instance).addSensorsV2(index, builderForValue.build());
            return this;
        }

        public Builder addAllSensorsV2(Iterable<? extends PbSensorV2> values) {
            copyOnWrite();
            ((PbDevices) this.instance).addAllSensorsV2(values);
            return this;
        }

        public Builder clearSensorsV2() {
            copyOnWrite();
            ((PbDevices) this.instance).clearSensorsV2();
            return this;
        }

        public Builder removeSensorsV2(int index) {
            copyOnWrite();
            ((PbDevices) this.instance).removeSensorsV2(index);
            return this;
        }

        public long getSensorsSynced() {
            return ((PbDevices) this.instance).getSensorsSynced();
        }

        public Builder setSensorsSynced(long value) {
            copyOnWrite();
            ((PbDevices) this.instance).setSensorsSynced(value);
            return this;
        }

        public Builder clearSensorsSynced() {
            copyOnWrite();
            ((PbDevices) this.instance).clearSensorsSynced();
            return this;
        }
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PbDevices();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0003\u0000\u0001\u001b\u0002\u001b\u0003\u001b\u0004\u0002", new Object[]{"cameras_", PbCamera.class, "sensorsV3_", PbSensorV3.class, "sensorsV2_", PbSensorV2.class, "sensorsSynced_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PbDevices> parser = PARSER;
                Parser<PbDevices> parser2 = parser;
                if (parser == null) {
                    synchronized (PbDevices.class) {
                        Parser<PbDevices> parser3 = PARSER;
                        if (parser3 == null) {
                            Parser<PbDevices> defaultInstanceBasedParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            parser2 = defaultInstanceBasedParser;
                            PARSER = defaultInstanceBasedParser;
                        } else {
                            parser2 = parser3;
                        }
                    }
                }
                return parser2;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        PbDevices defaultInstance = new PbDevices();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(PbDevices.class, defaultInstance);
    }

    public static PbDevices getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<PbDevices> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
