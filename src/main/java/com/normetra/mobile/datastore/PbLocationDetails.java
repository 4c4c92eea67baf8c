package com.normetra.mobile.datastore;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code PbLocationDetails}
 */
public final class PbLocationDetails extends
        GeneratedMessageLite<
                PbLocationDetails, PbLocationDetails.Builder> implements
        PbLocationDetailsOrBuilder {
    private PbLocationDetails() {
        locationId_ = "";
        json_ = "";
    }

    public static final int LOCATIONID_FIELD_NUMBER = 1;
    private String locationId_;

    /**
     * <code>string locationId = 1;</code>
     *
     * @return The locationId.
     */
    @Override
    public String getLocationId() {
        return locationId_;
    }

    /**
     * <code>string locationId = 1;</code>
     *
     * @return The bytes for locationId.
     */
    @Override
    public ByteString
    getLocationIdBytes() {
        return ByteString.copyFromUtf8(locationId_);
    }
    /**
     * <code>string locationId = 1;</code>
     *
     * @param value The locationId to set.
     */
    private void setLocationId(
            String value) {
        value.getClass();

        locationId_ = value;
    }

    /**
     * <code>string locationId = 1;</code>
     */
    private void clearLocationId() {

        locationId_ = getDefaultInstance().getLocationId();
    }

    /**
     * <code>string locationId = 1;</code>
     *
     * @param value The bytes for locationId to set.
     */
    private void setLocationIdBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);

        locationId_ = value.toStringUtf8();
    }

    public static final int JSON_FIELD_NUMBER = 2;
    private String json_;

    /**
     * <code>string json = 2;</code>
     *
     * @return The json.
     */
    @Override
    public String getJson() {
        return json_;
    }

    /**
     * <code>string json = 2;</code>
     *
     * @return The bytes for json.
     */
    @Override
    public ByteString
    getJsonBytes() {
        return ByteString.copyFromUtf8(json_);
    }
    /**
     * <code>string json = 2;</code>
     *
     * @param value The json to set.
     */
    private void setJson(
            String value) {
        value.getClass();

        json_ = value;
    }

    /**
     * <code>string json = 2;</code>
     */
    private void clearJson() {

        json_ = getDefaultInstance().getJson();
    }

    /**
     * <code>string json = 2;</code>
     *
     * @param value The bytes for json to set.
     */
    private void setJsonBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);

        json_ = value.toStringUtf8();
    }

    /**
     * Parses the data in {@code input} as a {@code PbLocationDetails} from a ByteBuffer.
     *
     * @param input ByteBuffer to parse.
     * @return PbLocationDetails
     */
    public static PbLocationDetails parseFrom(
            ByteBuffer input)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    /**
     * Parses the data in {@code input} as a {@code PbLocationDetails} from a ByteBuffer.
     *
     * @param input ByteBuffer to parse.
     * @return PbLocationDetails
     */
    public static PbLocationDetails parseFrom(
            ByteBuffer input, ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Parses the data in {@code input} as a {@code PbLocationDetails} from a ByteString.
     *
     * @param input ByteString to parse.
     * @return PbLocationDetails
     */
    public static PbLocationDetails parseFrom(
            ByteString input)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    /**
     * Parses the data in {@code input} as a {@code PbLocationDetails} from a ByteString.
     *
     * @param input ByteString to parse.
     * @return PbLocationDetails
     */
    public static PbLocationDetails parseFrom(
            ByteString input, ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Parses the data in {@code input} as a {@code PbLocationDetails} from a byte array.
     *
     * @param input byte array to parse.
     * @return PbLocationDetails
     */
    public static PbLocationDetails parseFrom(byte[] input)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    /**
     * Parses the data in {@code input} as a {@code PbLocationDetails} from a byte array.
     *
     * @param input byte array to parse.
     * @return PbLocationDetails
     */
    public static PbLocationDetails parseFrom(
            byte[] input, ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Parses the data in {@code input} as a {@code PbLocationDetails} from an input stream.
     *
     * @param input Stream to parse.
     * @return PbLocationDetails
     */
    public static PbLocationDetails parseFrom(java.io.InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    /**
     * Parses the data in {@code input} as a {@code PbLocationDetails} from an input stream.
     *
     * @param input Stream to parse.
     * @return PbLocationDetails
     */
    public static PbLocationDetails parseFrom(
            java.io.InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Parses the data in {@code input} as a {@code PbLocationDetails} from an input stream.
     *
     * @param input Stream to parse.
     * @return PbLocationDetails
     */
    public static PbLocationDetails parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    /**
     * Parses the data in {@code input} as a {@code PbLocationDetails} from an input stream.
     *
     * @param input Stream to parse.
     * @return PbLocationDetails
     */
    public static PbLocationDetails parseDelimitedFrom(
            java.io.InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Parses the data in {@code input} as a {@code PbLocationDetails} from a CodedInputStream.
     *
     * @param input CodedInputStream to parse.
     * @return PbLocationDetails
     */
    public static PbLocationDetails parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    /**
     * Parses the data in {@code input} as a {@code PbLocationDetails} from a CodedInputStream.
     *
     * @param input CodedInputStream to parse.
     * @return PbLocationDetails
     */
    public static PbLocationDetails parseFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * @return a new, empty Builder.
     */
    public static PbLocationDetails.Builder newBuilder() {
        return (PbLocationDetails.Builder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * @param prototype PbLocationDetails to copy.
     * @return a new Builder initialized with {@code prototype}.
     */
    public static PbLocationDetails.Builder newBuilder(PbLocationDetails prototype) {
        return (PbLocationDetails.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code PbLocationDetails}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    PbLocationDetails, PbLocationDetails.Builder> implements
            PbLocationDetailsOrBuilder {
        // Construct using PbLocationDetails.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>string locationId = 1;</code>
         *
         * @return The locationId.
         */
        @Override
        public String getLocationId() {
            return instance.getLocationId();
        }

        /**
         * <code>string locationId = 1;</code>
         *
         * @return The bytes for locationId.
         */
        @Override
        public ByteString
        getLocationIdBytes() {
            return instance.getLocationIdBytes();
        }

        /**
         * <code>string locationId = 1;</code>
         *
         * @param value The locationId to set.
         * @return This builder for chaining.
         */
        public Builder setLocationId(
                String value) {
            copyOnWrite();
            instance.setLocationId(value);
            return this;
        }

        /**
         * <code>string locationId = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearLocationId() {
            copyOnWrite();
            instance.clearLocationId();
            return this;
        }

        /**
         * <code>string locationId = 1;</code>
         *
         * @param value The bytes for locationId to set.
         * @return This builder for chaining.
         */
        public Builder setLocationIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setLocationIdBytes(value);
            return this;
        }

        /**
         * <code>string json = 2;</code>
         *
         * @return The json.
         */
        @Override
        public String getJson() {
            return instance.getJson();
        }

        /**
         * <code>string json = 2;</code>
         *
         * @return The bytes for json.
         */
        @Override
        public ByteString
        getJsonBytes() {
            return instance.getJsonBytes();
        }

        /**
         * <code>string json = 2;</code>
         *
         * @param value The json to set.
         * @return This builder for chaining.
         */
        public Builder setJson(
                String value) {
            copyOnWrite();
            instance.setJson(value);
            return this;
        }

        /**
         * <code>string json = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearJson() {
            copyOnWrite();
            instance.clearJson();
            return this;
        }

        /**
         * <code>string json = 2;</code>
         *
         * @param value The bytes for json to set.
         * @return This builder for chaining.
         */
        public Builder setJsonBytes(
                ByteString value) {
            copyOnWrite();
            instance.setJsonBytes(value);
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
                return new PbLocationDetails();
            }
            case NEW_BUILDER: {
                return new PbLocationDetails.Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "locationId_",
                        "json_",
                };
                String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002" +
                                "\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<PbLocationDetails> parser = PARSER;
                if (parser == null) {
                    synchronized (PbLocationDetails.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<PbLocationDetails>(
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


    private static final PbLocationDetails DEFAULT_INSTANCE;

    static {
        PbLocationDetails defaultInstance = new PbLocationDetails();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                PbLocationDetails.class, defaultInstance);
    }

    public static PbLocationDetails getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<PbLocationDetails> PARSER;

    public static com.google.protobuf.Parser<PbLocationDetails> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
