/*
 * Shows the cameras of a subscription's system as a vertical list of row cards, or an empty-state
 * page when there are none. onCreateView inflates the layout and binds the view fields. The host
 * then calls initializeCameras with a subscription, which rebuilds the cards and the add-camera
 * controls, and may later call updateCameraState to push a status change into the matching card.
 * Taps on a card, the add button, the empty-state install link or the settings gear start other
 * activities, passing the host's extras when it is an SSSimpleBaseActivity.
 */
package com.normetra.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.models.enums.SSLocale;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.models.enums.SsCameraStatus;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallActivity;
import com.normetra.mobile.features.media.video.live_player.CameraLiveViewerFullscreenActivity;
import com.normetra.mobile.features.dashboard.cameras.CameraRowCard;
import com.normetra.mobile.views.marketing.NoCameraPage;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays a list of cameras.  Each item in the list uses the custom
 * {@link CameraRowCard} view.
 */
public class Cameras extends Fragment {

    private final String TAG = getClass().getSimpleName();

    /**
     * These four fields are filled by ButterKnife.bind in onCreateView and stay null until then,
     * so initializeCameras must not run before the view exists.
     */
    @BindView(R.id.no_cameras_page)
    protected NoCameraPage noCamerasPage;
    @BindView(R.id.simplicams_list)
    protected LinearLayout simplicamsList;
    @BindView(R.id.add_new_camera)
    protected Button addCameraButton;
    @BindView(R.id.camera_max_reached_message)
    protected TextView maxReachedMessage;

    /**
     * Found with findViewById rather than bound; it is hidden when the system has no cameras and
     * shown otherwise.
     */
    private LinearLayout camerasParent;
    /**
     * One card per camera added by the last initializeCameras call, in the order of the system's
     * camera list; updateCameraState searches it.
     */
    private List<CameraRowCard> mCameraRowCards;

    @OnClick(R.id.settings_gear)
    protected void launchCameraSettingsActivity() {
        // The tap does nothing unless the host activity is an SSSimpleBaseActivity, which supplies
        // the launch helper.
        if (getActivity() != null && getActivity() instanceof SSSimpleBaseActivity) {
            ((SSSimpleBaseActivity) getActivity()).launchActivityWithSSExtras(CameraSettingsActivity.class);
        }
    }

    @OnClick(R.id.add_new_camera)
    protected void onClickAddNewCamera() {
        launchCameraInstallActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dashboard_cameras, container, false);

        camerasParent = rootView.findViewById(R.id.cameras_parent);

        // Binding must come before the next line, because noCamerasPage is only assigned here.
        ButterKnife.bind(this, rootView);

        noCamerasPage.setOnClickInstallCamera(view -> launchCameraInstallActivity());
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            Activity activity = getActivity();
            if (null != activity) {
                // Runs each time the fragment becomes visible: devices whose isTablet resource is
                // true are locked to landscape, all others to portrait.
                if (activity.getResources().getBoolean(R.bool.isTablet)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }

    /**
     * Clears and rebuilds the whole list, so repeated calls leave no duplicate rows. With an empty
     * camera list it shows the empty page and leaves the add button and limit message as they
     * were.
     */
    public void initializeCameras(SsSubscription subscription) {
        simplicamsList.removeAllViews();
        mCameraRowCards = new ArrayList<>();

        List<SsCamera> cameras = subscription.getLocation().getSystem().getCameras();

        if (cameras.size() > 0) {
            camerasParent.setVisibility(View.VISIBLE);
            noCamerasPage.hide();

            boolean hasBaseStation = subscription.hasBaseStation();

            // Resources and context need an attached fragment; when it is detached the list is
            // shown but stays empty.
            if (this.isAdded()) {
                FrameLayout.LayoutParams rowParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A single layout params object, with a bottom margin of settings_card_padding, is
                // shared by every card.
                rowParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.settings_card_padding));

                Context context = getContext();
                for (int i = 0; i < cameras.size(); i++) {
                    SsCamera camera = cameras.get(i);
                    if (context != null) {
                        CameraRowCard cameraRowCard = new CameraRowCard(context);
                        // The index is the camera's position in the system's list, and is what the
                        // live viewer receives for this card.
                        final int index = i;
                        cameraRowCard.initializeForCamera(hasBaseStation, camera, (v) -> launchLiveViewerActivity(index));
                        cameraRowCard.setLayoutParams(rowParams);
                        simplicamsList.addView(cameraRowCard);
                        mCameraRowCards.add(cameraRowCard);
                    }
                }

                // With 10 or more cameras the add button is hidden and the limit message shown;
                // with 9 the button is visible and the message gone.
                boolean isMaxCameraSystem = cameras.size() >= 10;

                addCameraButton.setVisibility(isMaxCameraSystem ? View.GONE : View.VISIBLE);
                maxReachedMessage.setVisibility(isMaxCameraSystem ? View.VISIBLE : View.GONE);
            }
        } else {
            camerasParent.setVisibility(View.GONE);
            noCamerasPage.show();
        }
    }

    /**
     * Matches by UUID in card order. The first match gets both its model status and its status
     * view updated, and the search stops; no match only logs an error.
     */
    public void updateCameraState(String cameraUuid, SsCameraStatus cameraStatus) {
        // find which Camera Row Card is being referred to
        for (CameraRowCard cameraRowCard : mCameraRowCards) {
            SsCamera camera = cameraRowCard.getSsCamera();
            String rowCardCameraUuid = camera.getUuid();
            if (rowCardCameraUuid.equals(cameraUuid)) {
                camera.setStatus(cameraStatus);
                cameraRowCard.setStatusView(cameraStatus);
                return;
            }
        }

        Log.e(TAG, "No matching camera with UUID " + cameraUuid + " found.");
    }

    /**
     * Extras, including the camera index, are added only when the host activity exists; the intent
     * is started either way.
     */
    private void launchLiveViewerActivity(int cameraIndex) {
        SSSimpleBaseActivity baseActivity = (SSSimpleBaseActivity) getActivity();
        Intent intent = new Intent(getActivity(), CameraLiveViewerFullscreenActivity.class);

        if (baseActivity != null) {
            intent = baseActivity.putNormeTraExtras(intent);
            intent.putExtra(getString(R.string.EXTRA_CAMERA_INDEX), cameraIndex);
        }

        startActivity(intent);
    }

    private void launchCameraInstallActivity() {
        SSSimpleBaseActivity baseActivity = (SSSimpleBaseActivity) getActivity();
        Intent intent = CameraInstallActivity.create(baseActivity, true);

        // Users outside the US get the SIMPLICAM model preset for the installer; US users get no
        // model extra.
        if (baseActivity != null && baseActivity.getSsUser().getCountry() != SSLocale.US) {
            // Outside the US, the SimpliCam model is passed to the installer
            intent.putExtra(getString(R.string.EXTRA_CAMERA_MODEL), SsCameraModel.SIMPLICAM);
        }

        startActivity(intent);
    }
}
