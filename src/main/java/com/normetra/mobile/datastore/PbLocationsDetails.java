package com.normetra.mobile.datastore;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

/**
 * Protobuf type {@code PbLocationsDetails}
 */
public final class PbLocationsDetails extends
        GeneratedMessageLite<
                PbLocationsDetails, PbLocationsDetails.Builder> implements
        PbLocationsDetailsOrBuilder {
    private PbLocationsDetails() {
        locationDetails_ = emptyProtobufList();
    }

    public static final int LOCATIONDETAILS_FIELD_NUMBER = 1;
    private Internal.ProtobufList<PbLocationDetails> locationDetails_;

    /**
     * <code>repeated PbLocationDetails locationDetails = 1;</code>
     */
    @Override
    public List<PbLocationDetails> getLocationDetailsList() {
        return locationDetails_;
    }

    /**
     * <code>repeated PbLocationDetails locationDetails = 1;</code>
     */
    public List<? extends PbLocationDetailsOrBuilder>
    getLocationDetailsOrBuilderList() {
        return locationDetails_;
    }

    /**
     * <code>repeated PbLocationDetails locationDetails = 1;</code>
     */
    @Override
    public int getLocationDetailsCount() {
        return locationDetails_.size();
    }

    /**
     * <code>repeated PbLocationDetails locationDetails = 1;</code>
     */
    @Override
    public PbLocationDetails getLocationDetails(int index) {
        return locationDetails_.get(index);
    }

    /**
     * <code>repeated PbLocationDetails locationDetails = 1;</code>
     */
    public PbLocationDetailsOrBuilder getLocationDetailsOrBuilder(
            int index) {
        return locationDetails_.get(index);
    }

    private void ensureLocationDetailsIsMutable() {
        Internal.ProtobufList<PbLocationDetails> tmp = locationDetails_;
        if (!tmp.isModifiable()) {
            locationDetails_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * <code>repeated PbLocationDetails locationDetails = 1;</code>
     */
    private void setLocationDetails(
            int index, PbLocationDetails value) {
        value.getClass();
        ensureLocationDetailsIsMutable();
        locationDetails_.set(index, value);
    }

    /**
     * <code>repeated PbLocationDetails locationDetails = 1;</code>
     */
    private void addLocationDetails(PbLocationDetails value) {
        value.getClass();
        ensureLocationDetailsIsMutable();
        locationDetails_.add(value);
    }

    /**
     * <code>repeated PbLocationDetails locationDetails = 1;</code>
     */
    private void addLocationDetails(
            int index, PbLocationDetails value) {
        value.getClass();
        ensureLocationDetailsIsMutable();
        locationDetails_.add(index, value);
    }

    /**
     * <code>repeated PbLocationDetails locationDetails = 1;</code>
     */
    private void addAllLocationDetails(
            Iterable<? extends PbLocationDetails> values) {
        ensureLocationDetailsIsMutable();
        AbstractMessageLite.addAll(
                values, locationDetails_);
    }

    /**
     * <code>repeated PbLocationDetails locationDetails = 1;</code>
     */
    private void clearLocationDetails() {
        locationDetails_ = emptyProtobufList();
    }

    /**
     * <code>repeated PbLocationDetails locationDetails = 1;</code>
     */
    private void removeLocationDetails(int index) {
        ensureLocationDetailsIsMutable();
        locationDetails_.remove(index);
    }

    public static PbLocationsDetails parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PbLocationsDetails parseFrom(
            ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PbLocationsDetails parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PbLocationsDetails parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PbLocationsDetails parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PbLocationsDetails parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PbLocationsDetails parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PbLocationsDetails parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PbLocationsDetails parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PbLocationsDetails parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PbLocationsDetails parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PbLocationsDetails parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PbLocationsDetails.Builder newBuilder() {
        return (PbLocationsDetails.Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static PbLocationsDetails.Builder newBuilder(PbLocationsDetails prototype) {
        return (PbLocationsDetails.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code PbLocationsDetails}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    PbLocationsDetails, PbLocationsDetails.Builder> implements
            PbLocationsDetailsOrBuilder {
        // Construct using PbLocationsDetails.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>repeated PbLocationDetails locationDetails = 1;</code>
         */
        @Override
        public List<PbLocationDetails> getLocationDetailsList() {
            return Collections.unmodifiableList(
                    instance.getLocationDetailsList());
        }

        /**
         * <code>repeated PbLocationDetails locationDetails = 1;</code>
         */
        @Override
        public int getLocationDetailsCount() {
            return instance.getLocationDetailsCount();
        }

        /**
         * <code>repeated PbLocationDetails locationDetails = 1;</code>
         */
        @Override
        public PbLocationDetails getLocationDetails(int index) {
            return instance.getLocationDetails(index);
        }

        /**
         * <code>repeated PbLocationDetails locationDetails = 1;</code>
         */
        public Builder setLocationDetails(
                int index, PbLocationDetails value) {
            copyOnWrite();
            instance.setLocationDetails(index, value);
            return this;
        }

        /**
         * <code>repeated PbLocationDetails locationDetails = 1;</code>
         */
        public Builder setLocationDetails(
                int index, PbLocationDetails.Builder builderForValue) {
            copyOnWrite();
            instance.setLocationDetails(index,
                    builderForValue.build());
            return this;
        }

        /**
         * <code>repeated PbLocationDetails locationDetails = 1;</code>
         */
        public Builder addLocationDetails(PbLocationDetails value) {
            copyOnWrite();
            instance.addLocationDetails(value);
            return this;
        }

        /**
         * <code>repeated PbLocationDetails locationDetails = 1;</code>
         */
        public Builder addLocationDetails(
                int index, PbLocationDetails value) {
            copyOnWrite();
            instance.addLocationDetails(index, value);
            return this;
        }

        /**
         * <code>repeated PbLocationDetails locationDetails = 1;</code>
         */
        public Builder addLocationDetails(
                PbLocationDetails.Builder builderForValue) {
            copyOnWrite();
            instance.addLocationDetails(builderForValue.build());
            return this;
        }

        /**
         * <code>repeated PbLocationDetails locationDetails = 1;</code>
         */
        public Builder addLocationDetails(
                int index, PbLocationDetails.Builder builderForValue) {
            copyOnWrite();
            instance.addLocationDetails(index,
                    builderForValue.build());
            return this;
        }

        /**
         * <code>repeated PbLocationDetails locationDetails = 1;</code>
         */
        public Builder addAllLocationDetails(
                Iterable<? extends PbLocationDetails> values) {
            copyOnWrite();
            instance.addAllLocationDetails(values);
            return this;
        }

        /**
         * <code>repeated PbLocationDetails locationDetails = 1;</code>
         */
        public Builder clearLocationDetails() {
            copyOnWrite();
            instance.clearLocationDetails();
            return this;
        }

        /**
         * <code>repeated PbLocationDetails locationDetails = 1;</code>
         */
        public Builder removeLocationDetails(int index) {
            copyOnWrite();
            instance.removeLocationDetails(index);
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
                return new PbLocationsDetails();
            }
            case NEW_BUILDER: {
                return new PbLocationsDetails.Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "locationDetails_",
                        PbLocationDetails.class,
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001" +
                                "\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<PbLocationsDetails> parser = PARSER;
                if (parser == null) {
                    synchronized (PbLocationsDetails.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<PbLocationsDetails>(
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


    private static final PbLocationsDetails DEFAULT_INSTANCE;

    static {
        PbLocationsDetails defaultInstance = new PbLocationsDetails();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                PbLocationsDetails.class, defaultInstance);
    }

    public static PbLocationsDetails getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<PbLocationsDetails> PARSER;

    public static com.google.protobuf.Parser<PbLocationsDetails> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
