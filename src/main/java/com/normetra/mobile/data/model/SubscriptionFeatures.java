/*
 * Groups what a subscription offers: sets of enum values, plus a camera-features object, a support
 * object and a timeline object, each mapped from the JSON key in its annotation. Only three sets
 * carry @Expose, so a Gson built to require @Expose fills only alertChannels, remoteControl and
 * dispatchTypes and leaves the rest null or false. Every getter returns the stored reference, so a
 * caller gets null for an absent key and must check before iterating. The sets are not copied, so
 * edits made through a getter change this object.
 */
package com.normetra.mobile.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.models.enums.AlarmMode;
import com.normetra.mobile.models.enums.AlertChannel;
import com.normetra.mobile.models.enums.DispatchTypes;
import com.normetra.mobile.models.enums.MonitoredPanicCondition;
import com.normetra.mobile.models.enums.MonitoredSensorsType;
import com.normetra.mobile.models.enums.RemoteControl;
import com.normetra.mobile.models.enums.SubscriptionAlertType;
import com.normetra.mobile.models.enums.SupportedIntegration;

import java.util.Set;

public class SubscriptionFeatures {

    @Expose
    @SerializedName("alertChannels")
    private Set<AlertChannel> alertChannels;

    @Expose
    @SerializedName("remoteControl")
    private Set<RemoteControl> remoteControl;

    @Expose
    @SerializedName("dispatchTypes")
    private Set<DispatchTypes> dispatchTypes;

    @SerializedName("monitoredSensorsTypes")
    private Set<MonitoredSensorsType> monitoredSensorsTypes;

    @SerializedName("monitoredPanicConditions")
    private Set<MonitoredPanicCondition> monitoredPanicConditions;

    /**
     * A primitive, so an absent key reads as false rather than null.
     */
    @SerializedName("cellCommunicationBackup")
    private boolean hasCellCommunicationBackup;

    @SerializedName("alarmModes")
    private Set<AlarmMode> alarmModes;

    /**
     * The field name is singular, but it holds the whole set read from the plural key.
     */
    @SerializedName("supportedIntegrations")
    private Set<SupportedIntegration> supportedIntegration;

    /**
     * A nested object parsed into SubscriptionCameraFeatures; it is null when the key is absent,
     * so check it before reading limits such as getMaxCameras.
     */
    @SerializedName("cameraFeatures")
    private SubscriptionCameraFeatures cameraFeatures;

    /**
     * Read from the key support; the getter and setter follow the field name, not the key.
     */
    @SerializedName("support")
    private SubscriptionSupport subscriptionSupport;

    @SerializedName("alertTypes")
    private Set<SubscriptionAlertType> alertTypes;

    /**
     * Read from the key timeline; maxAge is the only value TimelineFeatures holds.
     */
    @SerializedName("timeline")
    private TimelineFeatures timelineFeatures;

    public Set<AlertChannel> getAlertChannels() {
        return alertChannels;
    }

    public void setAlertChannels(Set<AlertChannel> alertChannels) {
        this.alertChannels = alertChannels;
    }

    public Set<RemoteControl> getRemoteControl() {
        return remoteControl;
    }

    public void setRemoteControl(Set<RemoteControl> remoteControl) {
        this.remoteControl = remoteControl;
    }

    public Set<DispatchTypes> getDispatchTypes() {
        return dispatchTypes;
    }

    public void setDispatchTypes(
            Set<DispatchTypes> dispatchTypes
    ) {
        this.dispatchTypes = dispatchTypes;
    }

    public Set<MonitoredSensorsType> getMonitoredSensorsTypes() {
        return monitoredSensorsTypes;
    }

    public void setMonitoredSensorsTypes(
            Set<MonitoredSensorsType> monitoredSensorsTypes
    ) {
        this.monitoredSensorsTypes = monitoredSensorsTypes;
    }

    public Set<MonitoredPanicCondition> getMonitoredPanicConditions() {
        return monitoredPanicConditions;
    }

    public void setMonitoredPanicConditions(Set<MonitoredPanicCondition> monitoredPanicConditions) {
        this.monitoredPanicConditions = monitoredPanicConditions;
    }

    public boolean hasCellCommunicationBackup() {
        return hasCellCommunicationBackup;
    }

    public void setHasCellCommunicationBackup(boolean hasCellCommunicationBackup) {
        this.hasCellCommunicationBackup = hasCellCommunicationBackup;
    }

    public Set<AlarmMode> getAlarmModes() {
        return alarmModes;
    }

    public void setAlarmModes(Set<AlarmMode> alarmModes) {
        this.alarmModes = alarmModes;
    }

    public Set<SupportedIntegration> getSupportedIntegration() {
        return supportedIntegration;
    }

    public void setSupportedIntegration(Set<SupportedIntegration> supportedIntegration) {
        this.supportedIntegration = supportedIntegration;
    }

    public SubscriptionCameraFeatures getCameraFeatures() {
        return cameraFeatures;
    }

    public void setCameraFeatures(SubscriptionCameraFeatures cameraFeatures) {
        this.cameraFeatures = cameraFeatures;
    }

    public SubscriptionSupport getSubscriptionSupport() {
        return subscriptionSupport;
    }

    public void setSubscriptionSupport(SubscriptionSupport subscriptionSupport) {
        this.subscriptionSupport = subscriptionSupport;
    }

    public Set<SubscriptionAlertType> getAlertTypes() {
        return alertTypes;
    }

    public void setAlertTypes(Set<SubscriptionAlertType> alertTypes) {
        this.alertTypes = alertTypes;
    }

    public TimelineFeatures getTimelineFeatures() {
        return timelineFeatures;
    }

    public void setTimelineFeatures(TimelineFeatures timelineFeatures) {
        this.timelineFeatures = timelineFeatures;
    }
}
