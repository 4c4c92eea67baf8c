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
import java.util.Collections;
import java.util.List;

public final class PbCameraSupportedFeatures
        extends GeneratedMessageLite<PbCameraSupportedFeatures, PbCameraSupportedFeatures.Builder>
        implements PbCameraSupportedFeaturesOrBuilder {

    public static final int ASPECTRATIO_FIELD_NUMBER = 22;
    public static final int AUDIOENCODINGS_FIELD_NUMBER = 2;
    public static final int BATTERY_FIELD_NUMBER = 10;
    public static final int CAMERAEVENTSWITHSYSTEMSTATE_FIELD_NUMBER = 24;
    public static final int CANTRIGGERBSALARM_FIELD_NUMBER = 23;
    public static final int COLORNIGHTMODE_FIELD_NUMBER = 13;
    private static final PbCameraSupportedFeatures DEFAULT_INSTANCE;
    public static final int DOORBELLCHIMESUPPORTED_FIELD_NUMBER = 28;
    public static final int DOORBELL_FIELD_NUMBER = 21;
    public static final int FORCESTATUSLIGHTSON_FIELD_NUMBER = 25;
    public static final int FULLDUPLEXAUDIO_FIELD_NUMBER = 8;
    public static final int GRANULAROBJECTDETECTIONTYPES_FIELD_NUMBER = 29;
    public static final int ID_FIELD_NUMBER = 4;
    public static final int MICROPHONE_FIELD_NUMBER = 7;
    public static final int MONITOREDLIVESTREAM_FIELD_NUMBER = 26;
    public static final int NETWORKSPEEDTEST_FIELD_NUMBER = 11;
    public static final int OUTDOORMONITORING_FIELD_NUMBER = 27;
    public static final int PAIREDTOBASESTATION_FIELD_NUMBER = 15;
    private static volatile Parser<PbCameraSupportedFeatures> PARSER = null;
    public static final int PIR_FIELD_NUMBER = 5;
    public static final int PRIVACYSHUTTER_FIELD_NUMBER = 20;
    public static final int SIRENMANUALCONTROLV2_FIELD_NUMBER = 30;
    public static final int SIREN_FIELD_NUMBER = 16;
    public static final int SPEAKER_FIELD_NUMBER = 19;
    public static final int SPOTLIGHT_FIELD_NUMBER = 18;
    public static final int SUPPORTEDRESOLUTIONS_FIELD_NUMBER = 3;
    public static final int VIDEOANALYTICSZONES_FIELD_NUMBER = 14;
    public static final int VIDEOANALYTICS_FIELD_NUMBER = 6;
    public static final int VIDEOENCODING_FIELD_NUMBER = 12;
    public static final int VIDEOFLIP_FIELD_NUMBER = 17;
    public static final int WIRED_FIELD_NUMBER = 9;
    private static final Internal.ListAdapter.Converter<Integer, PbAudioEncoding> audioEncodings_converter_;
    private static final Internal.ListAdapter.Converter<Integer, PbCameraResolution> supportedResolutions_converter_;
    private static final Internal.ListAdapter.Converter<Integer, PbGranularObjectDetectionType> granularObjectDetectionTypes_converter_;
    private int audioEncodingsMemoizedSerializedSize;
    private boolean battery_;
    private int bitField0_;
    private boolean cameraEventsWithSystemState_;
    private boolean canTriggerBSAlarm_;
    private boolean colorNightMode_;
    private boolean doorbellChimeSupported_;
    private boolean doorbell_;
    private boolean forceStatusLightsOn_;
    private boolean fullDuplexAudio_;
    private int granularObjectDetectionTypesMemoizedSerializedSize;
    private boolean microphone_;
    private boolean monitoredLiveStream_;
    private boolean networkSpeedTest_;
    private boolean outdoorMonitoring_;
    private boolean pairedToBaseStation_;
    private boolean pir_;
    private boolean privacyShutter_;
    private boolean sirenManualControlV2_;
    private boolean siren_;
    private boolean speaker_;
    private boolean spotlight_;
    private int supportedResolutionsMemoizedSerializedSize;
    private boolean videoAnalyticsZones_;
    private boolean videoAnalytics_;
    private int videoEncoding_;
    private boolean videoFlip_;
    private boolean wired_;
    private Internal.IntList audioEncodings_ = emptyIntList();
    private Internal.IntList supportedResolutions_ = emptyIntList();
    private String id_ = "";
    private String aspectRatio_ = "";
    private Internal.IntList granularObjectDetectionTypes_ = emptyIntList();

    static final class AudioEncodingsConverter implements Internal.ListAdapter.Converter<Integer, PbAudioEncoding> {
        AudioEncodingsConverter() {
        }

        public PbAudioEncoding convert(Integer from) {
            PbAudioEncoding result = PbAudioEncoding.forNumber(from.intValue());
            return result == null ? PbAudioEncoding.UNRECOGNIZED : result;
        }
    }

    static final class SupportedResolutionsConverter implements Internal.ListAdapter.Converter<Integer, PbCameraResolution> {
        SupportedResolutionsConverter() {
        }

        public PbCameraResolution convert(Integer from) {
            PbCameraResolution result = PbCameraResolution.forNumber(from.intValue());
            return result == null ? PbCameraResolution.UNRECOGNIZED : result;
        }
    }

    static final class GranularObjectDetectionTypesConverter implements Internal.ListAdapter.Converter<Integer, PbGranularObjectDetectionType> {
        GranularObjectDetectionTypesConverter() {
        }

        public PbGranularObjectDetectionType convert(Integer from) {
            PbGranularObjectDetectionType result = PbGranularObjectDetectionType.forNumber(from.intValue());
            return result == null ? PbGranularObjectDetectionType.UNRECOGNIZED : result;
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PbCameraSupportedFeatures, Builder> implements PbCameraSupportedFeaturesOrBuilder {
        private Builder() {
            super(PbCameraSupportedFeatures.DEFAULT_INSTANCE);
        }

        public List<PbAudioEncoding> getAudioEncodingsList() {
            return ((PbCameraSupportedFeatures) this.instance).getAudioEncodingsList();
        }

        public int getAudioEncodingsCount() {
            return ((PbCameraSupportedFeatures) this.instance).getAudioEncodingsCount();
        }

        public PbAudioEncoding getAudioEncodings(int index) {
            return ((PbCameraSupportedFeatures) this.instance).getAudioEncodings(index);
        }

        public Builder setAudioEncodings(int index, PbAudioEncoding value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setAudioEncodings(index, value);
            return this;
        }

        public Builder addAudioEncodings(PbAudioEncoding value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).addAudioEncodings(value);
            return this;
        }

        public Builder addAllAudioEncodings(Iterable<? extends PbAudioEncoding> values) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).addAllAudioEncodings(values);
            return this;
        }

        public Builder clearAudioEncodings() {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).clearAudioEncodings();
            return this;
        }

        public List<Integer> getAudioEncodingsValueList() {
            return Collections.unmodifiableList(((PbCameraSupportedFeatures) this.instance).getAudioEncodingsValueList());
        }

        public int getAudioEncodingsValue(int index) {
            return ((PbCameraSupportedFeatures) this.instance).getAudioEncodingsValue(index);
        }

        public Builder setAudioEncodingsValue(int index, int value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setAudioEncodingsValue(index, value);
            return this;
        }

        public Builder addAudioEncodingsValue(int value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).addAudioEncodingsValue(value);
            return this;
        }

        public Builder addAllAudioEncodingsValue(Iterable<Integer> values) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).addAllAudioEncodingsValue(values);
            return this;
        }

        public List<PbCameraResolution> getSupportedResolutionsList() {
            return ((PbCameraSupportedFeatures) this.instance).getSupportedResolutionsList();
        }

        public int getSupportedResolutionsCount() {
            return ((PbCameraSupportedFeatures) this.instance).getSupportedResolutionsCount();
        }

        public PbCameraResolution getSupportedResolutions(int index) {
            return ((PbCameraSupportedFeatures) this.instance).getSupportedResolutions(index);
        }

        public Builder setSupportedResolutions(int index, PbCameraResolution value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setSupportedResolutions(index, value);
            return this;
        }

        public Builder addSupportedResolutions(PbCameraResolution value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).addSupportedResolutions(value);
            return this;
        }

        public Builder addAllSupportedResolutions(Iterable<? extends PbCameraResolution> values) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).addAllSupportedResolutions(values);
            return this;
        }

        public Builder clearSupportedResolutions() {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).clearSupportedResolutions();
            return this;
        }

        public List<Integer> getSupportedResolutionsValueList() {
            return Collections.unmodifiableList(((PbCameraSupportedFeatures) this.instance).getSupportedResolutionsValueList());
        }

        public int getSupportedResolutionsValue(int index) {
            return ((PbCameraSupportedFeatures) this.instance).getSupportedResolutionsValue(index);
        }

        public Builder setSupportedResolutionsValue(int index, int value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setSupportedResolutionsValue(index, value);
            return this;
        }

        public Builder addSupportedResolutionsValue(int value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).addSupportedResolutionsValue(value);
            return this;
        }

        public Builder addAllSupportedResolutionsValue(Iterable<Integer> values) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).addAllSupportedResolutionsValue(values);
            return this;
        }

        public String getId() {
            return ((PbCameraSupportedFeatures) this.instance).getId();
        }

        public ByteString getIdBytes() {
            return ((PbCameraSupportedFeatures) this.instance).getIdBytes();
        }

        public Builder setId(String value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setId(value);
            return this;
        }

        public Builder clearId() {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).clearId();
            return this;
        }

        public Builder setIdBytes(ByteString value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setIdBytes(value);
            return this;
        }

        public boolean getPir() {
            return ((PbCameraSupportedFeatures) this.instance).getPir();
        }

        public Builder setPir(boolean value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setPir(value);
            return this;
        }

        public Builder clearPir() {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).clearPir();
            return this;
        }

        public boolean getVideoAnalytics() {
            return ((PbCameraSupportedFeatures) this.instance).getVideoAnalytics();
        }

        public Builder setVideoAnalytics(boolean value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setVideoAnalytics(value);
            return this;
        }

        public Builder clearVideoAnalytics() {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).clearVideoAnalytics();
            return this;
        }

        public boolean getMicrophone() {
            return ((PbCameraSupportedFeatures) this.instance).getMicrophone();
        }

        public Builder setMicrophone(boolean value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setMicrophone(value);
            return this;
        }

        public Builder clearMicrophone() {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).clearMicrophone();
            return this;
        }

        public boolean getFullDuplexAudio() {
            return ((PbCameraSupportedFeatures) this.instance).getFullDuplexAudio();
        }

        public Builder setFullDuplexAudio(boolean value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setFullDuplexAudio(value);
            return this;
        }

        public Builder clearFullDuplexAudio() {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).clearFullDuplexAudio();
            return this;
        }

        public boolean getWired() {
            return ((PbCameraSupportedFeatures) this.instance).getWired();
        }

        public Builder setWired(boolean value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setWired(value);
            return this;
        }

        public Builder clearWired() {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).clearWired();
            return this;
        }

        public boolean getBattery() {
            return ((PbCameraSupportedFeatures) this.instance).getBattery();
        }

        public Builder setBattery(boolean value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setBattery(value);
            return this;
        }

        public Builder clearBattery() {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).clearBattery();
            return this;
        }

        public boolean getNetworkSpeedTest() {
            return ((PbCameraSupportedFeatures) this.instance).getNetworkSpeedTest();
        }

        public Builder setNetworkSpeedTest(boolean value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setNetworkSpeedTest(value);
            return this;
        }

        public Builder clearNetworkSpeedTest() {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).clearNetworkSpeedTest();
            return this;
        }

        public int getVideoEncodingValue() {
            return ((PbCameraSupportedFeatures) this.instance).getVideoEncodingValue();
        }

        public Builder setVideoEncodingValue(int value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setVideoEncodingValue(value);
            return this;
        }

        public PbVideoEncoding getVideoEncoding() {
            return ((PbCameraSupportedFeatures) this.instance).getVideoEncoding();
        }

        public Builder setVideoEncoding(PbVideoEncoding value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setVideoEncoding(value);
            return this;
        }

        public Builder clearVideoEncoding() {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).clearVideoEncoding();
            return this;
        }

        public boolean getColorNightMode() {
            return ((PbCameraSupportedFeatures) this.instance).getColorNightMode();
        }

        public Builder setColorNightMode(boolean value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setColorNightMode(value);
            return this;
        }

        public Builder clearColorNightMode() {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).clearColorNightMode();
            return this;
        }

        public boolean getVideoAnalyticsZones() {
            return ((PbCameraSupportedFeatures) this.instance).getVideoAnalyticsZones();
        }

        public Builder setVideoAnalyticsZones(boolean value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setVideoAnalyticsZones(value);
            return this;
        }

        public Builder clearVideoAnalyticsZones() {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).clearVideoAnalyticsZones();
            return this;
        }

        public boolean getPairedToBaseStation() {
            return ((PbCameraSupportedFeatures) this.instance).getPairedToBaseStation();
        }

        public Builder setPairedToBaseStation(boolean value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setPairedToBaseStation(value);
            return this;
        }

        public Builder clearPairedToBaseStation() {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).clearPairedToBaseStation();
            return this;
        }

        public boolean getSiren() {
            return ((PbCameraSupportedFeatures) this.instance).getSiren();
        }

        public Builder setSiren(boolean value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setSiren(value);
            return this;
        }

        public Builder clearSiren() {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).clearSiren();
            return this;
        }

        public boolean getVideoFlip() {
            return ((PbCameraSupportedFeatures) this.instance).getVideoFlip();
        }

        public Builder setVideoFlip(boolean value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setVideoFlip(value);
            return this;
        }

        public Builder clearVideoFlip() {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).clearVideoFlip();
            return this;
        }

        public boolean getSpotlight() {
            return ((PbCameraSupportedFeatures) this.instance).getSpotlight();
        }

        public Builder setSpotlight(boolean value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setSpotlight(value);
            return this;
        }

        public Builder clearSpotlight() {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).clearSpotlight();
            return this;
        }

        public boolean getSpeaker() {
            return ((PbCameraSupportedFeatures) this.instance).getSpeaker();
        }

        public Builder setSpeaker(boolean value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setSpeaker(value);
            return this;
        }

        public Builder clearSpeaker() {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).clearSpeaker();
            return this;
        }

        public boolean getPrivacyShutter() {
            return ((PbCameraSupportedFeatures) this.instance).getPrivacyShutter();
        }

        public Builder setPrivacyShutter(boolean value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setPrivacyShutter(value);
            return this;
        }

        public Builder clearPrivacyShutter() {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).clearPrivacyShutter();
            return this;
        }

        public boolean getDoorbell() {
            return ((PbCameraSupportedFeatures) this.instance).getDoorbell();
        }

        public Builder setDoorbell(boolean value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setDoorbell(value);
            return this;
        }

        public Builder clearDoorbell() {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).clearDoorbell();
            return this;
        }

        public String getAspectRatio() {
            return ((PbCameraSupportedFeatures) this.instance).getAspectRatio();
        }

        public ByteString getAspectRatioBytes() {
            return ((PbCameraSupportedFeatures) this.instance).getAspectRatioBytes();
        }

        public Builder setAspectRatio(String value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setAspectRatio(value);
            return this;
        }

        public Builder clearAspectRatio() {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).clearAspectRatio();
            return this;
        }

        public Builder setAspectRatioBytes(ByteString value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setAspectRatioBytes(value);
            return this;
        }

        public boolean getCanTriggerBSAlarm() {
            return ((PbCameraSupportedFeatures) this.instance).getCanTriggerBSAlarm();
        }

        public Builder setCanTriggerBSAlarm(boolean value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setCanTriggerBSAlarm(value);
            return this;
        }

        public Builder clearCanTriggerBSAlarm() {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).clearCanTriggerBSAlarm();
            return this;
        }

        public boolean getCameraEventsWithSystemState() {
            return ((PbCameraSupportedFeatures) this.instance).getCameraEventsWithSystemState();
        }

        public Builder setCameraEventsWithSystemState(boolean value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setCameraEventsWithSystemState(value);
            return this;
        }

        public Builder clearCameraEventsWithSystemState() {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).clearCameraEventsWithSystemState();
            return this;
        }

        public boolean getForceStatusLightsOn() {
            return ((PbCameraSupportedFeatures) this.instance).getForceStatusLightsOn();
        }

        public Builder setForceStatusLightsOn(boolean value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setForceStatusLightsOn(value);
            return this;
        }

        public Builder clearForceStatusLightsOn() {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).clearForceStatusLightsOn();
            return this;
        }

        public boolean getMonitoredLiveStream() {
            return ((PbCameraSupportedFeatures) this.instance).getMonitoredLiveStream();
        }

        public Builder setMonitoredLiveStream(boolean value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setMonitoredLiveStream(value);
            return this;
        }

        public Builder clearMonitoredLiveStream() {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).clearMonitoredLiveStream();
            return this;
        }

        public boolean hasOutdoorMonitoring() {
            return ((PbCameraSupportedFeatures) this.instance).hasOutdoorMonitoring();
        }

        public boolean getOutdoorMonitoring() {
            return ((PbCameraSupportedFeatures) this.instance).getOutdoorMonitoring();
        }

        public Builder setOutdoorMonitoring(boolean value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setOutdoorMonitoring(value);
            return this;
        }

        public Builder clearOutdoorMonitoring() {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).clearOutdoorMonitoring();
            return this;
        }

        public boolean getDoorbellChimeSupported() {
            return ((PbCameraSupportedFeatures) this.instance).getDoorbellChimeSupported();
        }

        public Builder setDoorbellChimeSupported(boolean value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setDoorbellChimeSupported(value);
            return this;
        }

        public Builder clearDoorbellChimeSupported() {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).clearDoorbellChimeSupported();
            return this;
        }

        public List<PbGranularObjectDetectionType> getGranularObjectDetectionTypesList() {
            return ((PbCameraSupportedFeatures) this.instance).getGranularObjectDetectionTypesList();
        }

        public int getGranularObjectDetectionTypesCount() {
            return ((PbCameraSupportedFeatures) this.instance).getGranularObjectDetectionTypesCount();
        }

        public PbGranularObjectDetectionType getGranularObjectDetectionTypes(int index) {
            return ((PbCameraSupportedFeatures) this.instance).getGranularObjectDetectionTypes(index);
        }

        public Builder setGranularObjectDetectionTypes(int index, PbGranularObjectDetectionType value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setGranularObjectDetectionTypes(index, value);
            return this;
        }

        public Builder addGranularObjectDetectionTypes(PbGranularObjectDetectionType value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).addGranularObjectDetectionTypes(value);
            return this;
        }

        public Builder addAllGranularObjectDetectionTypes(Iterable<? extends PbGranularObjectDetectionType> values) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).addAllGranularObjectDetectionTypes(values);
            return this;
        }

        public Builder clearGranularObjectDetectionTypes() {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).clearGranularObjectDetectionTypes();
            return this;
        }

        public List<Integer> getGranularObjectDetectionTypesValueList() {
            return Collections.unmodifiableList(((PbCameraSupportedFeatures) this.instance).getGranularObjectDetectionTypesValueList());
        }

        public int getGranularObjectDetectionTypesValue(int index) {
            return ((PbCameraSupportedFeatures) this.instance).getGranularObjectDetectionTypesValue(index);
        }

        public Builder setGranularObjectDetectionTypesValue(int index, int value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setGranularObjectDetectionTypesValue(index, value);
            return this;
        }

        public Builder addGranularObjectDetectionTypesValue(int value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).addGranularObjectDetectionTypesValue(value);
            return this;
        }

        public Builder addAllGranularObjectDetectionTypesValue(Iterable<Integer> values) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).addAllGranularObjectDetectionTypesValue(values);
            return this;
        }

        public boolean getSirenManualControlV2() {
            return ((PbCameraSupportedFeatures) this.instance).getSirenManualControlV2();
        }

        public Builder setSirenManualControlV2(boolean value) {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).setSirenManualControlV2(value);
            return this;
        }

        public Builder clearSirenManualControlV2() {
            copyOnWrite();
            ((PbCameraSupportedFeatures) this.instance).clearSirenManualControlV2();
            return this;
        }
    }

    private PbCameraSupportedFeatures() {
    }

    public List<PbAudioEncoding> getAudioEncodingsList() {
        return new Internal.ListAdapter<>(this.audioEncodings_, audioEncodings_converter_);
    }

    public int getAudioEncodingsCount() {
        return this.audioEncodings_.size();
    }

    public PbAudioEncoding getAudioEncodings(int index) {
        PbAudioEncoding result = PbAudioEncoding.forNumber(this.audioEncodings_.getInt(index));
        return result == null ? PbAudioEncoding.UNRECOGNIZED : result;
    }

    public List<Integer> getAudioEncodingsValueList() {
        return this.audioEncodings_;
    }

    public int getAudioEncodingsValue(int index) {
        return this.audioEncodings_.getInt(index);
    }

    private void ensureAudioEncodingsIsMutable() {
        Internal.IntList tmp = this.audioEncodings_;
        if (!tmp.isModifiable()) {
            this.audioEncodings_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void setAudioEncodings(int index, PbAudioEncoding value) {
        value.getClass();
        ensureAudioEncodingsIsMutable();
        this.audioEncodings_.setInt(index, value.getNumber());
    }

    private void addAudioEncodings(PbAudioEncoding value) {
        value.getClass();
        ensureAudioEncodingsIsMutable();
        this.audioEncodings_.addInt(value.getNumber());
    }

    private void addAllAudioEncodings(Iterable<? extends PbAudioEncoding> values) {
        ensureAudioEncodingsIsMutable();
        for (PbAudioEncoding value : values) {
            this.audioEncodings_.addInt(value.getNumber());
        }
    }

    private void clearAudioEncodings() {
        this.audioEncodings_ = emptyIntList();
    }

    private void setAudioEncodingsValue(int index, int value) {
        ensureAudioEncodingsIsMutable();
        this.audioEncodings_.setInt(index, value);
    }

    private void addAudioEncodingsValue(int value) {
        ensureAudioEncodingsIsMutable();
        this.audioEncodings_.addInt(value);
    }

    private void addAllAudioEncodingsValue(Iterable<Integer> values) {
        ensureAudioEncodingsIsMutable();
        for (Integer value : values) {
            this.audioEncodings_.addInt(value.intValue());
        }
    }

    public List<PbCameraResolution> getSupportedResolutionsList() {
        return new Internal.ListAdapter<>(this.supportedResolutions_, supportedResolutions_converter_);
    }

    public int getSupportedResolutionsCount() {
        return this.supportedResolutions_.size();
    }

    public PbCameraResolution getSupportedResolutions(int index) {
        PbCameraResolution result = PbCameraResolution.forNumber(this.supportedResolutions_.getInt(index));
        return result == null ? PbCameraResolution.UNRECOGNIZED : result;
    }

    public List<Integer> getSupportedResolutionsValueList() {
        return this.supportedResolutions_;
    }

    public int getSupportedResolutionsValue(int index) {
        return this.supportedResolutions_.getInt(index);
    }

    private void ensureSupportedResolutionsIsMutable() {
        Internal.IntList tmp = this.supportedResolutions_;
        if (!tmp.isModifiable()) {
            this.supportedResolutions_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void setSupportedResolutions(int index, PbCameraResolution value) {
        value.getClass();
        ensureSupportedResolutionsIsMutable();
        this.supportedResolutions_.setInt(index, value.getNumber());
    }

    private void addSupportedResolutions(PbCameraResolution value) {
        value.getClass();
        ensureSupportedResolutionsIsMutable();
        this.supportedResolutions_.addInt(value.getNumber());
    }

    private void addAllSupportedResolutions(Iterable<? extends PbCameraResolution> values) {
        ensureSupportedResolutionsIsMutable();
        for (PbCameraResolution value : values) {
            this.supportedResolutions_.addInt(value.getNumber());
        }
    }

    private void clearSupportedResolutions() {
        this.supportedResolutions_ = emptyIntList();
    }

    private void setSupportedResolutionsValue(int index, int value) {
        ensureSupportedResolutionsIsMutable();
        this.supportedResolutions_.setInt(index, value);
    }

    private void addSupportedResolutionsValue(int value) {
        ensureSupportedResolutionsIsMutable();
        this.supportedResolutions_.addInt(value);
    }

    private void addAllSupportedResolutionsValue(Iterable<Integer> values) {
        ensureSupportedResolutionsIsMutable();
        for (Integer value : values) {
            this.supportedResolutions_.addInt(value.intValue());
        }
    }

    public String getId() {
        return this.id_;
    }

    public ByteString getIdBytes() {
        return ByteString.copyFromUtf8(this.id_);
    }

    private void setId(String value) {
        value.getClass();
        this.id_ = value;
    }

    private void clearId() {
        this.id_ = getDefaultInstance().getId();
    }

    private void setIdBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.id_ = value.toStringUtf8();
    }

    public boolean getPir() {
        return this.pir_;
    }

    private void setPir(boolean value) {
        this.pir_ = value;
    }

    private void clearPir() {
        this.pir_ = false;
    }

    public boolean getVideoAnalytics() {
        return this.videoAnalytics_;
    }

    private void setVideoAnalytics(boolean value) {
        this.videoAnalytics_ = value;
    }

    private void clearVideoAnalytics() {
        this.videoAnalytics_ = false;
    }

    public boolean getMicrophone() {
        return this.microphone_;
    }

    private void setMicrophone(boolean value) {
        this.microphone_ = value;
    }

    private void clearMicrophone() {
        this.microphone_ = false;
    }

    public boolean getFullDuplexAudio() {
        return this.fullDuplexAudio_;
    }

    private void setFullDuplexAudio(boolean value) {
        this.fullDuplexAudio_ = value;
    }

    private void clearFullDuplexAudio() {
        this.fullDuplexAudio_ = false;
    }

    public boolean getWired() {
        return this.wired_;
    }

    private void setWired(boolean value) {
        this.wired_ = value;
    }

    private void clearWired() {
        this.wired_ = false;
    }

    public boolean getBattery() {
        return this.battery_;
    }

    private void setBattery(boolean value) {
        this.battery_ = value;
    }

    private void clearBattery() {
        this.battery_ = false;
    }

    public boolean getNetworkSpeedTest() {
        return this.networkSpeedTest_;
    }

    private void setNetworkSpeedTest(boolean value) {
        this.networkSpeedTest_ = value;
    }

    private void clearNetworkSpeedTest() {
        this.networkSpeedTest_ = false;
    }

    public int getVideoEncodingValue() {
        return this.videoEncoding_;
    }

    public PbVideoEncoding getVideoEncoding() {
        PbVideoEncoding result = PbVideoEncoding.forNumber(this.videoEncoding_);
        return result == null ? PbVideoEncoding.UNRECOGNIZED : result;
    }

    private void setVideoEncodingValue(int value) {
        this.videoEncoding_ = value;
    }

    private void setVideoEncoding(PbVideoEncoding value) {
        this.videoEncoding_ = value.getNumber();
    }

    private void clearVideoEncoding() {
        this.videoEncoding_ = 0;
    }

    public boolean getColorNightMode() {
        return this.colorNightMode_;
    }

    private void setColorNightMode(boolean value) {
        this.colorNightMode_ = value;
    }

    private void clearColorNightMode() {
        this.colorNightMode_ = false;
    }

    public boolean getVideoAnalyticsZones() {
        return this.videoAnalyticsZones_;
    }

    private void setVideoAnalyticsZones(boolean value) {
        this.videoAnalyticsZones_ = value;
    }

    private void clearVideoAnalyticsZones() {
        this.videoAnalyticsZones_ = false;
    }

    public boolean getPairedToBaseStation() {
        return this.pairedToBaseStation_;
    }

    private void setPairedToBaseStation(boolean value) {
        this.pairedToBaseStation_ = value;
    }

    private void clearPairedToBaseStation() {
        this.pairedToBaseStation_ = false;
    }

    public boolean getSiren() {
        return this.siren_;
    }

    private void setSiren(boolean value) {
        this.siren_ = value;
    }

    private void clearSiren() {
        this.siren_ = false;
    }

    public boolean getVideoFlip() {
        return this.videoFlip_;
    }

    private void setVideoFlip(boolean value) {
        this.videoFlip_ = value;
    }

    private void clearVideoFlip() {
        this.videoFlip_ = false;
    }

    public boolean getSpotlight() {
        return this.spotlight_;
    }

    private void setSpotlight(boolean value) {
        this.spotlight_ = value;
    }

    private void clearSpotlight() {
        this.spotlight_ = false;
    }

    public boolean getSpeaker() {
        return this.speaker_;
    }

    private void setSpeaker(boolean value) {
        this.speaker_ = value;
    }

    private void clearSpeaker() {
        this.speaker_ = false;
    }

    public boolean getPrivacyShutter() {
        return this.privacyShutter_;
    }

    private void setPrivacyShutter(boolean value) {
        this.privacyShutter_ = value;
    }

    private void clearPrivacyShutter() {
        this.privacyShutter_ = false;
    }

    public boolean getDoorbell() {
        return this.doorbell_;
    }

    private void setDoorbell(boolean value) {
        this.doorbell_ = value;
    }

    private void clearDoorbell() {
        this.doorbell_ = false;
    }

    public String getAspectRatio() {
        return this.aspectRatio_;
    }

    public ByteString getAspectRatioBytes() {
        return ByteString.copyFromUtf8(this.aspectRatio_);
    }

    private void setAspectRatio(String value) {
        value.getClass();
        this.aspectRatio_ = value;
    }

    private void clearAspectRatio() {
        this.aspectRatio_ = getDefaultInstance().getAspectRatio();
    }

    private void setAspectRatioBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.aspectRatio_ = value.toStringUtf8();
    }

    public boolean getCanTriggerBSAlarm() {
        return this.canTriggerBSAlarm_;
    }

    private void setCanTriggerBSAlarm(boolean value) {
        this.canTriggerBSAlarm_ = value;
    }

    private void clearCanTriggerBSAlarm() {
        this.canTriggerBSAlarm_ = false;
    }

    public boolean getCameraEventsWithSystemState() {
        return this.cameraEventsWithSystemState_;
    }

    private void setCameraEventsWithSystemState(boolean value) {
        this.cameraEventsWithSystemState_ = value;
    }

    private void clearCameraEventsWithSystemState() {
        this.cameraEventsWithSystemState_ = false;
    }

    public boolean getForceStatusLightsOn() {
        return this.forceStatusLightsOn_;
    }

    private void setForceStatusLightsOn(boolean value) {
        this.forceStatusLightsOn_ = value;
    }

    private void clearForceStatusLightsOn() {
        this.forceStatusLightsOn_ = false;
    }

    public boolean getMonitoredLiveStream() {
        return this.monitoredLiveStream_;
    }

    private void setMonitoredLiveStream(boolean value) {
        this.monitoredLiveStream_ = value;
    }

    private void clearMonitoredLiveStream() {
        this.monitoredLiveStream_ = false;
    }

    public boolean hasOutdoorMonitoring() {
        return (this.bitField0_ & 1) != 0;
    }

    public boolean getOutdoorMonitoring() {
        return this.outdoorMonitoring_;
    }

    private void setOutdoorMonitoring(boolean value) {
        this.bitField0_ |= 1;
        this.outdoorMonitoring_ = value;
    }

    private void clearOutdoorMonitoring() {
        this.bitField0_ &= -2;
        this.outdoorMonitoring_ = false;
    }

    public boolean getDoorbellChimeSupported() {
        return this.doorbellChimeSupported_;
    }

    private void setDoorbellChimeSupported(boolean value) {
        this.doorbellChimeSupported_ = value;
    }

    private void clearDoorbellChimeSupported() {
        this.doorbellChimeSupported_ = false;
    }

    public List<PbGranularObjectDetectionType> getGranularObjectDetectionTypesList() {
        return new Internal.ListAdapter<>(this.granularObjectDetectionTypes_, granularObjectDetectionTypes_converter_);
    }

    public int getGranularObjectDetectionTypesCount() {
        return this.granularObjectDetectionTypes_.size();
    }

    public PbGranularObjectDetectionType getGranularObjectDetectionTypes(int index) {
        PbGranularObjectDetectionType result = PbGranularObjectDetectionType.forNumber(this.granularObjectDetectionTypes_.getInt(index));
        return result == null ? PbGranularObjectDetectionType.UNRECOGNIZED : result;
    }

    public List<Integer> getGranularObjectDetectionTypesValueList() {
        return this.granularObjectDetectionTypes_;
    }

    public int getGranularObjectDetectionTypesValue(int index) {
        return this.granularObjectDetectionTypes_.getInt(index);
    }

    private void ensureGranularObjectDetectionTypesIsMutable() {
        Internal.IntList tmp = this.granularObjectDetectionTypes_;
        if (!tmp.isModifiable()) {
            this.granularObjectDetectionTypes_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void setGranularObjectDetectionTypes(int index, PbGranularObjectDetectionType value) {
        value.getClass();
        ensureGranularObjectDetectionTypesIsMutable();
        this.granularObjectDetectionTypes_.setInt(index, value.getNumber());
    }

    private void addGranularObjectDetectionTypes(PbGranularObjectDetectionType value) {
        value.getClass();
        ensureGranularObjectDetectionTypesIsMutable();
        this.granularObjectDetectionTypes_.addInt(value.getNumber());
    }

    private void addAllGranularObjectDetectionTypes(Iterable<? extends PbGranularObjectDetectionType> values) {
        ensureGranularObjectDetectionTypesIsMutable();
        for (PbGranularObjectDetectionType value : values) {
            this.granularObjectDetectionTypes_.addInt(value.getNumber());
        }
    }

    private void clearGranularObjectDetectionTypes() {
        this.granularObjectDetectionTypes_ = emptyIntList();
    }

    private void setGranularObjectDetectionTypesValue(int index, int value) {
        ensureGranularObjectDetectionTypesIsMutable();
        this.granularObjectDetectionTypes_.setInt(index, value);
    }

    private void addGranularObjectDetectionTypesValue(int value) {
        ensureGranularObjectDetectionTypesIsMutable();
        this.granularObjectDetectionTypes_.addInt(value);
    }

    private void addAllGranularObjectDetectionTypesValue(Iterable<Integer> values) {
        ensureGranularObjectDetectionTypesIsMutable();
        for (Integer value : values) {
            this.granularObjectDetectionTypes_.addInt(value.intValue());
        }
    }

    public boolean getSirenManualControlV2() {
        return this.sirenManualControlV2_;
    }

    private void setSirenManualControlV2(boolean value) {
        this.sirenManualControlV2_ = value;
    }

    private void clearSirenManualControlV2() {
        this.sirenManualControlV2_ = false;
    }

    public static PbCameraSupportedFeatures parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (PbCameraSupportedFeatures) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PbCameraSupportedFeatures parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (PbCameraSupportedFeatures) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PbCameraSupportedFeatures parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (PbCameraSupportedFeatures) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PbCameraSupportedFeatures parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (PbCameraSupportedFeatures) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PbCameraSupportedFeatures parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (PbCameraSupportedFeatures) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PbCameraSupportedFeatures parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (PbCameraSupportedFeatures) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PbCameraSupportedFeatures parseFrom(InputStream input) throws IOException {
        return (PbCameraSupportedFeatures) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PbCameraSupportedFeatures parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (PbCameraSupportedFeatures) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PbCameraSupportedFeatures parseDelimitedFrom(InputStream input) throws IOException {
        return (PbCameraSupportedFeatures) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PbCameraSupportedFeatures parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (PbCameraSupportedFeatures) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PbCameraSupportedFeatures parseFrom(CodedInputStream input) throws IOException {
        return (PbCameraSupportedFeatures) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PbCameraSupportedFeatures parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (PbCameraSupportedFeatures) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(PbCameraSupportedFeatures prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PbCameraSupportedFeatures();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u001d\u0000\u0001\u0002\u001e\u001d\u0000\u0003\u0000\u0002,\u0003,\u0004Ȉ\u0005\u0007\u0006\u0007\u0007\u0007\b\u0007\t\u0007\n\u0007\u000b\u0007\f\f\r\u0007\u000e\u0007\u000f\u0007\u0010\u0007\u0011\u0007\u0012\u0007\u0013\u0007\u0014\u0007\u0015\u0007\u0016Ȉ\u0017\u0007\u0018\u0007\u0019\u0007\u001a\u0007\u001b\u1007\u0000\u001c\u0007\u001d,\u001e\u0007", new Object[]{"bitField0_", "audioEncodings_", "supportedResolutions_", "id_", "pir_", "videoAnalytics_", "microphone_", "fullDuplexAudio_", "wired_", "battery_", "networkSpeedTest_", "videoEncoding_", "colorNightMode_", "videoAnalyticsZones_", "pairedToBaseStation_", "siren_", "videoFlip_", "spotlight_", "speaker_", "privacyShutter_", "doorbell_", "aspectRatio_", "canTriggerBSAlarm_", "cameraEventsWithSystemState_", "forceStatusLightsOn_", "monitoredLiveStream_", "outdoorMonitoring_", "doorbellChimeSupported_", "granularObjectDetectionTypes_", "sirenManualControlV2_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PbCameraSupportedFeatures> parser = PARSER;
                if (parser == null) {
                    synchronized (PbCameraSupportedFeatures.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        PbCameraSupportedFeatures defaultInstance = new PbCameraSupportedFeatures();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(PbCameraSupportedFeatures.class, defaultInstance);
        audioEncodings_converter_ = new AudioEncodingsConverter();
        supportedResolutions_converter_ = new SupportedResolutionsConverter();
        granularObjectDetectionTypes_converter_ = new GranularObjectDetectionTypesConverter();
    }

    public static PbCameraSupportedFeatures getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<PbCameraSupportedFeatures> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
