/*
 * Holds the inputs of a camera troubleshooting flow and answers the screen's queries about them.
 * Getters fill gaps with defaults: SIMPLICAM for an unset model, NO_LIGHT when no option is
 * selected, and US when no user account is stored. getCameraTroubleshootingScreenIds picks content
 * ids by one of two routes: sources tied to camera card banners or the livestream resolve one id
 * for a screen type, while every other source reads a per-model list from remote configuration.
 * Only the camera model and selected option can change after construction.
 */
package com.normetra.mobile.features.camera_troubleshoot.viewmodels;

import androidx.lifecycle.ViewModel;

import com.normetra.mobile.config.RemoteConfigRepository;
import com.normetra.mobile.data.models.extensions.PbCameraModelExtKt;
import com.normetra.mobile.data.repositories.DevicesRepository;
import com.normetra.mobile.data.repositories.DevicesRepositoryExtKt;
import com.normetra.mobile.data.repositories.UserAccountRepository;
import com.normetra.mobile.features.camera_troubleshoot.CameraTroubleshootContentfulResolver;
import com.normetra.mobile.features.camera_troubleshoot.CameraTroubleshootInputResources;
import com.normetra.mobile.features.camera_troubleshoot.TroubleshootOption;
import com.normetra.mobile.features.camera_troubleshoot.TroubleshootScreenType;
import com.normetra.mobile.features.camera_troubleshoot.TroubleshootSource;
import com.normetra.mobile.network.apphubservice.PbConvertersKt;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.network.yodaservice.enums.SsCountry;
import com.normetra.mobile.network.yodaservice.responses.UserAccount;

import java.util.List;
import java.util.Map;

public class CameraTroubleshootViewModel extends ViewModel {

    private final TroubleshootSource source;
    private SsCameraModel cameraModel;
    private TroubleshootOption selectedOption;
    private final String cameraName;
    private final String cameraUuid;
    private final String wifiName;
    private final CameraTroubleshootInputResources buttonTextRes;

    private final UserAccountRepository userAccountRepository;
    private final DevicesRepository mDevicesRepository;
    private final RemoteConfigRepository remoteConfigRepository;

    public CameraTroubleshootViewModel(
            TroubleshootSource source,
            SsCameraModel cameraModel,
            String cameraName,
            String cameraUuid,
            String wifiName,
            CameraTroubleshootInputResources buttonTextRes,
            UserAccountRepository userAccountRepository,
            DevicesRepository deviceRepository,
            RemoteConfigRepository remoteConfigRepository
    ) {
        this.source = source;
        this.cameraModel = cameraModel;
        this.cameraName = cameraName;
        this.cameraUuid = cameraUuid;
        this.wifiName = wifiName;
        this.userAccountRepository = userAccountRepository;
        this.mDevicesRepository = deviceRepository;
        this.remoteConfigRepository = remoteConfigRepository;

        this.buttonTextRes = buttonTextRes;
    }

    public void setCameraModel(SsCameraModel model){
        this.cameraModel = model;
    }

    public void setSelectedOption(TroubleshootOption option){
        this.selectedOption = option;
    }

    public TroubleshootSource getTroubleshootSource(){
        return source;
    }

    /**
     * Falls back to SIMPLICAM when no model was given, but only for callers of this getter; the
     * content id lookup reads the field directly.
     */
    public SsCameraModel getCameraModel(){
        if (cameraModel != null) {
            return cameraModel;
        } else {
            return SsCameraModel.SIMPLICAM;
        }
    }

    public String getCameraName(){
        return cameraName;
    }

    public String getWifiName(){
        return wifiName;
    }

    public TroubleshootOption getSelectedOption(){

        // A null selection, including before setSelectedOption is ever called, reads as NO_LIGHT.
        return (selectedOption != null) ? selectedOption : TroubleshootOption.NO_LIGHT;
    }

    public SsCountry getCountry() {
        UserAccount account = this.userAccountRepository.getUserAccount();
        if (account != null) {
            return account.getProfile().getCountry();
        }

        // US is the default country when the repository holds no account.
        return SsCountry.US;
    }

    public CameraTroubleshootInputResources getButtonTextRes(){
        return buttonTextRes;
    }

    public SsCamera getCameraByUUID() {
        // Without a UUID the repository is not queried and the result is null.
        return (cameraUuid != null) ? DevicesRepositoryExtKt.getCameraByUuid(mDevicesRepository, cameraUuid) : null;
    }

    public List<String> getCameraTroubleshootingScreenIds(TroubleshootSource troubleshootSource) {

        TroubleshootScreenType screenType = toScreenType(troubleshootSource);
        if (screenType != null) {

            // Uses the raw field, so an unset model yields null here rather than the SIMPLICAM
            // default.
            if (this.cameraModel == null) {
                return null;
            }

            String id = CameraTroubleshootContentfulResolver.getIdByScreenType(
                    screenType,
                    cameraModel
            );
            // A null id from the resolver is not retried through remote config; control falls
            // through to the final null.
            if (id != null) {
                return List.of(id);
            }
        } else {
            Map<String, List<String>> ids = remoteConfigRepository.getCameraSettingsContentfulIds()
                    .getTroubleshootGuideIndividual();
            if (ids != null) {
                if (cameraModel != null) {
                    // The map key is the identifier of the model's protobuf form; a missing or
                    // empty list is treated as no result, so callers get either a non-empty list
                    // or null.
                    List<String> value = ids.get(PbCameraModelExtKt.getCameraModelIdentifier(PbConvertersKt.toPb(cameraModel)));
                    if (!(value == null || value.isEmpty())) {
                        return value;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Only the four banner and livestream sources map to a screen type, and both init-error
     * sources share DISCONNECTED; any other source returns null, which sends the caller to the
     * remote config route.
     */
    private TroubleshootScreenType toScreenType(TroubleshootSource troubleshootSource) {

        if (troubleshootSource == TroubleshootSource.CAMERA_CARD_BATTERY_BANNER) {
            return TroubleshootScreenType.LOW_BATTERY;
        } else if (troubleshootSource == TroubleshootSource.CAMERA_CARD_CONNECTION_BANNER) {
            return TroubleshootScreenType.POOR_CONNECTION;
        } else if (troubleshootSource == TroubleshootSource.CAMERA_CARD_INIT_ERROR_BANNER) {
            return TroubleshootScreenType.DISCONNECTED;
        } else if (troubleshootSource == TroubleshootSource.LIVESTREAM_INIT_ERROR) {
            return TroubleshootScreenType.DISCONNECTED;
        }

        return null;
    }
}
