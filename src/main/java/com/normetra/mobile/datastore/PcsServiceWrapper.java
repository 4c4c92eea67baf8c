package com.normetra.mobile.datastore;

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

/**
 * Contains the list of {@link PbPcsService}s configured for this Pcs.
 */
public final class PcsServiceWrapper extends
    GeneratedMessageLite<PcsServiceWrapper, PcsServiceWrapper.Builder> implements
    PcsServiceWrapperOrBuilder {

    private PcsServiceWrapper() {
        services_ = emptyProtobufList();
    }

    public static final int SERVICES_FIELD_NUMBER = 1;
    private Internal.ProtobufList<PbPcsService> services_;
    /**
     * repeated .PbPcsService services = 1;
     */
    @Override
    public List<PbPcsService> getServicesList() {
        return services_;
    }
    /**
     * repeated .PbPcsService services = 1;
     */
    public List<? extends PbPcsServiceOrBuilder>
    getServicesOrBuilderList() {
        return services_;
    }
    /**
     * repeated .PbPcsService services = 1;
     */
    @Override
    public int getServicesCount() {
        return services_.size();
    }
    /**
     * repeated .PbPcsService services = 1;
     */
    @Override
    public PbPcsService getServices(int index) {
        return services_.get(index);
    }
    /**
     * repeated .PbPcsService services = 1;
     */
    public PbPcsServiceOrBuilder getServicesOrBuilder(
        int index) {
        return services_.get(index);
    }
    private void ensureServicesIsMutable() {
        Internal.ProtobufList<PbPcsService> tmp = services_;
        if (!tmp.isModifiable()) {
            services_ =
                GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * repeated .PbPcsService services = 1;
     */
    private void setServices(
        int index, PbPcsService value) {
        value.getClass();
        ensureServicesIsMutable();
        services_.set(index, value);
    }
    /**
     * repeated .PbPcsService services = 1;
     */
    private void addServices(PbPcsService value) {
        value.getClass();
        ensureServicesIsMutable();
        services_.add(value);
    }
    /**
     * repeated .PbPcsService services = 1;
     */
    private void addServices(
        int index, PbPcsService value) {
        value.getClass();
        ensureServicesIsMutable();
        services_.add(index, value);
    }
    /**
     * repeated .PbPcsService services = 1;
     */
    private void addAllServices(
        Iterable<? extends PbPcsService> values) {
        ensureServicesIsMutable();
        AbstractMessageLite.addAll(values, services_);
    }
    /**
     * repeated .PbPcsService services = 1;
     */
    private void clearServices() {
        services_ = emptyProtobufList();
    }
    /**
     * repeated .PbPcsService services = 1;
     */
    private void removeServices(int index) {
        ensureServicesIsMutable();
        services_.remove(index);
    }

    private static final PcsServiceWrapper DEFAULT_INSTANCE;
    static {
        PcsServiceWrapper defaultInstance = new PcsServiceWrapper();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
            PcsServiceWrapper.class, defaultInstance);
    }

    public static PcsServiceWrapper parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PcsServiceWrapper parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PcsServiceWrapper parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PcsServiceWrapper parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PcsServiceWrapper parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PcsServiceWrapper parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PcsServiceWrapper parseFrom(InputStream input)
        throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PcsServiceWrapper parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PcsServiceWrapper parseDelimitedFrom(InputStream input)
        throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PcsServiceWrapper parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PcsServiceWrapper parseFrom(CodedInputStream input)
        throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PcsServiceWrapper parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(PcsServiceWrapper prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Contains the list of {@link PbPcsService}s configured for this Pcs.
     * Protobuf type {@code PcsServiceWrapper}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            PcsServiceWrapper, Builder> implements
        // @@protoc_insertion_point(builder_implements:PcsServiceWrapper)
        PcsServiceWrapperOrBuilder {
        // Construct using PcsServiceWrapper.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * repeated .PbPcsService services = 1;
         */
        @Override
        public List<PbPcsService> getServicesList() {
            return Collections.unmodifiableList(
                instance.getServicesList());
        }
        /**
         * repeated .PbPcsService services = 1;
         */
        @Override
        public int getServicesCount() {
            return instance.getServicesCount();
        }/**
         * repeated .PbPcsService services = 1;
         */
        @Override
        public PbPcsService getServices(int index) {
            return instance.getServices(index);
        }
        /**
         * repeated .PbPcsService services = 1;
         */
        public Builder setServices(
            int index, PbPcsService value) {
            copyOnWrite();
            instance.setServices(index, value);
            return this;
        }
        /**
         * repeated .PbPcsService services = 1;
         */
        public Builder setServices(
            int index, PbPcsService.Builder builderForValue) {
            copyOnWrite();
            instance.setServices(index, builderForValue.build());
            return this;
        }
        /**
         * repeated .PbPcsService services = 1;
         */
        public Builder addServices(PbPcsService value) {
            copyOnWrite();
            instance.addServices(value);
            return this;
        }
        /**
         * repeated .PbPcsService services = 1;
         */
        public Builder addServices(
            int index, PbPcsService value) {
            copyOnWrite();
            instance.addServices(index, value);
            return this;
        }
        /**
         * repeated .PbPcsService services = 1;
         */
        public Builder addServices(
            PbPcsService.Builder builderForValue) {
            copyOnWrite();
            instance.addServices(builderForValue.build());
            return this;
        }
        /**
         * repeated .PbPcsService services = 1;
         */
        public Builder addServices(
            int index, PbPcsService.Builder builderForValue) {
            copyOnWrite();
            instance.addServices(index, builderForValue.build());
            return this;
        }
        /**
         * repeated .PbPcsService services = 1;
         */
        public Builder addAllServices(
            Iterable<? extends PbPcsService> values) {
            copyOnWrite();
            instance.addAllServices(values);
            return this;
        }
        /**
         * repeated .PbPcsService services = 1;
         */
        public Builder clearServices() {
            copyOnWrite();
            instance.clearServices();
            return this;
        }
        /**
         * repeated .PbPcsService services = 1;
         */
        public Builder removeServices(int index) {
            copyOnWrite();
            instance.removeServices(index);
            return this;
        }

        // @@protoc_insertion_point(builder_scope:PcsServiceWrapper)
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new PcsServiceWrapper();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                    "services_",
                    PbPcsService.class,
                };
                String info =
                    "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<PcsServiceWrapper> parser = PARSER;
                if (parser == null) {
                    synchronized (PcsServiceWrapper.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                new DefaultInstanceBasedParser<>(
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


    // @@protoc_insertion_point(class_scope:PcsServiceWrapper)
    private static volatile Parser<PcsServiceWrapper> PARSER;

    public static PcsServiceWrapper getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<PcsServiceWrapper> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
