package com.normetra.mobile.network.data;

/**
 * The has* methods exist only for the nested message fields. The string and enum fields have no
 * presence flag, so an empty string or 0 looks the same as unset.
 */
public interface PbCameraOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * @return The sid.
   */
  String getSid();
  /**
   * @return The bytes for sid.
   */
  com.google.protobuf.ByteString
      getSidBytes();

  /**
   * @return The uid.
   */
  String getUid();
  /**
   * @return The bytes for uid.
   */
  com.google.protobuf.ByteString
      getUidBytes();

  /**
   * @return The uuid.
   */
  String getUuid();
  /**
   * @return The bytes for uuid.
   */
  com.google.protobuf.ByteString
      getUuidBytes();

  /**
   * @return The enum numeric value on the wire for model.
   */
  int getModelValue();
  /**
   * @return The model.
   */
  PbCameraModel getModel();

  /**
   * @return The enum numeric value on the wire for status.
   */
  int getStatusValue();
  /**
   * @return The status.
   */
  PbCamera.Status getStatus();

  /**
   * @return Whether the settings field is set.
   */
  boolean hasSettings();
  /**
   * @return The settings.
   */
  PbCameraSettings getSettings();

  /**
   * @return Whether the currentState field is set.
   */
  boolean hasCurrentState();
  /**
   * @return The currentState.
   */
  PbCameraCurrentState getCurrentState();

  /**
   * @return Whether the cameraStatus field is set.
   */
  boolean hasCameraStatus();
  /**
   * @return The cameraStatus.
   */
  PbCameraStatus getCameraStatus();

  /**
   * @return Whether the supportedFeatures field is set.
   */
  boolean hasSupportedFeatures();
  /**
   * @return The supportedFeatures.
   */
  PbCameraSupportedFeatures getSupportedFeatures();

  /**
   * @return Whether the cameraSubscription field is set.
   */
  boolean hasCameraSubscription();
  /**
   * @return The cameraSubscription.
   */
  PbCameraSubscription getCameraSubscription();
}
