/*
 * Holds the data for one installed camera's success screen and turns button taps into exit
 * signals. Subclasses give the resource ids for the label, illustration, headline format and
 * optional body. setData must run before getCameraName, getCameraIndex or
 * shouldHideAddMoreCamerasBtn, because they read the uuid and repository it stores.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.success_summary;

import androidx.annotation.NonNull;

import com.normetra.mobile.R;
import com.normetra.mobile.core.BaseModuleViewModel;
import com.normetra.mobile.data.repositories.DevicesRepository;
import com.normetra.mobile.data.repositories.DevicesRepositoryExtKt;

public abstract class SamsaraSuccessSummaryViewModel extends BaseModuleViewModel<SuccessSummaryAction> {

    private String mUuid;
    private boolean mHideAddMoreCamerasButton;
    private DevicesRepository mDevicesRepository;

    protected abstract int getLabelText();

    protected abstract int getIllustration();

    protected abstract int getHeadlineText();

    /**
     * Boxed so that null can mean there is no body text.
     */
    protected abstract Integer getBodyText();

    public int getPrimaryButtonText() {
        return R.string.button_text_done;
    }

    public int getSecondaryButtonText() {
        return R.string.add_more_cameras;
    }

    public void setData(@NonNull String uuid,
                        boolean hideAddMoreCamerasButton,
                        DevicesRepository devicesRepository) {
        mUuid = uuid;
        mHideAddMoreCamerasButton = hideAddMoreCamerasButton;
        mDevicesRepository = devicesRepository;
    }

    public void onDoneClicked() {
        setExitSignal(SuccessSummaryAction.DONE);
    }

    public void onAddMoreCamerasClicked() {
        setExitSignal(SuccessSummaryAction.ADD_MORE_CAMERAS);
    }

    private boolean canAddMoreCameras() {
        // At most 10 cameras: with 9 in the repository more can be added, with 10 they cannot.
        return DevicesRepositoryExtKt.getCameraUuidList(mDevicesRepository).size() < 10;
    }

    public boolean shouldHideAddMoreCamerasBtn() {
        // Hidden when the camera limit is reached or when the caller asked for it through setData.
        return !canAddMoreCameras() || mHideAddMoreCamerasButton;
    }

    public String getCameraName() {
        return DevicesRepositoryExtKt.getCameraByUuid(mDevicesRepository, mUuid).getCameraSettings().getCameraName();
    }

    public int getCameraIndex() {
        return DevicesRepositoryExtKt.getCameraIndex(mDevicesRepository, mUuid);
    }
}
