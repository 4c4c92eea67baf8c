/*
 * Holds troubleshooting state that the flow's screens share within one activity: the entry source,
 * the device model, camera details, the chosen light option, and whether the connection strength
 * page may be shown. The getters for model and option return defaults instead of null. setData
 * fills most fields at once and recomputes the connection strength flag, while the picker and the
 * light list change the model and the option through single setters.
 */
package com.normetra.mobile.views.camera_settings_screens.camera_troubleshoot;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.utils.CameraFeatureUtility;

public class CameraTroubleshootViewModel extends ViewModel {

    @Nullable
    private SsCameraModel cameraModel;

    @Nullable
    private String cameraName;

    @Nullable
    private String cameraUuid;

    @Nullable
    private String wifiName;

    @Nullable
    private TroubleshootSource source;

    @Nullable
    private TroubleshootOption selectedOption;

    /**
     * Recomputed only by setData; setCameraModel and setSelectedOption leave it unchanged.
     */
    private boolean canViewConnectionStrengthPage = false;

    public void setData(@Nullable SsSubscription subscription,
                        @Nullable TroubleshootSource source,
                        @Nullable SsCameraModel cameraModel,
                        @Nullable String cameraName,
                        @Nullable String cameraUuid,
                        @Nullable String wifiName
    ) {
        this.source = source;
        this.cameraModel = cameraModel;
        this.cameraName = cameraName;
        this.cameraUuid = cameraUuid;
        this.wifiName = wifiName;
        // Must run after cameraUuid is assigned, because the check reads the field and not a
        // parameter.
        checkCanViewConnectionStrengthPage(subscription);
    }

    public void setCameraModel(@NonNull SsCameraModel cameraModel) {
        this.cameraModel = cameraModel;
    }

    /**
     * False when the subscription is missing, the uuid is missing, or no camera comes back for
     * that uuid; otherwise the feature utility decides from the camera.
     */
    private void checkCanViewConnectionStrengthPage(@Nullable SsSubscription subscription) {
        SsCamera camera = null;

        if (subscription != null && cameraUuid != null) {
            camera = subscription.getCameraByUuid(cameraUuid);
        }

        if (camera != null) {
            canViewConnectionStrengthPage = CameraFeatureUtility.isCameraSpeedTestFeatureAvailable(camera);
        } else {
            canViewConnectionStrengthPage = false;
        }
    }

    public void setSelectedOption(@NonNull TroubleshootOption selectedOption) {
        this.selectedOption = selectedOption;
    }

    @Nullable
    public TroubleshootSource getTroubleshootSource() {
        return source;
    }

    @NonNull
    public SsCameraModel getCameraModel() {
        // Null falls back to SIMPLICAM, so the fragment's model switch never receives null.
        return cameraModel == null ? SsCameraModel.SIMPLICAM : cameraModel;
    }

    @Nullable
    public String getCameraName() {
        return cameraName;
    }

    @Nullable
    public String getCameraUuid() {
        return cameraUuid;
    }

    public boolean canViewConnectionStrengthPage() {
        return canViewConnectionStrengthPage;
    }

    @Nullable
    public String getWifiName() {
        return wifiName;
    }

    @NonNull
    public TroubleshootOption getSelectedOption() {
        // Returns NO_LIGHT until a card has been chosen.
        return selectedOption == null ? TroubleshootOption.NO_LIGHT : selectedOption;
    }
}
