package com.normetra.mobile.network.data;

/**
 * Protobuf type {@code PbCameraSubscription}
 */
public final class PbCameraSubscription extends
        com.google.protobuf.GeneratedMessageLite<
                PbCameraSubscription, PbCameraSubscription.Builder> implements
        // @@protoc_insertion_point(message_implements:PbCameraSubscription)
        PbCameraSubscriptionOrBuilder {
    private PbCameraSubscription() {
        planSku_ = "";
        price_ = "";
    }
    public static final int ENABLED_FIELD_NUMBER = 1;
    private boolean enabled_;
    /**
     * <pre>
     * describes if the subscription is enabled or not
     * </pre>
     *
     * <code>bool enabled = 1;</code>
     * @return The enabled.
     */
    @java.lang.Override
    public boolean getEnabled() {
        return enabled_;
    }
    /**
     * <pre>
     * describes if the subscription is enabled or not
     * </pre>
     *
     * <code>bool enabled = 1;</code>
     * @param value The enabled to set.
     */
    private void setEnabled(boolean value) {

        enabled_ = value;
    }
    /**
     * <pre>
     * describes if the subscription is enabled or not
     * </pre>
     *
     * <code>bool enabled = 1;</code>
     */
    private void clearEnabled() {

        enabled_ = false;
    }

    public static final int FREETRIALACTIVE_FIELD_NUMBER = 2;
    private boolean freeTrialActive_;
    /**
     * <pre>
     * whether or not a free trial has been activated for a device
     * </pre>
     *
     * <code>bool freeTrialActive = 2;</code>
     * @return The freeTrialActive.
     */
    @java.lang.Override
    public boolean getFreeTrialActive() {
        return freeTrialActive_;
    }
    /**
     * <pre>
     * whether or not a free trial has been activated for a device
     * </pre>
     *
     * <code>bool freeTrialActive = 2;</code>
     * @param value The freeTrialActive to set.
     */
    private void setFreeTrialActive(boolean value) {

        freeTrialActive_ = value;
    }
    /**
     * <pre>
     * whether or not a free trial has been activated for a device
     * </pre>
     *
     * <code>bool freeTrialActive = 2;</code>
     */
    private void clearFreeTrialActive() {

        freeTrialActive_ = false;
    }

    public static final int FREETRIALEXPIRES_FIELD_NUMBER = 3;
    private long freeTrialExpires_;
    /**
     * <code>int64 freeTrialExpires = 3;</code>
     * @return The freeTrialExpires.
     */
    @java.lang.Override
    public long getFreeTrialExpires() {
        return freeTrialExpires_;
    }
    /**
     * <code>int64 freeTrialExpires = 3;</code>
     * @param value The freeTrialExpires to set.
     */
    private void setFreeTrialExpires(long value) {

        freeTrialExpires_ = value;
    }
    /**
     * <code>int64 freeTrialExpires = 3;</code>
     */
    private void clearFreeTrialExpires() {

        freeTrialExpires_ = 0L;
    }

    public static final int PLANSKU_FIELD_NUMBER = 4;
    private java.lang.String planSku_;
    /**
     * <pre>
     * planSku describes the SKU
     * </pre>
     *
     * <code>string planSku = 4;</code>
     * @return The planSku.
     */
    @java.lang.Override
    public java.lang.String getPlanSku() {
        return planSku_;
    }
    /**
     * <pre>
     * planSku describes the SKU
     * </pre>
     *
     * <code>string planSku = 4;</code>
     * @return The bytes for planSku.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getPlanSkuBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(planSku_);
    }
    /**
     * <pre>
     * planSku describes the SKU
     * </pre>
     *
     * <code>string planSku = 4;</code>
     * @param value The planSku to set.
     */
    private void setPlanSku(
            java.lang.String value) {
        value.getClass();

        planSku_ = value;
    }
    /**
     * <pre>
     * planSku describes the SKU
     * </pre>
     *
     * <code>string planSku = 4;</code>
     */
    private void clearPlanSku() {

        planSku_ = getDefaultInstance().getPlanSku();
    }
    /**
     * <pre>
     * planSku describes the SKU
     * </pre>
     *
     * <code>string planSku = 4;</code>
     * @param value The bytes for planSku to set.
     */
    private void setPlanSkuBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        planSku_ = value.toStringUtf8();

    }

    public static final int PRICE_FIELD_NUMBER = 5;
    private java.lang.String price_;
    /**
     * <code>string price = 5;</code>
     * @return The price.
     */
    @java.lang.Override
    public java.lang.String getPrice() {
        return price_;
    }
    /**
     * <code>string price = 5;</code>
     * @return The bytes for price.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getPriceBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(price_);
    }
    /**
     * <code>string price = 5;</code>
     * @param value The price to set.
     */
    private void setPrice(
            java.lang.String value) {
        value.getClass();

        price_ = value;
    }
    /**
     * <code>string price = 5;</code>
     */
    private void clearPrice() {

        price_ = getDefaultInstance().getPrice();
    }
    /**
     * <code>string price = 5;</code>
     * @param value The bytes for price to set.
     */
    private void setPriceBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        price_ = value.toStringUtf8();

    }

    public static final int EXPIRES_FIELD_NUMBER = 6;
    private long expires_;
    /**
     * <code>int64 expires = 6;</code>
     * @return The expires.
     */
    @java.lang.Override
    public long getExpires() {
        return expires_;
    }
    /**
     * <code>int64 expires = 6;</code>
     * @param value The expires to set.
     */
    private void setExpires(long value) {

        expires_ = value;
    }
    /**
     * <code>int64 expires = 6;</code>
     */
    private void clearExpires() {

        expires_ = 0L;
    }

    public static final int STORAGEDAYS_FIELD_NUMBER = 7;
    private int storageDays_;
    /**
     * <pre>
     * the storage days
     * </pre>
     *
     * <code>int32 storageDays = 7;</code>
     * @return The storageDays.
     */
    @java.lang.Override
    public int getStorageDays() {
        return storageDays_;
    }
    /**
     * <pre>
     * the storage days
     * </pre>
     *
     * <code>int32 storageDays = 7;</code>
     * @param value The storageDays to set.
     */
    private void setStorageDays(int value) {

        storageDays_ = value;
    }
    /**
     * <pre>
     * the storage days
     * </pre>
     *
     * <code>int32 storageDays = 7;</code>
     */
    private void clearStorageDays() {

        storageDays_ = 0;
    }

    public static PbCameraSubscription parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static PbCameraSubscription parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PbCameraSubscription parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static PbCameraSubscription parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PbCameraSubscription parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static PbCameraSubscription parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PbCameraSubscription parseFrom(
            java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static PbCameraSubscription parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PbCameraSubscription parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PbCameraSubscription parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PbCameraSubscription parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static PbCameraSubscription parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(PbCameraSubscription prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code PbCameraSubscription}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    PbCameraSubscription, Builder> implements
            // @@protoc_insertion_point(builder_implements:PbCameraSubscription)
            PbCameraSubscriptionOrBuilder {
        // Construct using com.normetra.mobile.network.data.PbCameraSubscription.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * describes if the subscription is enabled or not
         * </pre>
         *
         * <code>bool enabled = 1;</code>
         * @return The enabled.
         */
        @java.lang.Override
        public boolean getEnabled() {
            return instance.getEnabled();
        }
        /**
         * <pre>
         * describes if the subscription is enabled or not
         * </pre>
         *
         * <code>bool enabled = 1;</code>
         * @param value The enabled to set.
         * @return This builder for chaining.
         */
        public Builder setEnabled(boolean value) {
            copyOnWrite();
            instance.setEnabled(value);
            return this;
        }
        /**
         * <pre>
         * describes if the subscription is enabled or not
         * </pre>
         *
         * <code>bool enabled = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearEnabled() {
            copyOnWrite();
            instance.clearEnabled();
            return this;
        }

        /**
         * <pre>
         * whether or not a free trial has been activated for a device
         * </pre>
         *
         * <code>bool freeTrialActive = 2;</code>
         * @return The freeTrialActive.
         */
        @java.lang.Override
        public boolean getFreeTrialActive() {
            return instance.getFreeTrialActive();
        }
        /**
         * <pre>
         * whether or not a free trial has been activated for a device
         * </pre>
         *
         * <code>bool freeTrialActive = 2;</code>
         * @param value The freeTrialActive to set.
         * @return This builder for chaining.
         */
        public Builder setFreeTrialActive(boolean value) {
            copyOnWrite();
            instance.setFreeTrialActive(value);
            return this;
        }
        /**
         * <pre>
         * whether or not a free trial has been activated for a device
         * </pre>
         *
         * <code>bool freeTrialActive = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearFreeTrialActive() {
            copyOnWrite();
            instance.clearFreeTrialActive();
            return this;
        }

        /**
         * <code>int64 freeTrialExpires = 3;</code>
         * @return The freeTrialExpires.
         */
        @java.lang.Override
        public long getFreeTrialExpires() {
            return instance.getFreeTrialExpires();
        }
        /**
         * <code>int64 freeTrialExpires = 3;</code>
         * @param value The freeTrialExpires to set.
         * @return This builder for chaining.
         */
        public Builder setFreeTrialExpires(long value) {
            copyOnWrite();
            instance.setFreeTrialExpires(value);
            return this;
        }
        /**
         * <code>int64 freeTrialExpires = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearFreeTrialExpires() {
            copyOnWrite();
            instance.clearFreeTrialExpires();
            return this;
        }

        /**
         * <pre>
         * planSku describes the SKU
         * </pre>
         *
         * <code>string planSku = 4;</code>
         * @return The planSku.
         */
        @java.lang.Override
        public java.lang.String getPlanSku() {
            return instance.getPlanSku();
        }
        /**
         * <pre>
         * planSku describes the SKU
         * </pre>
         *
         * <code>string planSku = 4;</code>
         * @return The bytes for planSku.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getPlanSkuBytes() {
            return instance.getPlanSkuBytes();
        }
        /**
         * <pre>
         * planSku describes the SKU
         * </pre>
         *
         * <code>string planSku = 4;</code>
         * @param value The planSku to set.
         * @return This builder for chaining.
         */
        public Builder setPlanSku(
                java.lang.String value) {
            copyOnWrite();
            instance.setPlanSku(value);
            return this;
        }
        /**
         * <pre>
         * planSku describes the SKU
         * </pre>
         *
         * <code>string planSku = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearPlanSku() {
            copyOnWrite();
            instance.clearPlanSku();
            return this;
        }
        /**
         * <pre>
         * planSku describes the SKU
         * </pre>
         *
         * <code>string planSku = 4;</code>
         * @param value The bytes for planSku to set.
         * @return This builder for chaining.
         */
        public Builder setPlanSkuBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPlanSkuBytes(value);
            return this;
        }

        /**
         * <code>string price = 5;</code>
         * @return The price.
         */
        @java.lang.Override
        public java.lang.String getPrice() {
            return instance.getPrice();
        }
        /**
         * <code>string price = 5;</code>
         * @return The bytes for price.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getPriceBytes() {
            return instance.getPriceBytes();
        }
        /**
         * <code>string price = 5;</code>
         * @param value The price to set.
         * @return This builder for chaining.
         */
        public Builder setPrice(
                java.lang.String value) {
            copyOnWrite();
            instance.setPrice(value);
            return this;
        }
        /**
         * <code>string price = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearPrice() {
            copyOnWrite();
            instance.clearPrice();
            return this;
        }
        /**
         * <code>string price = 5;</code>
         * @param value The bytes for price to set.
         * @return This builder for chaining.
         */
        public Builder setPriceBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPriceBytes(value);
            return this;
        }

        /**
         * <code>int64 expires = 6;</code>
         * @return The expires.
         */
        @java.lang.Override
        public long getExpires() {
            return instance.getExpires();
        }
        /**
         * <code>int64 expires = 6;</code>
         * @param value The expires to set.
         * @return This builder for chaining.
         */
        public Builder setExpires(long value) {
            copyOnWrite();
            instance.setExpires(value);
            return this;
        }
        /**
         * <code>int64 expires = 6;</code>
         * @return This builder for chaining.
         */
        public Builder clearExpires() {
            copyOnWrite();
            instance.clearExpires();
            return this;
        }

        /**
         * <pre>
         * the storage days
         * </pre>
         *
         * <code>int32 storageDays = 7;</code>
         * @return The storageDays.
         */
        @java.lang.Override
        public int getStorageDays() {
            return instance.getStorageDays();
        }
        /**
         * <pre>
         * the storage days
         * </pre>
         *
         * <code>int32 storageDays = 7;</code>
         * @param value The storageDays to set.
         * @return This builder for chaining.
         */
        public Builder setStorageDays(int value) {
            copyOnWrite();
            instance.setStorageDays(value);
            return this;
        }
        /**
         * <pre>
         * the storage days
         * </pre>
         *
         * <code>int32 storageDays = 7;</code>
         * @return This builder for chaining.
         */
        public Builder clearStorageDays() {
            copyOnWrite();
            instance.clearStorageDays();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:PbCameraSubscription)
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new com.normetra.mobile.network.data.PbCameraSubscription();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = new java.lang.Object[]{
                        "enabled_",
                        "freeTrialActive_",
                        "freeTrialExpires_",
                        "planSku_",
                        "price_",
                        "expires_",
                        "storageDays_",
                };
                java.lang.String info =
                        "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u0007\u0002" +
                                "\u0007\u0003\u0002\u0004\u0208\u0005\u0208\u0006\u0002\u0007\u0004";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<com.normetra.mobile.network.data.PbCameraSubscription> parser = PARSER;
                if (parser == null) {
                    synchronized (com.normetra.mobile.network.data.PbCameraSubscription.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<com.normetra.mobile.network.data.PbCameraSubscription>(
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
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }


    // @@protoc_insertion_point(class_scope:PbCameraSubscription)
    private static final com.normetra.mobile.network.data.PbCameraSubscription DEFAULT_INSTANCE;
    static {
        PbCameraSubscription defaultInstance = new PbCameraSubscription();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                PbCameraSubscription.class, defaultInstance);
    }

    public static com.normetra.mobile.network.data.PbCameraSubscription getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<PbCameraSubscription> PARSER;

    public static com.google.protobuf.Parser<PbCameraSubscription> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
