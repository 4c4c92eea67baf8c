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

/**
 * Protobuf type {@code PbCamera}
 */
@SuppressWarnings("WeakerAccess")
public final class PbCamera extends
        GeneratedMessageLite<PbCamera, PbCamera.Builder> implements PbCameraOrBuilder {
    private PbCamera() {
        uuid_ = "";
        sid_ = "";
        uid_ = "";
    }

    private int bitField0_;
    public static final int UUID_FIELD_NUMBER = 1;
    private String uuid_;

    @Override
    public String getUuid() {
        return uuid_;
    }

    @Override
    public ByteString getUuidBytes() {
        return ByteString.copyFromUtf8(uuid_);
    }

    /**
     * <code>string uuid = 1;</code>
     * @param value The uuid to set.
     */
    private void setUuid(
            String value) {
        value.getClass();

        uuid_ = value;
    }

    /**
     * <code>string uuid = 1;</code>
     */
    private void clearUuid() {

        uuid_ = getDefaultInstance().getUuid();
    }

    /**
     * <code>string uuid = 1;</code>
     * @param value The bytes for uuid to set.
     */
    private void setUuidBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        uuid_ = value.toStringUtf8();

    }

    public static final int SID_FIELD_NUMBER = 2;
    private String sid_;

    @Override
    public String getSid() {
        return sid_;
    }

    @Override
    public ByteString getSidBytes() {
        return ByteString.copyFromUtf8(sid_);
    }

    /**
     * <code>string sid = 2;</code>
     * @param value The sid to set.
     */
    private void setSid(
            String value) {
        value.getClass();

        sid_ = value;
    }

    /**
     * <code>string sid = 2;</code>
     */
    private void clearSid() {

        sid_ = getDefaultInstance().getSid();
    }

    /**
     * <code>string sid = 2;</code>
     * @param value The bytes for sid to set.
     */
    private void setSidBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        sid_ = value.toStringUtf8();

    }

    public static final int UID_FIELD_NUMBER = 3;
    private String uid_;

    @Override
    public String getUid() {
        return uid_;
    }

    @Override
    public ByteString getUidBytes() {
        return ByteString.copyFromUtf8(uid_);
    }

    /**
     * <code>string uid = 3;</code>
     * @param value The uid to set.
     */
    private void setUid(
            String value) {
        value.getClass();

        uid_ = value;
    }

    /**
     * <code>string uid = 3;</code>
     */
    private void clearUid() {

        uid_ = getDefaultInstance().getUid();
    }

    /**
     * <code>string uid = 3;</code>
     * @param value The bytes for uid to set.
     */
    private void setUidBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        uid_ = value.toStringUtf8();

    }

    public static final int MODEL_FIELD_NUMBER = 4;
    private int model_;

    @Override
    public int getModelValue() {
        return model_;
    }

    @Override
    public PbCameraModel getModel() {
        PbCameraModel result = PbCameraModel.forNumber(model_);
        return result == null ? PbCameraModel.UNRECOGNIZED : result;
    }

    /**
     * <code>.PbCameraModel model = 4;</code>
     * @param value The enum numeric value on the wire for model to set.
     */
    private void setModelValue(int value) {
        model_ = value;
    }

    /**
     * <code>.PbCameraModel model = 4;</code>
     * @param value The model to set.
     */
    private void setModel(PbCameraModel value) {
        model_ = value.getNumber();

    }

    /**
     * <code>.PbCameraModel model = 4;</code>
     */
    private void clearModel() {

        model_ = 0;
    }

    public static final int STATUS_FIELD_NUMBER = 5;
    private int status_;

    @Override
    public int getStatusValue() {
        return status_;
    }

    @Override
    public Status getStatus() {
        Status result = Status.forNumber(status_);
        return result == null ? Status.UNRECOGNIZED : result;
    }

    /**
     * <code>.PbCamera.Status status = 5;</code>
     * @param value The enum numeric value on the wire for status to set.
     */
    private void setStatusValue(int value) {
        status_ = value;
    }

    /**
     * <code>.PbCamera.Status status = 5;</code>
     * @param value The status to set.
     */
    private void setStatus(Status value) {
        status_ = value.getNumber();

    }

    /**
     * <code>.PbCamera.Status status = 5;</code>
     */
    private void clearStatus() {

        status_ = 0;
    }

    public static final int SETTINGS_FIELD_NUMBER = 6;
    private PbCameraSettings settings_;

    @Override
    public boolean hasSettings() {
        return ((bitField0_ & 0x00000001) != 0);
    }

    @Override
    public PbCameraSettings getSettings() {
        return settings_ == null ? PbCameraSettings.getDefaultInstance() : settings_;
    }

    /**
     * <code>.PbCameraSettings settings = 6;</code>
     */
    private void setSettings(PbCameraSettings value) {
        value.getClass();
        settings_ = value;
        bitField0_ |= 0x00000001;
    }

    /**
     * <code>.PbCameraSettings settings = 6;</code>
     */
    private void mergeSettings(PbCameraSettings value) {
        value.getClass();
        if (settings_ != null &&
                settings_ != PbCameraSettings.getDefaultInstance()) {
            settings_ =
                    PbCameraSettings.newBuilder(settings_).mergeFrom(value).buildPartial();
        } else {
            settings_ = value;
        }
        bitField0_ |= 0x00000001;
    }

    /**
     * <code>.PbCameraSettings settings = 6;</code>
     */
    private void clearSettings() {
        settings_ = null;
        bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int CURRENTSTATE_FIELD_NUMBER = 7;
    private PbCameraCurrentState currentState_;

    @Override
    public boolean hasCurrentState() {
        return ((bitField0_ & 0x00000002) != 0);
    }

    @Override
    public PbCameraCurrentState getCurrentState() {
        return currentState_ == null ? PbCameraCurrentState.getDefaultInstance() : currentState_;
    }

    /**
     * <code>.PbCameraCurrentState currentState = 7;</code>
     */
    private void setCurrentState(PbCameraCurrentState value) {
        value.getClass();
        currentState_ = value;
        bitField0_ |= 0x00000002;
    }

    /**
     * <code>.PbCameraCurrentState currentState = 7;</code>
     */
    private void mergeCurrentState(PbCameraCurrentState value) {
        value.getClass();
        if (currentState_ != null &&
                currentState_ != PbCameraCurrentState.getDefaultInstance()) {
            currentState_ =
                    PbCameraCurrentState.newBuilder(currentState_).mergeFrom(value).buildPartial();
        } else {
            currentState_ = value;
        }
        bitField0_ |= 0x00000002;
    }

    /**
     * <code>.PbCameraCurrentState currentState = 7;</code>
     */
    private void clearCurrentState() {
        currentState_ = null;
        bitField0_ = (bitField0_ & ~0x00000002);
    }

    public static final int SUPPORTEDFEATURES_FIELD_NUMBER = 8;
    private PbCameraSupportedFeatures supportedFeatures_;

    @Override
    public boolean hasSupportedFeatures() {
        return ((bitField0_ & 0x00000004) != 0);
    }

    @Override
    public PbCameraSupportedFeatures getSupportedFeatures() {
        return supportedFeatures_ == null ? PbCameraSupportedFeatures.getDefaultInstance() : supportedFeatures_;
    }

    /**
     * <code>.PbCameraSupportedFeatures supportedFeatures = 8;</code>
     */
    private void setSupportedFeatures(PbCameraSupportedFeatures value) {
        value.getClass();
        supportedFeatures_ = value;
        bitField0_ |= 0x00000004;
    }

    /**
     * <code>.PbCameraSupportedFeatures supportedFeatures = 8;</code>
     */
    private void mergeSupportedFeatures(PbCameraSupportedFeatures value) {
        value.getClass();
        if (supportedFeatures_ != null &&
                supportedFeatures_ != PbCameraSupportedFeatures.getDefaultInstance()) {
            supportedFeatures_ =
                    PbCameraSupportedFeatures.newBuilder(supportedFeatures_).mergeFrom(value).buildPartial();
        } else {
            supportedFeatures_ = value;
        }
        bitField0_ |= 0x00000004;
    }

    /**
     * <code>.PbCameraSupportedFeatures supportedFeatures = 8;</code>
     */
    private void clearSupportedFeatures() {
        supportedFeatures_ = null;
        bitField0_ = (bitField0_ & ~0x00000004);
    }

    public static final int CAMERASUBSCRIPTION_FIELD_NUMBER = 9;
    private PbCameraSubscription cameraSubscription_;
    @Override
    public boolean hasCameraSubscription() {
        return ((bitField0_ & 0x00000008) != 0);
    }
    @Override
    public PbCameraSubscription getCameraSubscription() {
        return cameraSubscription_ == null ? PbCameraSubscription.getDefaultInstance() : cameraSubscription_;
    }

    /**
     * <code>.PbCameraSubscription cameraSubscription = 9;</code>
     */
    private void setCameraSubscription(PbCameraSubscription value) {
        value.getClass();
        cameraSubscription_ = value;
        bitField0_ |= 0x00000008;
    }
    /**
     * <code>.PbCameraSubscription cameraSubscription = 9;</code>
     */
    private void mergeCameraSubscription(PbCameraSubscription value) {
        value.getClass();
        if (cameraSubscription_ != null &&
                cameraSubscription_ != PbCameraSubscription.getDefaultInstance()) {
            cameraSubscription_ =
                    PbCameraSubscription.newBuilder(cameraSubscription_).mergeFrom(value).buildPartial();
        } else {
            cameraSubscription_ = value;
        }
        bitField0_ |= 0x00000008;
    }
    /**
     * <code>.PbCameraSubscription cameraSubscription = 9;</code>
     */
    private void clearCameraSubscription() {
        cameraSubscription_ = null;
        bitField0_ = (bitField0_ & ~0x00000008);
    }

    public static final int CAMERASTATUS_FIELD_NUMBER = 10;
    private PbCameraStatus cameraStatus_;
    @Override
    public boolean hasCameraStatus() {
        return ((bitField0_ & 0x00000010) != 0);
    }
    @Override
    public PbCameraStatus getCameraStatus() {
        return cameraStatus_ == null ? PbCameraStatus.getDefaultInstance() : cameraStatus_;
    }

    /**
     * <code>.PbCameraStatus cameraStatus = 10;</code>
     */
    private void setCameraStatus(PbCameraStatus value) {
        value.getClass();
        cameraStatus_ = value;
        bitField0_ |= 0x00000010;
    }

    /**
     * <code>.PbCameraStatus cameraStatus = 10;</code>
     */
    private void mergeCameraStatus(PbCameraStatus value) {
        value.getClass();
        if (cameraStatus_ != null &&
                cameraStatus_ != PbCameraStatus.getDefaultInstance()) {
            cameraStatus_ =
                    PbCameraStatus.newBuilder(cameraStatus_).mergeFrom(value).buildPartial();
        } else {
            cameraStatus_ = value;
        }
        bitField0_ |= 0x00000010;
    }

    /**
     * <code>.PbCameraStatus cameraStatus = 10;</code>
     */
    private void clearCameraStatus() {
        cameraStatus_ = null;
        bitField0_ = (bitField0_ & ~0x00000010);
    }

    public static PbCamera parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PbCamera parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PbCamera parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PbCamera parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PbCamera parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static PbCamera parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PbCamera parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PbCamera parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PbCamera parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PbCamera parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PbCamera parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static PbCamera parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PbCamera.Builder newBuilder() {
        return (PbCamera.Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static PbCamera.Builder newBuilder(PbCamera prototype) {
        return (PbCamera.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code PbCamera}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    PbCamera, PbCamera.Builder> implements
            PbCameraOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>string uuid = 1;</code>
         * @return The uuid.
         */
        @Override
        public String getUuid() {
            return instance.getUuid();
        }

        /**
         * <code>string uuid = 1;</code>
         * @return The bytes for uuid.
         */
        @Override
        public ByteString getUuidBytes() {
            return instance.getUuidBytes();
        }

        /**
         * <code>string uuid = 1;</code>
         * @param value The uuid to set.
         * @return This builder for chaining.
         */
        public PbCamera.Builder setUuid(
                String value) {
            copyOnWrite();
            instance.setUuid(value);
            return this;
        }

        /**
         * <code>string uuid = 1;</code>
         * @return This builder for chaining.
         */
        public PbCamera.Builder clearUuid() {
            copyOnWrite();
            instance.clearUuid();
            return this;
        }

        /**
         * <code>string uuid = 1;</code>
         * @param value The bytes for uuid to set.
         * @return This builder for chaining.
         */
        public PbCamera.Builder setUuidBytes(
                ByteString value) {
            copyOnWrite();
            instance.setUuidBytes(value);
            return this;
        }

        /**
         * <code>string sid = 2;</code>
         * @return The sid.
         */
        @Override
        public String getSid() {
            return instance.getSid();
        }
        /**
         * <code>string sid = 2;</code>
         * @return The bytes for sid.
         */
        @Override
        public ByteString getSidBytes() {
            return instance.getSidBytes();
        }
        /**
         * <code>string sid = 2;</code>
         * @param value The sid to set.
         * @return This builder for chaining.
         */
        public PbCamera.Builder setSid(
                String value) {
            copyOnWrite();
            instance.setSid(value);
            return this;
        }
        /**
         * <code>string sid = 2;</code>
         * @return This builder for chaining.
         */
        public PbCamera.Builder clearSid() {
            copyOnWrite();
            instance.clearSid();
            return this;
        }
        /**
         * <code>string sid = 2;</code>
         * @param value The bytes for sid to set.
         * @return This builder for chaining.
         */
        public PbCamera.Builder setSidBytes(
                ByteString value) {
            copyOnWrite();
            instance.setSidBytes(value);
            return this;
        }

        /**
         * <code>string uid = 3;</code>
         * @return The uid.
         */
        @Override
        public String getUid() {
            return instance.getUid();
        }
        /**
         * <code>string uid = 3;</code>
         * @return The bytes for uid.
         */
        @Override
        public ByteString getUidBytes() {
            return instance.getUidBytes();
        }
        /**
         * <code>string uid = 3;</code>
         * @param value The uid to set.
         * @return This builder for chaining.
         */
        public PbCamera.Builder setUid(
                String value) {
            copyOnWrite();
            instance.setUid(value);
            return this;
        }
        /**
         * <code>string uid = 3;</code>
         * @return This builder for chaining.
         */
        public PbCamera.Builder clearUid() {
            copyOnWrite();
            instance.clearUid();
            return this;
        }
        /**
         * <code>string uid = 3;</code>
         * @param value The bytes for uid to set.
         * @return This builder for chaining.
         */
        public PbCamera.Builder setUidBytes(
                ByteString value) {
            copyOnWrite();
            instance.setUidBytes(value);
            return this;
        }

        /**
         * <code>.PbCameraModel model = 4;</code>
         * @return The enum numeric value on the wire for model.
         */
        @Override
        public int getModelValue() {
            return instance.getModelValue();
        }
        /**
         * <code>.PbCameraModel model = 4;</code>
         * @param value The enum numeric value on the wire for model to set.
         * @return This builder for chaining.
         */
        public PbCamera.Builder setModelValue(int value) {
            copyOnWrite();
            instance.setModelValue(value);
            return this;
        }
        /**
         * <code>.PbCameraModel model = 4;</code>
         * @return The model.
         */
        @Override
        public PbCameraModel getModel() {
            return instance.getModel();
        }
        /**
         * <code>.PbCameraModel model = 4;</code>
         * @param value The model to set.
         * @return This builder for chaining.
         */
        public PbCamera.Builder setModel(PbCameraModel value) {
            copyOnWrite();
            instance.setModel(value);
            return this;
        }
        /**
         * <code>.PbCameraModel model = 4;</code>
         * @return This builder for chaining.
         */
        public PbCamera.Builder clearModel() {
            copyOnWrite();
            instance.clearModel();
            return this;
        }

        /**
         * <code>.PbCamera.Status status = 5;</code>
         * @return The enum numeric value on the wire for status.
         */
        @Override
        public int getStatusValue() {
            return instance.getStatusValue();
        }
        /**
         * <code>.PbCamera.Status status = 5;</code>
         * @param value The enum numeric value on the wire for status to set.
         * @return This builder for chaining.
         */
        public PbCamera.Builder setStatusValue(int value) {
            copyOnWrite();
            instance.setStatusValue(value);
            return this;
        }
        /**
         * <code>.PbCamera.Status status = 5;</code>
         * @return The status.
         */
        @Override
        public Status getStatus() {
            return instance.getStatus();
        }
        /**
         * <code>.PbCamera.Status status = 5;</code>
         * @param value The status to set.
         * @return This builder for chaining.
         */
        public PbCamera.Builder setStatus(Status value) {
            copyOnWrite();
            instance.setStatus(value);
            return this;
        }
        /**
         * <code>.PbCamera.Status status = 5;</code>
         * @return This builder for chaining.
         */
        public PbCamera.Builder clearStatus() {
            copyOnWrite();
            instance.clearStatus();
            return this;
        }

        /**
         * <code>.PbCameraSettings settings = 6;</code>
         */
        @Override
        public boolean hasSettings() {
            return instance.hasSettings();
        }
        /**
         * <code>.PbCameraSettings settings = 6;</code>
         * @return The settings.
         */
        @Override
        public PbCameraSettings getSettings() {
            return instance.getSettings();
        }
        /**
         * <code>.PbCameraSettings settings = 6;</code>
         */
        public PbCamera.Builder setSettings(PbCameraSettings value) {
            copyOnWrite();
            instance.setSettings(value);
            return this;
        }
        /**
         * <code>.PbCameraSettings settings = 6;</code>
         */
        public PbCamera.Builder setSettings(
                PbCameraSettings.Builder builderForValue) {
            copyOnWrite();
            instance.setSettings(builderForValue.build());
            return this;
        }
        /**
         * <code>.PbCameraSettings settings = 6;</code>
         */
        public PbCamera.Builder mergeSettings(PbCameraSettings value) {
            copyOnWrite();
            instance.mergeSettings(value);
            return this;
        }
        /**
         * <code>.PbCameraSettings settings = 6;</code>
         */
        public PbCamera.Builder clearSettings() {
            copyOnWrite();
            instance.clearSettings();
            return this;
        }

        /**
         * <code>.PbCameraCurrentState currentState = 7;</code>
         */
        @Override
        public boolean hasCurrentState() {
            return instance.hasCurrentState();
        }
        /**
         * <code>.PbCameraCurrentState currentState = 7;</code>
         * @return The currentState.
         */
        @Override
        public PbCameraCurrentState getCurrentState() {
            return instance.getCurrentState();
        }
        /**
         * <code>.PbCameraCurrentState currentState = 7;</code>
         */
        public PbCamera.Builder setCurrentState(PbCameraCurrentState value) {
            copyOnWrite();
            instance.setCurrentState(value);
            return this;
        }
        /**
         * <code>.PbCameraCurrentState currentState = 7;</code>
         */
        public PbCamera.Builder setCurrentState(
                PbCameraCurrentState.Builder builderForValue) {
            copyOnWrite();
            instance.setCurrentState(builderForValue.build());
            return this;
        }
        /**
         * <code>.PbCameraCurrentState currentState = 7;</code>
         */
        public PbCamera.Builder mergeCurrentState(PbCameraCurrentState value) {
            copyOnWrite();
            instance.mergeCurrentState(value);
            return this;
        }
        /**
         * <code>.PbCameraCurrentState currentState = 7;</code>
         */
        public PbCamera.Builder clearCurrentState() {
            copyOnWrite();
            instance.clearCurrentState();
            return this;
        }

        /**
         * <code>.PbCameraSupportedFeatures supportedFeatures = 8;</code>
         */
        @Override
        public boolean hasSupportedFeatures() {
            return instance.hasSupportedFeatures();
        }
        /**
         * <code>.PbCameraSupportedFeatures supportedFeatures = 8;</code>
         * @return The supportedFeatures.
         */
        @Override
        public PbCameraSupportedFeatures getSupportedFeatures() {
            return instance.getSupportedFeatures();
        }
        /**
         * <code>.PbCameraSupportedFeatures supportedFeatures = 8;</code>
         */
        public PbCamera.Builder setSupportedFeatures(PbCameraSupportedFeatures value) {
            copyOnWrite();
            instance.setSupportedFeatures(value);
            return this;
        }
        /**
         * <code>.PbCameraSupportedFeatures supportedFeatures = 8;</code>
         */
        public PbCamera.Builder setSupportedFeatures(
                PbCameraSupportedFeatures.Builder builderForValue) {
            copyOnWrite();
            instance.setSupportedFeatures(builderForValue.build());
            return this;
        }
        /**
         * <code>.PbCameraSupportedFeatures supportedFeatures = 8;</code>
         */
        public PbCamera.Builder mergeSupportedFeatures(PbCameraSupportedFeatures value) {
            copyOnWrite();
            instance.mergeSupportedFeatures(value);
            return this;
        }
        /**
         * <code>.PbCameraSupportedFeatures supportedFeatures = 8;</code>
         */
        public PbCamera.Builder clearSupportedFeatures() {
            copyOnWrite();
            instance.clearSupportedFeatures();
            return this;
        }

        /**
         * <code>.PbCameraSubscription cameraSubscription = 9;</code>
         */
        @Override
        public boolean hasCameraSubscription() {
            return instance.hasCameraSubscription();
        }
        /**
         * <code>.PbCameraSubscription cameraSubscription = 9;</code>
         * @return The cameraSubscription.
         */
        @Override
        public PbCameraSubscription getCameraSubscription() {
            return instance.getCameraSubscription();
        }
        /**
         * <code>.PbCameraSubscription cameraSubscription = 9;</code>
         */
        public PbCamera.Builder setCameraSubscription(PbCameraSubscription value) {
            copyOnWrite();
            instance.setCameraSubscription(value);
            return this;
        }
        /**
         * <code>.PbCameraSubscription cameraSubscription = 9;</code>
         */
        public PbCamera.Builder setCameraSubscription(
                PbCameraSubscription.Builder builderForValue) {
            copyOnWrite();
            instance.setCameraSubscription(builderForValue.build());
            return this;
        }
        /**
         * <code>.PbCameraSubscription cameraSubscription = 9;</code>
         */
        public PbCamera.Builder mergeCameraSubscription(PbCameraSubscription value) {
            copyOnWrite();
            instance.mergeCameraSubscription(value);
            return this;
        }
        /**
         * <code>.PbCameraSubscription cameraSubscription = 9;</code>
         */
        public PbCamera.Builder clearCameraSubscription() {
            copyOnWrite();
            instance.clearCameraSubscription();
            return this;
        }

        /**
         * <code>.PbCameraStatus cameraStatus = 10;</code>
         */
        @Override
        public boolean hasCameraStatus() {
            return instance.hasCameraStatus();
        }
        /**
         * <code>.PbCameraStatus cameraStatus = 10;</code>
         * @return The cameraStatus.
         */
        @Override
        public PbCameraStatus getCameraStatus() {
            return instance.getCameraStatus();
        }
        /**
         * <code>.PbCameraStatus cameraStatus = 10;</code>
         */
        public PbCamera.Builder setCameraStatus(PbCameraStatus value) {
            copyOnWrite();
            instance.setCameraStatus(value);
            return this;
        }
        /**
         * <code>.PbCameraStatus cameraStatus = 10;</code>
         */
        public PbCamera.Builder setCameraStatus(
                PbCameraStatus.Builder builderForValue) {
            copyOnWrite();
            instance.setCameraStatus(builderForValue.build());
            return this;
        }
        /**
         * <code>.PbCameraStatus cameraStatus = 10;</code>
         */
        public PbCamera.Builder mergeCameraStatus(PbCameraStatus value) {
            copyOnWrite();
            instance.mergeCameraStatus(value);
            return this;
        }
        /**
         * <code>.PbCameraStatus cameraStatus = 10;</code>
         */
        public PbCamera.Builder clearCameraStatus() {
            copyOnWrite();
            instance.clearCameraStatus();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:PbCamera)
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new PbCamera();
            }
            case NEW_BUILDER: {
                return new PbCamera.Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "bitField0_",
                        "uuid_",
                        "sid_",
                        "uid_",
                        "model_",
                        "status_",
                        "settings_",
                        "currentState_",
                        "supportedFeatures_",
                        "cameraSubscription_",
                        "cameraStatus_"
                };
                String info =
                        "\u0000\n\u0000\u0001\u0001\n\n\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\f" +
                                "\u0005\f\u0006\u1009\u0000\u0007\u1009\u0001\b\u1009\u0002\t\u1009\u0003" +
                                "\n\u1009\u0004";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<PbCamera> parser = PARSER;
                if (parser == null) {
                    synchronized (PbCamera.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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



    // @@protoc_insertion_point(class_scope:PbCamera)
    private static final PbCamera DEFAULT_INSTANCE;
    static {
        PbCamera defaultInstance = new PbCamera();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                PbCamera.class, defaultInstance);
    }

    public static PbCamera getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<PbCamera> PARSER;

    public static com.google.protobuf.Parser<PbCamera> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
    public enum Status
            implements com.google.protobuf.Internal.EnumLite {
        UNKNOWN_STATUS(0),
        ONLINE(1),
        ONLINE_SENSOR(2),
        OFFLINE(3),
        UPGRADING(4),
        UPDATING(5),
        DOWNLOADING_UPGRADE(6),
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>UNKNOWN_STATUS = 0;</code>
         */
        public static final int UNKNOWN_STATUS_VALUE = 0;
        /**
         * <code>ONLINE = 1;</code>
         */
        public static final int ONLINE_VALUE = 1;
        /**
         * <code>ONLINE_SENSOR = 2;</code>
         */
        public static final int ONLINE_SENSOR_VALUE = 2;
        /**
         * <code>OFFLINE = 3;</code>
         */
        public static final int OFFLINE_VALUE = 3;
        /**
         * <code>UPGRADING = 4;</code>
         */
        public static final int UPGRADING_VALUE = 4;
        /**
         * <code>UPDATING = 5;</code>
         */
        public static final int UPDATING_VALUE = 5;
        /**
         * <code>DOWNLOADING_UPGRADE = 6;</code>
         */
        public static final int DOWNLOADING_UPGRADE_VALUE = 6;


        @Override
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static Status valueOf(int value) {
            return forNumber(value);
        }

        /**
         * @param value The numeric wire value of the corresponding enum entry.
         * @return The enum associated with the given numeric wire value.
         */
        public static Status forNumber(int value) {
            switch (value) {
                case 0: return UNKNOWN_STATUS;
                case 1: return ONLINE;
                case 2: return ONLINE_SENSOR;
                case 3: return OFFLINE;
                case 4: return UPGRADING;
                case 5: return UPDATING;
                case 6: return DOWNLOADING_UPGRADE;
                default: return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<Status>
        internalGetValueMap() {
            return internalValueMap;
        }
        private static final com.google.protobuf.Internal.EnumLiteMap<
                Status> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<Status>() {
                    @Override
                    public Status findValueByNumber(int number) {
                        return Status.forNumber(number);
                    }
                };

        public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
            return StatusVerifier.INSTANCE;
        }

        private static final class StatusVerifier implements
                com.google.protobuf.Internal.EnumVerifier {
            static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new StatusVerifier();
            @Override
            public boolean isInRange(int number) {
                return Status.forNumber(number) != null;
            }
        }

        private final int value;

        Status(int value) {
            this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:PbCamera.Status)
    }

}
