package com.normetra.mobile.network.data;

import com.google.protobuf.AbstractMessageLite;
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
import java.util.Collections;
import java.util.List;

public final class PbCameraStatus extends
        GeneratedMessageLite<PbCameraStatus, PbCameraStatus.Builder> implements
        PbCameraStatusOrBuilder {
    private PbCameraStatus() {
        initializationError_ = emptyProtobufList();
        unmetPerformanceModeCriteria_ = emptyIntList();
    }

    private int bitField0_;
    public static final int BATTERYPERCENTAGE_FIELD_NUMBER = 1;
    private float batteryPercentage_;

    /**
     * <p>
     *     optional float batteryPercentage = 1;
     * </p>
     */
    public boolean hasBatteryPercentage() {
        return ((bitField0_ & 0x00000001) != 0);
    }

    /**
     * <p>
     *     optional float batteryPercentage = 1;
     * </p>
     */
    public float getBatteryPercentage() {
        return batteryPercentage_;
    }

    /**
     * <p>
     *     optional float batteryPercentage = 1;
     * </p>
     */
    private void setBatteryPercentage(float value) {
        bitField0_ |= 0x00000001;
        batteryPercentage_ = value;
    }

    /**
     * <p>
     *     optional float batteryPercentage = 1;
     * </p>
     */
    private void clearBatteryPercentage() {
        bitField0_ = (bitField0_ & ~0x00000001);
        batteryPercentage_ = 0F;
    }

    public static final int INITIALIZATIONERROR_FIELD_NUMBER = 2;
    private Internal.ProtobufList<PbCameraSetupError> initializationError_;

    /**
     * <p>
     *     repeated PbCameraSetupError initializationError = 2;
     * </p>
     */
    public List<PbCameraSetupError> getInitializationErrorList() {
        return initializationError_;
    }

    /**
     * <p>
     *     repeated PbCameraSetupError initializationError = 2;
     * </p>
     */
    public List<? extends PbCameraSetupErrorOrBuilder> getInitializationErrorOrBuilderList() {
        return initializationError_;
    }

    /**
     * <p>
     *     repeated PbCameraSetupError initializationError = 2;
     * </p>
     */
    public int getInitializationErrorCount() {
        return initializationError_.size();
    }

    /**
     * <p>
     *     repeated PbCameraSetupError initializationError = 2;
     * </p>
     */
    public PbCameraSetupError getInitializationError(int index) {
        return initializationError_.get(index);
    }

    /**
     * <p>
     *     repeated PbCameraSetupError initializationError = 2;
     * </p>
     */
    public PbCameraSetupErrorOrBuilder getInitializationErrorOrBuilder(
            int index) {
        return initializationError_.get(index);
    }

    private void ensureInitializationErrorIsMutable() {
        Internal.ProtobufList<PbCameraSetupError> tmp = initializationError_;
        if (!tmp.isModifiable()) {
            initializationError_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * <p>
     *     repeated PbCameraSetupError initializationError = 2;
     * </p>
     */
    private void setInitializationError(
            int index, PbCameraSetupError value) {
        value.getClass();
        ensureInitializationErrorIsMutable();
        initializationError_.set(index, value);
    }

    /**
     * <p>
     *     repeated PbCameraSetupError initializationError = 2;
     * </p>
     */
    private void addInitializationError(PbCameraSetupError value) {
        value.getClass();
        ensureInitializationErrorIsMutable();
        initializationError_.add(value);
    }

    /**
     * <p>
     *     repeated PbCameraSetupError initializationError = 2;
     * </p>
     */
    private void addInitializationError(
            int index, PbCameraSetupError value) {
        value.getClass();
        ensureInitializationErrorIsMutable();
        initializationError_.add(index, value);
    }

    /**
     * <p>
     *     repeated PbCameraSetupError initializationError = 2;
     * </p>
     */
    private void addAllInitializationError(
            Iterable<? extends PbCameraSetupError> values) {
        ensureInitializationErrorIsMutable();
        AbstractMessageLite.addAll(
                values, initializationError_);
    }

    /**
     * <p>
     *     repeated PbCameraSetupError initializationError = 2;
     * </p>
     */
    private void clearInitializationError() {
        initializationError_ = emptyProtobufList();
    }

    /**
     * <p>
     *     repeated PbCameraSetupError initializationError = 2;
     * </p>
     */
    private void removeInitializationError(int index) {
        ensureInitializationErrorIsMutable();
        initializationError_.remove(index);
    }

    public static final int UNMETPERFORMANCEMODECRITERIA_FIELD_NUMBER = 3;
    private Internal.IntList unmetPerformanceModeCriteria_;
    private static final Internal.ListAdapter.Converter<
            Integer, PbUnmetPerformanceModeCriteria> unmetPerformanceModeCriteria_converter_ =
            new Internal.ListAdapter.Converter<Integer, PbUnmetPerformanceModeCriteria>() {
                public PbUnmetPerformanceModeCriteria convert(Integer from) {
                    PbUnmetPerformanceModeCriteria result = PbUnmetPerformanceModeCriteria.forNumber(from);
                    return result == null ? PbUnmetPerformanceModeCriteria.UNRECOGNIZED : result;
                }
            };

    /**
     * <p>
     *     repeated PbUnmetPerformanceModeCriteria unmetPerformanceModeCriteria = 3;
     * </p>
     */
    public List<PbUnmetPerformanceModeCriteria> getUnmetPerformanceModeCriteriaList() {
        return new Internal.ListAdapter<Integer, PbUnmetPerformanceModeCriteria>(unmetPerformanceModeCriteria_, unmetPerformanceModeCriteria_converter_);
    }

    /**
     * <p>
     *     repeated PbUnmetPerformanceModeCriteria unmetPerformanceModeCriteria = 3;
     * </p>
     */
    public int getUnmetPerformanceModeCriteriaCount() {
        return unmetPerformanceModeCriteria_.size();
    }

    /**
     * <p>
     *     repeated PbUnmetPerformanceModeCriteria unmetPerformanceModeCriteria = 3;
     * </p>
     */
    public PbUnmetPerformanceModeCriteria getUnmetPerformanceModeCriteria(int index) {
        PbUnmetPerformanceModeCriteria result = PbUnmetPerformanceModeCriteria.forNumber(unmetPerformanceModeCriteria_.getInt(index));
        return result == null ? PbUnmetPerformanceModeCriteria.UNRECOGNIZED : result;
    }

    /**
     * <p>
     *     repeated PbUnmetPerformanceModeCriteria unmetPerformanceModeCriteria = 3;
     * </p>
     */
    public List<Integer> getUnmetPerformanceModeCriteriaValueList() {
        return unmetPerformanceModeCriteria_;
    }

    /**
     * <p>
     *     repeated PbUnmetPerformanceModeCriteria unmetPerformanceModeCriteria = 3;
     * </p>
     */
    public int getUnmetPerformanceModeCriteriaValue(int index) {
        return unmetPerformanceModeCriteria_.getInt(index);
    }

    private int unmetPerformanceModeCriteriaMemoizedSerializedSize;

    private void ensureUnmetPerformanceModeCriteriaIsMutable() {
        Internal.IntList tmp = unmetPerformanceModeCriteria_;
        if (!tmp.isModifiable()) {
            unmetPerformanceModeCriteria_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * <p>
     *     repeated PbUnmetPerformanceModeCriteria unmetPerformanceModeCriteria = 3;
     * </p>
     */
    private void setUnmetPerformanceModeCriteria(
            int index, PbUnmetPerformanceModeCriteria value) {
        value.getClass();
        ensureUnmetPerformanceModeCriteriaIsMutable();
        unmetPerformanceModeCriteria_.setInt(index, value.getNumber());
    }

    /**
     * <p>
     *     repeated PbUnmetPerformanceModeCriteria unmetPerformanceModeCriteria = 3;
     * </p>
     */
    private void addUnmetPerformanceModeCriteria(PbUnmetPerformanceModeCriteria value) {
        value.getClass();
        ensureUnmetPerformanceModeCriteriaIsMutable();
        unmetPerformanceModeCriteria_.addInt(value.getNumber());
    }

    /**
     * <p>
     *     repeated PbUnmetPerformanceModeCriteria unmetPerformanceModeCriteria = 3;
     * </p>
     */
    private void addAllUnmetPerformanceModeCriteria(
            Iterable<? extends PbUnmetPerformanceModeCriteria> values) {
        ensureUnmetPerformanceModeCriteriaIsMutable();
        for (PbUnmetPerformanceModeCriteria value : values) {
            unmetPerformanceModeCriteria_.addInt(value.getNumber());
        }
    }

    /**
     * <p>
     *     repeated PbUnmetPerformanceModeCriteria unmetPerformanceModeCriteria = 3;
     * </p>
     */
    private void clearUnmetPerformanceModeCriteria() {
        unmetPerformanceModeCriteria_ = emptyIntList();
    }

    /**
     * <p>
     *     repeated PbUnmetPerformanceModeCriteria unmetPerformanceModeCriteria = 3;
     * </p>
     */
    private void setUnmetPerformanceModeCriteriaValue(
            int index, int value) {
        ensureUnmetPerformanceModeCriteriaIsMutable();
        unmetPerformanceModeCriteria_.setInt(index, value);
    }

    /**
     * <p>
     *     repeated PbUnmetPerformanceModeCriteria unmetPerformanceModeCriteria = 3;
     * </p>
     */
    private void addUnmetPerformanceModeCriteriaValue(int value) {
        ensureUnmetPerformanceModeCriteriaIsMutable();
        unmetPerformanceModeCriteria_.addInt(value);
    }

    /**
     * <p>
     *     repeated PbUnmetPerformanceModeCriteria unmetPerformanceModeCriteria = 3;
     * </p>
     */
    private void addAllUnmetPerformanceModeCriteriaValue(
            Iterable<Integer> values) {
        ensureUnmetPerformanceModeCriteriaIsMutable();
        for (int value : values) {
            unmetPerformanceModeCriteria_.addInt(value);
        }
    }

    public static final int MONITOREDPERFORMANCEMODEACTIVE_FIELD_NUMBER = 4;
    private boolean monitoredPerformanceModeActive_;

    /**
     * <p>
     *     optional bool monitoredPerformanceModeActive = 4;
     * </p>
     */
    public boolean hasMonitoredPerformanceModeActive() {
        return ((bitField0_ & 0x00000002) != 0);
    }

    /**
     * <p>
     *     optional bool monitoredPerformanceModeActive = 4;
     * </p>
     */
    public boolean getMonitoredPerformanceModeActive() {
        return monitoredPerformanceModeActive_;
    }

    /**
     * <p>
     *     optional bool monitoredPerformanceModeActive = 4;
     * </p>
     */
    private void setMonitoredPerformanceModeActive(boolean value) {
        bitField0_ |= 0x00000002;
        monitoredPerformanceModeActive_ = value;
    }

    /**
     * <p>
     *     optional bool monitoredPerformanceModeActive = 4;
     * </p>
     */
    private void clearMonitoredPerformanceModeActive() {
        bitField0_ = (bitField0_ & ~0x00000002);
        monitoredPerformanceModeActive_ = false;
    }

    public static PbCameraStatus parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PbCameraStatus parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PbCameraStatus parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PbCameraStatus parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PbCameraStatus parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PbCameraStatus parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PbCameraStatus parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static PbCameraStatus parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PbCameraStatus parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PbCameraStatus parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PbCameraStatus parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static PbCameraStatus parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(PbCameraStatus prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    PbCameraStatus, Builder> implements
            PbCameraStatusOrBuilder {
        // Construct using com.normetra.mobile.network.data.PbCameraStatus.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <p>
         *     optional float batteryPercentage = 1;
         * </p>
         */
        @Override
        public boolean hasBatteryPercentage() {
            return instance.hasBatteryPercentage();
        }
        /**
         * <p>
         *     optional float batteryPercentage = 1;
         * </p>
         */
        @Override
        public float getBatteryPercentage() {
            return instance.getBatteryPercentage();
        }
        /**
         * <p>
         *     optional float batteryPercentage = 1;
         * </p>
         */
        public Builder setBatteryPercentage(float value) {
            copyOnWrite();
            instance.setBatteryPercentage(value);
            return this;
        }
        /**
         * <p>
         *     optional float batteryPercentage = 1;
         * </p>
         */
        public Builder clearBatteryPercentage() {
            copyOnWrite();
            instance.clearBatteryPercentage();
            return this;
        }

        /**
         * <p>
         * repeated PbCameraSetupError initializationError = 2;
         * </p>
         */
        @Override
        public List<PbCameraSetupError> getInitializationErrorList() {
            return Collections.unmodifiableList(
                    instance.getInitializationErrorList());
        }

        /**
         * <p>
         * repeated PbCameraSetupError initializationError = 2;
         * </p>
         */
        @Override
        public int getInitializationErrorCount() {
            return instance.getInitializationErrorCount();
        }

        /**
         * <p>
         * repeated PbCameraSetupError initializationError = 2;
         * </p>
         */
        @Override
        public PbCameraSetupError getInitializationError(int index) {
            return instance.getInitializationError(index);
        }

        /**
         * <p>
         * repeated PbCameraSetupError initializationError = 2;
         * </p>
         */
        public Builder setInitializationError(
                int index, PbCameraSetupError value) {
            copyOnWrite();
            instance.setInitializationError(index, value);
            return this;
        }

        /**
         * <p>
         * repeated PbCameraSetupError initializationError = 2;
         * </p>
         */
        public Builder setInitializationError(
                int index, PbCameraSetupError.Builder builderForValue) {
            copyOnWrite();
            instance.setInitializationError(index, builderForValue.build());
            return this;
        }

        /**
         * <p>
         * repeated PbCameraSetupError initializationError = 2;
         * </p>
         */
        public Builder addInitializationError(PbCameraSetupError value) {
            copyOnWrite();
            instance.addInitializationError(value);
            return this;
        }

        /**
         * <p>
         * repeated PbCameraSetupError initializationError = 2;
         * </p>
         */
        public Builder addInitializationError(
                int index, PbCameraSetupError value) {
            copyOnWrite();
            instance.addInitializationError(index, value);
            return this;
        }

        /**
         * <p>
         * repeated PbCameraSetupError initializationError = 2;
         * </p>
         */
        public Builder addInitializationError(
                PbCameraSetupError.Builder builderForValue) {
            copyOnWrite();
            instance.addInitializationError(builderForValue.build());
            return this;
        }

        /**
         * <p>
         * repeated PbCameraSetupError initializationError = 2;
         * </p>
         */
        public Builder addInitializationError(
                int index, PbCameraSetupError.Builder builderForValue) {
            copyOnWrite();
            instance.addInitializationError(index, builderForValue.build());
            return this;
        }

        /**
         * <p>
         * repeated PbCameraSetupError initializationError = 2;
         * </p>
         */
        public Builder addAllInitializationError(
                Iterable<? extends PbCameraSetupError> values) {
            copyOnWrite();
            instance.addAllInitializationError(values);
            return this;
        }

        /**
         * <p>
         * repeated PbCameraSetupError initializationError = 2;
         * </p>
         */
        public Builder clearInitializationError() {
            copyOnWrite();
            instance.clearInitializationError();
            return this;
        }

        /**
         * <p>
         * repeated PbCameraSetupError initializationError = 2;
         * </p>
         */
        public Builder removeInitializationError(int index) {
            copyOnWrite();
            instance.removeInitializationError(index);
            return this;
        }


        /**
         * <p>
         *     repeated PbUnmetPerformanceModeCriteria unmetPerformanceModeCriteria = 3;
         * </p>
         */
        @Override
        public List<PbUnmetPerformanceModeCriteria> getUnmetPerformanceModeCriteriaList() {
            return instance.getUnmetPerformanceModeCriteriaList();
        }
        /**
         * <p>
         *     repeated PbUnmetPerformanceModeCriteria unmetPerformanceModeCriteria = 3;
         * </p>
         */
        @Override
        public int getUnmetPerformanceModeCriteriaCount() {
            return instance.getUnmetPerformanceModeCriteriaCount();
        }
        /**
         * <p>
         *     repeated PbUnmetPerformanceModeCriteria unmetPerformanceModeCriteria = 3;
         * </p>
         */
        @Override
        public PbUnmetPerformanceModeCriteria getUnmetPerformanceModeCriteria(int index) {
            return instance.getUnmetPerformanceModeCriteria(index);
        }
        /**
         * <p>
         *     repeated PbUnmetPerformanceModeCriteria unmetPerformanceModeCriteria = 3;
         * </p>
         */
        public Builder setUnmetPerformanceModeCriteria(
                int index, PbUnmetPerformanceModeCriteria value) {
            copyOnWrite();
            instance.setUnmetPerformanceModeCriteria(index, value);
            return this;
        }
        /**
         * <p>
         *     repeated PbUnmetPerformanceModeCriteria unmetPerformanceModeCriteria = 3;
         * </p>
         */
        public Builder addUnmetPerformanceModeCriteria(PbUnmetPerformanceModeCriteria value) {
            copyOnWrite();
            instance.addUnmetPerformanceModeCriteria(value);
            return this;
        }
        /**
         * <p>
         *     repeated PbUnmetPerformanceModeCriteria unmetPerformanceModeCriteria = 3;
         * </p>
         */
        public Builder addAllUnmetPerformanceModeCriteria(
                Iterable<? extends PbUnmetPerformanceModeCriteria> values) {
            copyOnWrite();
            instance.addAllUnmetPerformanceModeCriteria(values);
            return this;
        }
        /**
         * <p>
         *     repeated PbUnmetPerformanceModeCriteria unmetPerformanceModeCriteria = 3;
         * </p>
         */
        public Builder clearUnmetPerformanceModeCriteria() {
            copyOnWrite();
            instance.clearUnmetPerformanceModeCriteria();
            return this;
        }

        /**
         * <p>
         * repeated PbUnmetPerformanceModeCriteria unmetPerformanceModeCriteria = 3;
         * </p>
         */
        @Override
        public List<Integer> getUnmetPerformanceModeCriteriaValueList() {
            return Collections.unmodifiableList(
                    instance.getUnmetPerformanceModeCriteriaValueList());
        }

        /**
         * <p>
         * repeated PbUnmetPerformanceModeCriteria unmetPerformanceModeCriteria = 3;
         * </p>
         */
        @Override
        public int getUnmetPerformanceModeCriteriaValue(int index) {
            return instance.getUnmetPerformanceModeCriteriaValue(index);
        }

        /**
         * <p>
         * repeated PbUnmetPerformanceModeCriteria unmetPerformanceModeCriteria = 3;
         * </p>
         */
        public Builder setUnmetPerformanceModeCriteriaValue(
                int index, int value) {
            copyOnWrite();
            instance.setUnmetPerformanceModeCriteriaValue(index, value);
            return this;
        }

        /**
         * <p>
         * repeated PbUnmetPerformanceModeCriteria unmetPerformanceModeCriteria = 3;
         * </p>
         */
        public Builder addUnmetPerformanceModeCriteriaValue(int value) {
            copyOnWrite();
            instance.addUnmetPerformanceModeCriteriaValue(value);
            return this;
        }

        /**
         * <p>
         * repeated PbUnmetPerformanceModeCriteria unmetPerformanceModeCriteria = 3;
         * </p>
         */
        public Builder addAllUnmetPerformanceModeCriteriaValue(
                Iterable<Integer> values) {
            copyOnWrite();
            instance.addAllUnmetPerformanceModeCriteriaValue(values);
            return this;
        }


        /**
         * <p>
         *     optional bool monitoredPerformanceModeActive = 4;
         * </p>
         */
        @Override
        public boolean hasMonitoredPerformanceModeActive() {
            return instance.hasMonitoredPerformanceModeActive();
        }
        /**
         * <p>
         *     optional bool monitoredPerformanceModeActive = 4;
         * </p>
         */
        @Override
        public boolean getMonitoredPerformanceModeActive() {
            return instance.getMonitoredPerformanceModeActive();
        }
        /**
         * <p>
         *     optional bool monitoredPerformanceModeActive = 4;
         * </p>
         */
        public Builder setMonitoredPerformanceModeActive(boolean value) {
            copyOnWrite();
            instance.setMonitoredPerformanceModeActive(value);
            return this;
        }
        /**
         * <p>
         *     optional bool monitoredPerformanceModeActive = 4;
         * </p>
         */
        public Builder clearMonitoredPerformanceModeActive() {
            copyOnWrite();
            instance.clearMonitoredPerformanceModeActive();
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new PbCameraStatus();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "bitField0_",
                        "batteryPercentage_",
                        "initializationError_",
                        PbCameraSetupError.class,
                        "unmetPerformanceModeCriteria_",
                        "monitoredPerformanceModeActive_",
                };
                String info =
                        "\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0002\u0000\u0001\u1001\u0000" +
                                "\u0002\u001b\u0003,\u0004\u1007\u0001";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<PbCameraStatus> parser = PARSER;
                if (parser == null) {
                    synchronized (PbCameraStatus.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<PbCameraStatus>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final PbCameraStatus DEFAULT_INSTANCE;
    static {
        PbCameraStatus defaultInstance = new PbCameraStatus();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                PbCameraStatus.class, defaultInstance);
    }

    public static PbCameraStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<PbCameraStatus> PARSER;

    public static Parser<PbCameraStatus> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
