/*
 * Shows the success page after a camera joins by QR code: a headline naming the camera, a live
 * player of the newly added camera, and Done and Add another buttons. The activity-scoped
 * CameraInstallQRScanViewModel supplies the model, name, camera, subscription and Wi-Fi details.
 * init builds the player once from onViewCreated, onResume starts video on it, and onPause stops
 * both the video and camera polling. Done saves the location sid and then follows a fixed chain of
 * follow-up pages, free trial first. Add another starts a new install activity that reuses the
 * Wi-Fi credentials.
 */
package com.normetra.mobile.views.camera_settings_screens.qr_code_install;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.models.enums.SsCountry;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.utils.CameraFeatureUtility;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.features.device_setup.camera_setup.CameraInstallLivePlayer;
import com.normetra.mobile.views.camera_settings_screens.camera_install.CameraInstallActivity;
import com.normetra.mobile.views.video.live_player.CameraLivePlayerComponent;
import com.normetra.mobile.views.video.live_player.CameraPlayStateTextView;

public class CameraInstallQRConnectedFragment extends NavComponentBaseFragment {

    @BindView(R.id.settings_info_page)
    protected PageTemplateLayout mPageTemplateLayout;
    private long fragmentViewTimeStamp;
    /**
     * Created in init; onPause and onResume dereference it without a null check, so they depend on
     * onViewCreated having run first.
     */
    private CameraInstallLivePlayer cameraInstallLivePlayer;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_info_page, container, false);
        setHasOptionsMenu(true);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navController = Navigation.findNavController(view);

        UiUtils.hideKeyboard(requireContext());

        init();
        fragmentViewTimeStamp = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Camera polling stops whenever the page loses the foreground, and video is stopped only
        // if it is currently playing.
        new ViewModelProvider(requireActivity())
                .get(CameraInstallQRScanViewModel.class)
                .stopPollingForCameras();

        if (cameraInstallLivePlayer.isPlaying()) {
            cameraInstallLivePlayer.stopVideo(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CameraInstallQRScanViewModel viewModel = new ViewModelProvider(requireActivity())
                .get(CameraInstallQRScanViewModel.class);
        // This also runs right after init on the first display, so each resume re-initialises the
        // player with the view model's newly added camera and starts video.
        initLivePlayerWithCamera(viewModel.getNewlyAddedCamera());
    }

    private void init() {
        CameraInstallQRScanViewModel viewModel =
                new ViewModelProvider(requireActivity())
                        .get(CameraInstallQRScanViewModel.class);

        SsCameraModel cameraModel = viewModel.getCameraModel();
        String cameraName = viewModel.getCameraName();

        // Doorbells get their own headline template; every other model uses the camera template.
        // Both are formatted with the stored camera name.
        String headline = getString(
                cameraModel == SsCameraModel.DOORBELL
                        ? R.string.camera_install_qr_connected_headline_doorbell_formatted
                        : R.string.camera_install_qr_connected_headline_camera_formatted,
                cameraName);
        mPageTemplateLayout.initHeadlineView(headline);
        cameraInstallLivePlayer = new CameraInstallLivePlayer(getContext());
        // The player spans the full width minus padding_20 on each side, and its height wraps its
        // content.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = (int) getResources().getDimension(R.dimen.padding_20);
        params.setMarginStart(padding);
        params.setMarginEnd(padding);
        cameraInstallLivePlayer.setLayoutParams(params);
        mPageTemplateLayout.addViewToCenterSection(cameraInstallLivePlayer);

        // On start, the listener shows the flip button and message bubble only for cameras that
        // support video flip, then shows LIVE. On stop, it always hides the flip button with
        // INVISIBLE, which keeps its space, and shows PAUSED.
        cameraInstallLivePlayer.setPlayerActionListener(new CameraLivePlayerComponent.PlayerActionListener() {
            @Override
            public void onPlaybackStartCalled() {
            }

            @Override
            public void onPlaybackStarted() {
                // The camera is read from the view model each time playback starts, rather than
                // being captured once in init.
                SsCamera newlyAddedCamera = viewModel.getNewlyAddedCamera();
                if (CameraFeatureUtility.isVideoFlipFeatureAvailable(newlyAddedCamera)) {
                    // Show the flip bubble message and the flip button
                    cameraInstallLivePlayer.setFlipButtonVisibility(View.VISIBLE);
                    cameraInstallLivePlayer.showMessageBubble();
                }
                cameraInstallLivePlayer.setState(CameraPlayStateTextView.State.LIVE);
            }

            @Override
            public void onPlaybackStopped() {
                cameraInstallLivePlayer.setFlipButtonVisibility(View.INVISIBLE);
                cameraInstallLivePlayer.setState(CameraPlayStateTextView.State.PAUSED);
            }
        });

        initLivePlayerWithCamera(viewModel.getNewlyAddedCamera());

        mPageTemplateLayout.initPrimaryActionButton(R.string.button_text_done);
        mPageTemplateLayout.initSecondaryActionButton(R.string.add_another_simplicam);
        mPageTemplateLayout.setActionButtonClickListeners(
                v -> onDoneClicked(), v -> onAddAnotherCameraClicked());
    }

    private void initLivePlayerWithCamera(SsCamera camera) {
        cameraInstallLivePlayer.initWithCamera(camera);
        cameraInstallLivePlayer.setTopBarName(camera.getCameraSettings().getCameraName());
        cameraInstallLivePlayer.startVideo();
    }

    private void onDoneClicked() {
        CameraInstallQRScanViewModel viewModel = new ViewModelProvider(requireActivity())
                .get(CameraInstallQRScanViewModel.class);
        SSSimpleBaseActivity simpleBaseActivity = (SSSimpleBaseActivity) requireActivity();

        // The new subscription's sid is saved as the current location before any branch, so it is
        // stored whichever page or activity follows.
        SharedPrefUtils.storeCurrentLocationSid(
                requireContext(), viewModel.getSubscription().getSid());

        // The free trial page is checked first. That page then applies the web subscription and
        // video verification checks itself, so the chain continues from there.
        if (viewModel.shouldLaunchFreeTrialPage()) {
            navigateToFreeTrialFragment();
        } else if (viewModel.shouldLaunchWebCameraSubscriptionPage()) {
            navigateToWebCameraSubscriptionPage();
        } else if (viewModel.shouldLaunchVideoVerificationPage()) {
            navigateToVideoVerificationFragment();
        } else {
            startActivity(viewModel.getFinishIntent(simpleBaseActivity));
        }
    }

    private void onAddAnotherCameraClicked() {
        CameraInstallQRScanViewModel viewModel = new ViewModelProvider(requireActivity())
                .get(CameraInstallQRScanViewModel.class);
        SSSimpleBaseActivity simpleBaseActivity = (SSSimpleBaseActivity) requireActivity();

        Intent intent =
                CameraInstallActivity.addAnotherCamera(
                        simpleBaseActivity, viewModel.getWifiName(), viewModel.getWifiPw());
        // Outside the US, the new install is pinned to SIMPLICAM through the model extra. A US
        // user gets no model extra at all.
        if (simpleBaseActivity.getSsUser().getCountry() != (SsCountry.US)) {
            intent.putExtra(getString(R.string.EXTRA_CAMERA_MODEL), SsCameraModel.SIMPLICAM);
        }
        Analytics.logEvent(AnalyticsEvent.Camera_Setup_Add_Another_Camera);
        startActivity(intent);
    }

    private void navigateToFreeTrialFragment() {
        navController.navigate(
                R.id.action_cameraInstallQrConnectedFragment_to_cameraInstallFreeTrialFragment);
    }

    private void navigateToVideoVerificationFragment() {
        navController.navigate(
                R.id.action_cameraInstallQrConnectedFragment_to_cameraInstallVideoVerificationFragment);
    }

    private void navigateToWebCameraSubscriptionPage() {
        navController.navigate(
                R.id.action_cameraInstallQrConnectedFragment_to_cameraInstallWebCameraSubscriptionFragment);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The base-class close item is made visible here, giving a way off this page since the
        // back press below is consumed.
        closeAction.setVisible(true);
    }

    @Override
    protected boolean onBackPressClick() {
        return true; // Consume back press
    }
}
