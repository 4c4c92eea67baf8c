package com.normetra.mobile.network.data;

/**
 * Read-only view shared by the message and its builder, so callers can read fields without caring
 * which they hold. String getters never return null; an unset string reads as "", numbers as 0 and
 * booleans as false, so "unset" and "set to default" look the same.
 */
public interface PbCameraSubscriptionOrBuilder extends
        // @@protoc_insertion_point(interface_extends:PbCameraSubscription)
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * describes if the subscription is enabled or not
     * </pre>
     *
     * <code>bool enabled = 1;</code>
     * @return The enabled.
     */
    boolean getEnabled();

    /**
     * <pre>
     * whether or not a free trial has been activated for a device
     * </pre>
     *
     * <code>bool freeTrialActive = 2;</code>
     * @return The freeTrialActive.
     */
    boolean getFreeTrialActive();

    /**
     * <code>int64 freeTrialExpires = 3;</code>
     * @return The freeTrialExpires.
     */
    long getFreeTrialExpires();

    /**
     * <pre>
     * planSku describes the SKU
     * </pre>
     *
     * <code>string planSku = 4;</code>
     * @return The planSku.
     */
    java.lang.String getPlanSku();
    /**
     * <pre>
     * planSku describes the SKU
     * </pre>
     *
     * <code>string planSku = 4;</code>
     * @return The bytes for planSku.
     */
    com.google.protobuf.ByteString
    getPlanSkuBytes();

    /**
     * <code>string price = 5;</code>
     * @return The price.
     */
    java.lang.String getPrice();
    /**
     * <code>string price = 5;</code>
     * @return The bytes for price.
     */
    com.google.protobuf.ByteString
    getPriceBytes();

    /**
     * <code>int64 expires = 6;</code>
     * @return The expires.
     */
    long getExpires();

    /**
     * <pre>
     * the storage days
     * </pre>
     *
     * <code>int32 storageDays = 7;</code>
     * @return The storageDays.
     */
    int getStorageDays();
}
