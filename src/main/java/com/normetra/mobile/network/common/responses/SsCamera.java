/*
 * Holds one camera entry from the server (identifiers, subscription, settings, status, model,
 * supported features and current state), mapped by Gson through @SerializedName. Several getters
 * substitute defaults for missing data: a null status reads as UNKNOWN and a null model as
 * SIMPLICAM. The constructor and setter never store null features. Cameras sort first by model and
 * then by camera name, and the class can also act as its own Comparator.
 */
package com.normetra.mobile.network.common.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.network.common.enums.SsCameraStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SsCamera extends MetaData implements Comparable<SsCamera>, Comparator<SsCamera>, Serializable {

    public SsCamera() {
    }

    public SsCamera(String pUuid,
                    CameraSettings pCameraSettings,
                    SsCameraSubscription cameraSubscription) {
        this.uuid = pUuid;
        this.cameraSettings = pCameraSettings;
        this.cameraSubscription = cameraSubscription;
    }

    /**
     * Routes the features through setSupportedFeatures, so a null argument becomes an empty
     * SsCameraSupportedFeatures.
     */
    public SsCamera(String pUuid,
                    CameraSettings pCameraSettings,
                    SsCameraSubscription cameraSubscription,
                    SsCameraSupportedFeatures supportedFeatures) {
        this.uuid = pUuid;
        this.cameraSettings = pCameraSettings;
        this.cameraSubscription = cameraSubscription;
        setSupportedFeatures(supportedFeatures);
    }

    @Expose
    @SerializedName("sid")
    private long sid;

    @Expose
    @SerializedName("uid")
    private long uid;

    @Expose
    @SerializedName("uuid")
    private String uuid;

    @Expose
    @SerializedName("subscription")
    private SsCameraSubscription cameraSubscription;

    @Expose
    @SerializedName("cameraSettings")
    private CameraSettings cameraSettings;

    @Expose
    @SerializedName("status")
    private SsCameraStatus status;

    @Expose
    @SerializedName("upgradeWhitelisted")
    private boolean upgradeWhitelisted;

    /**
     * This list starts empty and supportedFeatures starts as a fresh object when the camera comes
     * from the no-argument constructor and the JSON lacks these keys. Gson writes fields directly,
     * not through setters.
     */
    @Expose
    @SerializedName("staleSettingsTypes")
    private List<Object> staleSettingsTypes = new ArrayList<>();

    @Expose
    @SerializedName("supportedFeatures")
    private SsCameraSupportedFeatures supportedFeatures = new SsCameraSupportedFeatures();

    @SerializedName("model")
    private SsCameraModel model;

    @SerializedName("cameraStatus")
    private CameraStatus cameraStatus;

    @SerializedName("currentState")
    private CameraCurrentState currentState;

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String pUuid) {
        this.uuid = pUuid;
    }

    public CameraSettings getCameraSettings() {
        return cameraSettings;
    }

    public void setCameraSettings(CameraSettings pCameraSettings) {
        this.cameraSettings = pCameraSettings;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public boolean isUpgradeWhitelisted() {
        return upgradeWhitelisted;
    }

    public void setUpgradeWhitelisted(boolean upgradeWhitelisted) {
        this.upgradeWhitelisted = upgradeWhitelisted;
    }

    public List<Object> getStaleSettingsTypes() {
        return staleSettingsTypes;
    }

    public void setStaleSettingsTypes(List<Object> staleSettingsTypes) {
        this.staleSettingsTypes = staleSettingsTypes;
    }

    public SsCameraStatus getStatus() {
        // Never returns null, because an absent status is reported as UNKNOWN.
        return status != null ? status : SsCameraStatus.UNKNOWN;
    }

    public void setStatus(SsCameraStatus status) {
        this.status = status;
    }

    public SsCameraSubscription getCameraSubscription() {
        return cameraSubscription;
    }

    public void setCameraSubscription(SsCameraSubscription cameraSubscription) {
        this.cameraSubscription = cameraSubscription;
    }

    /*
     * If the api returns a null model for any reason,
     * return Enum that will not break app
     */
    public SsCameraModel getModel() {
        return this.model != null ? this.model : SsCameraModel.SIMPLICAM;
    }

    public void setModel(SsCameraModel pModel) {
        this.model = pModel;
    }

    public SsCameraSupportedFeatures getSupportedFeatures() {
        return supportedFeatures;
    }

    public void setSupportedFeatures(SsCameraSupportedFeatures supportedFeatures) {
        // Replaces null with an empty features object, so getSupportedFeatures is non-null after
        // this call.
        this.supportedFeatures = supportedFeatures != null ? supportedFeatures : new SsCameraSupportedFeatures();
    }

    public CameraStatus getCameraStatus() {
        return cameraStatus;
    }

    public void setCameraStatus(CameraStatus cameraStatus) {
        this.cameraStatus = cameraStatus;
    }

    public CameraCurrentState getCameraCurrentState() {
        return currentState;
    }

    public void setCameraCurrentState(CameraCurrentState currentState) {
        this.currentState = currentState;
    }

    /**
     * Cameras that can pair to a base station show an offline status as online sensor.
     * All other statuses and cameras are shown as given.
     */
    public SsCameraStatus getStatusToDisplayForCameraEvent(SsCameraStatus cameraStatus) {
        // Uses getModel(), so a camera with no model is judged as SIMPLICAM. The argument must not
        // be null, because equals is called on it.
        if (cameraStatus.equals(SsCameraStatus.OFFLINE) &&
                getModel().isPairableToBS()) {
            return SsCameraStatus.ONLINE_SENSOR;
        } else {
            return cameraStatus;
        }
    }

    @Override
    public int compareTo(SsCamera ssCamera) {
        // Model order decides first, and names are compared only when the models tie.
        int value = this.getModel().compareTo(ssCamera.getModel());

        // A model tie falls back to String.compareTo on names, which is case-sensitive; for
        // example, "Attic" sorts before "Garage", and "Zoo" sorts before "attic". Both cameras
        // need settings with a non-null name.
        return value == 0 ? this.getCameraSettings().getCameraName().compareTo(ssCamera.getCameraSettings().getCameraName()) : value;
    }

    @Override
    public int compare(SsCamera lhs, SsCamera rhs) {
        // Delegates to compareTo, so a camera instance can be passed to sorting methods as a
        // Comparator.
        return lhs.compareTo(rhs);
    }
}
