package com.normetra.mobile.network.data;

/**
 * getCode maps numbers outside PbDeviceInitializationError to UNRECOGNIZED; getCodeValue keeps the
 * raw wire number. Id defaults to empty.
 */
public interface PbCameraSetupErrorOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>string id = 1;</code>
     * @return The id.
     */
    String getId();
    /**
     * <code>string id = 1;</code>
     * @return The bytes for id.
     */
    com.google.protobuf.ByteString
    getIdBytes();

    /**
     * <code>.PbDeviceInitializationError code = 2;</code>
     * @return The enum numeric value on the wire for code.
     */
    int getCodeValue();
    /**
     * <code>.PbDeviceInitializationError code = 2;</code>
     * @return The code.
     */
    PbDeviceInitializationError getCode();
}
