package com.normetra.mobile.network.data;

/**
 * Shared by message and Builder; every getter returns false for a field never set.
 */
public interface PbCameraSettingsVideoFlipOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>bool enable = 1;</code>
     * @return The enable.
     */
    boolean getEnable();

    /**
     * <code>bool verticalFlip = 2;</code>
     * @return The verticalFlip.
     */
    boolean getVerticalFlip();

    /**
     * <code>bool horizontalFlip = 3;</code>
     * @return The horizontalFlip.
     */
    boolean getHorizontalFlip();
}
