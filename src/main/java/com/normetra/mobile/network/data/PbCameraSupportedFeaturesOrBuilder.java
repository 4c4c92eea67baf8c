/*
 * Declares read accessors for a camera capability record: a string id, wired and battery flags,
 * repeated audio-encoding, resolution and object-detection enums, an aspect-ratio string, one
 * video encoding and a long run of boolean feature flags. Each enum field comes in two views,
 * typed constants and raw int wire numbers, and each string field also comes as UTF-8 bytes.
 */
package com.normetra.mobile.network.data;

public interface PbCameraSupportedFeaturesOrBuilder extends
        // @@protoc_insertion_point(interface_extends:PbCameraSupportedFeatures)
        com.google.protobuf.MessageLiteOrBuilder {

    java.lang.String getId();
    /**
     * Byte view of the id, the same text as getId but encoded as UTF-8.
     */
    com.google.protobuf.ByteString
    getIdBytes();

    boolean getWired();

    boolean getBattery();

    /**
     * Typed view of the repeated audio encodings; the Value variants below return the same entries
     * as raw ints, which still show numbers that have no matching constant.
     */
    java.util.List<com.normetra.mobile.network.data.PbAudioEncoding> getAudioEncodingsList();
    int getAudioEncodingsCount();
    com.normetra.mobile.network.data.PbAudioEncoding getAudioEncodings(int index);
    java.util.List<java.lang.Integer>
    getAudioEncodingsValueList();
    /**
     * Index runs from 0 to getAudioEncodingsCount() minus one, the same range as
     * getAudioEncodings(int).
     */
    int getAudioEncodingsValue(int index);

    java.lang.String getAspectRatio();
    com.google.protobuf.ByteString
    getAspectRatioBytes();

    java.util.List<com.normetra.mobile.network.data.PbCameraResolution> getSupportedResolutionsList();
    int getSupportedResolutionsCount();
    com.normetra.mobile.network.data.PbCameraResolution getSupportedResolutions(int index);
    java.util.List<java.lang.Integer>
    getSupportedResolutionsValueList();
    int getSupportedResolutionsValue(int index);

    /**
     * Raw number of the single video encoding; getVideoEncoding gives the same field as a
     * constant.
     */
    int getVideoEncodingValue();
    com.normetra.mobile.network.data.PbVideoEncoding getVideoEncoding();

    boolean getDoorbellChimeSupported();

    boolean getCameraEventsWithSystemState();

    boolean getMonitoredLiveStream();

    boolean getVideoFlip();

    boolean getForceStatusLightsOn();

    boolean getCanTriggerBSAlarm();

    boolean getPairedToBaseStation();

    boolean getColorNightMode();

    boolean getMicrophone();

    boolean getSiren();

    boolean getSpeaker();

    boolean getPir();

    boolean getSpotlight();

    boolean getDoorbell();

    boolean getVideoAnalytics();

    boolean getVideoAnalyticsZones();

    boolean getFullDuplexAudio();

    boolean getSirenManualControlV2();

    boolean getNetworkSpeedTest();

    /**
     * Same list, count, index and raw-value pattern as the audio encodings, here for object
     * detection types such as HUMAN or PACKAGE.
     */
    java.util.List<com.normetra.mobile.network.data.PbGranularObjectDetectionType> getGranularObjectDetectionTypesList();
    int getGranularObjectDetectionTypesCount();
    com.normetra.mobile.network.data.PbGranularObjectDetectionType getGranularObjectDetectionTypes(int index);
    java.util.List<java.lang.Integer>
    getGranularObjectDetectionTypesValueList();
    int getGranularObjectDetectionTypesValue(int index);

    /**
     * @return Whether the outdoorMonitoring field is set.
     */
    boolean hasOutdoorMonitoring();
    /**
     * Only outdoorMonitoring offers a has-check, so a caller can tell unset from an explicit false
     * before reading this value.
     */
    boolean getOutdoorMonitoring();

    boolean getPrivacyShutter();
}
